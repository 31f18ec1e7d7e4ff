package com.weldero.hybris.otmmconnector.media;

import de.hybris.platform.core.model.media.MediaModel;

/**
 * 
 * Interface for an OpenText URL service.
 * 
 */
public interface OtmmUrlService {
	/**
	 * Retrieves the OTMM URL to an asset.
	 *
	 * @param media
	 *            The model representing the OpenText media
	 * @return The URL
	 */
	String retrieveUrl(MediaModel media);

	/**
	 * Stores the OTMM URL to an asset.
	 * 
	 * @param url
	 *            The OTMM URL to store
	 * @param media
	 *            The media
	 */
	void storeUrl(MediaModel media, String url);

	/**
	 * Determines whether the URL could be determined.
	 * 
	 * @param location
	 *            The media location
	 * @param hash
	 *            The media hash
	 * @return True if the URL could be determined
	 */
	boolean isUrlCalculated(String location, String hash);
}
