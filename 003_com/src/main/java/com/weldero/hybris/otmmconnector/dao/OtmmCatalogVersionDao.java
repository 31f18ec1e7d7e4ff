package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.catalog.model.CatalogVersionModel;

/**
 * Interface for OtmmCatalogVerion specific operations on DB.
 *
 */
public interface OtmmCatalogVersionDao extends OtmmItemDao<CatalogVersionModel>
{
	/**
	 * Searches in the system for an existing version or throws unexpected exception.
	 * A catalog version is considered to exist if there is exactly one in the system. 
	 */
	CatalogVersionModel findExistingCatalogVersion(String catalogId, String catalogVersion);

	/**
	 * Searches for the catalog version with the given catalog id and version.
	 */
	CatalogVersionModel findCatalogVersion(String catalogId, String catalogVersion);

}
