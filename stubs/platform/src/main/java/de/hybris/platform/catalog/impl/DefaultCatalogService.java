/*
 * Stand-in for the commerce platform (stubs/platform): the catalog service bean.
 */
package de.hybris.platform.catalog.impl;

import de.hybris.platform.catalog.CatalogService;

/**
 * The platform's catalog service (no member is called).
 */
public class DefaultCatalogService implements CatalogService
{
}
