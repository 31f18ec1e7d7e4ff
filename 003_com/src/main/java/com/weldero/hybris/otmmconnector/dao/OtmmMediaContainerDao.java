package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

/**
 * Provides access to media container model related features.
 */
public interface OtmmMediaContainerDao extends OtmmItemDao<MediaContainerModel>
{
	
	/**
	 * Looks up <code>MediaContainerModel</code> instances created from 
	 * Asset sent from OTMM for current solution. 
	 * 
	 * @param tObjectId the id of OTMM asset that is imported
	 * @param catalogVersion the catalog version assignment to version of the container
	 * @return source container for the asset with the given tObjectId or <code>null</code> if unknown
	 */
	MediaContainerModel findBy(String tObjectId, CatalogVersionModel catalogVersion);
}
