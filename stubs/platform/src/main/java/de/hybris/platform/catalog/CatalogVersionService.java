/*
 * Stand-in for the commerce platform (stubs/platform): the service of catalog versions.
 */
package de.hybris.platform.catalog;

import de.hybris.platform.catalog.model.CatalogVersionModel;

/**
 * Catalog versions by catalog id and version name.
 */
public interface CatalogVersionService
{
	CatalogVersionModel getCatalogVersion(String catalogId, String version);
}
