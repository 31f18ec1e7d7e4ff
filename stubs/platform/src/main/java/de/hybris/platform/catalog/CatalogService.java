/*
 * Stand-in for the commerce platform (stubs/platform): the catalog service.
 */
package de.hybris.platform.catalog;

/**
 * The platform's catalog service (no member is called).
 */
public interface CatalogService
{
}
