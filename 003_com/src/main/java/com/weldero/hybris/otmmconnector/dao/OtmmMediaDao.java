package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaModel;

/**
 * Media counterpart of CMSItemDao: lookup by a resolved catalog version or by catalog id and
 * version strings.
 */
public interface OtmmMediaDao extends OtmmItemDao<MediaModel>
{

	/**
	 * Finds a <code>Media Item</code> specified in the AssetPayload.
	 * Returns the Media identified by the ID and by the catalog id and version.
	 */
	MediaModel findMedia(String mediaId, CatalogVersionModel catalogVersion);
	
	/**
	 * Finds a <code>Media Item</code> specified in the AssetPayload.
	 * Returns the Media identified by the ID and by the catalog id and version.
	 */
	MediaModel findMedia(String catalogId, String catalogVersion, String mediaId);
	
}
