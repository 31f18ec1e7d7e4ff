package com.weldero.hybris.otmmconnector.dao;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;

/**
 * Provides processed flexible search queries specific for connector needs.
 * Helps to reuse and handle queries at one place.
 */
public interface OtmmQueryFactory
{

	/**
	 * Provides a query for fetching unfinished jobs for synchronization of assets.
	 * These jobs do not have to contain asset container information but only asset's status. 
	 * @param maxResults limits the number of results to be fetched. 
	 * @return a query ready for export to OTMM
	 */
	FlexibleSearchQuery queryJobsForSynchronization(int maxResults);

	/**
	 * Provides a query for fetching jobs allocated for export to OTMM.
	 * @param maxResults limits the number of results to be fetched
	 * @return a query for initial export ready for search
	 */
	FlexibleSearchQuery queryJobsReadyForExport(int maxResults);

	/**
	 * Generates a query for loading all jobs with status "finished" for assets 
	 * to the given assetID..
	 */
	FlexibleSearchQuery queryFinishedJobs(String tObjectId);

	/**
	 * Generates a query for loading jobs in status "processing" for assets provided by this assetID.
	 */
	FlexibleSearchQuery queryProcessingJobs(String tobjectId);

	/**
	 * Generates a query for loading a job for all assets to the specified folder and in sync mode (cli-sync) enabled.
	 */
	FlexibleSearchQuery queryJobForFolder(String folderId);
	
	/**
	 * Query to find a media item that exists already for a given catalog version and Asset ID.
	 * If more than one media is found an exception will be thrown.
	 */
	FlexibleSearchQuery queryExistingMedia(final String tObjectId, final CatalogVersionModel catalogVersion);

	/**
	 * Query to find a media item that exists already for a any catalog version and Asset ID and has the OTMM 'use latest version' flag enabled.
	 */
	FlexibleSearchQuery queryExistingMediaWithOtmmUseLatestVersion(final String tObjectId);

	/**
	 * Query to find a job to continue data export for Media folder of the workingspot that lost its connection to OTMM.
	 */
	FlexibleSearchQuery queryJobWaitingForExport(String folderId);

	/**
	 * Returns a query for getting the password related to the userId ID
	 */
	FlexibleSearchQuery queryUserPasswordEntry(String userId);

	/**
	 * Query to find existing containers for given catalog version and TObject ID(if it exists at all).
	 */
	FlexibleSearchQuery queryMediaContainer(String tObjectId, CatalogVersionModel catalogVersion);

	/**
	 * Return a query for searching ProductModel with the specified code and catalog version.
	 */
	FlexibleSearchQuery queryProductByEAN(String ean, CatalogVersionModel catalogVersion);

	/**
	 * Returns a query for searching all MediaModel with the specified Asset ID.
	 */
	FlexibleSearchQuery queryMediaByAssetId(String assetId);
	
	/**
	 * Returns a query for searching all MediaContainerModel with the specified Asset ID.
	 */
	FlexibleSearchQuery queryMediaContainerByAssetId(String assetId);
}
