package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Looks up CMS items either by an already resolved catalog version or by catalog id and version
 * strings.
 */
public interface CMSItemDao extends OtmmItemDao<ItemModel>
{
	/**
	 * Finds a CMS Item specified in the AssetPayload.
	 * Returns the CMS Item identified by the ID and by the catalog id and version.
	 */
	ItemModel findCMSItem(String itemId, CatalogVersionModel catalogVersion);
	
	/**
	 * Finds a CMS Item specified in the AssetPayload.
	 * Returns the CMS Item identified by the ID and by the catalog id and version.
	 */
	ItemModel findCMSItem(String catalogId, String catalogVersion, String itemId);
	
}
