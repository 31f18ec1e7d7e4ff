package com.weldero.hybris.otmmconnector.service;

import de.hybris.platform.core.model.media.MediaModel;

/**
 * Implementations of this interface are here to specify if the given MediaModel
 * should use OTMM Thumbnail on the storefront or not.
 * <p/>
 * Please note: Other custom solutions are possible. hybris core and yacc extresults
 * should therefore be checked too.
 */
public interface ThumbnailTypeFilter {

	/**
	 * This method specifies whether the media should use the OTMM thumbnail
	 * link, in collections or the global list of media to choose the product
	 * image from; or not!
	 * <p/>
	 * Please note: Other custom solutions are possible. hybris core and yacc
	 * extresults should therefore be checked too.
	 *
	 * @param otmmMedia
	 *            - The media for which should be checked if it a valid/invalid
	 *            thumbnail for the OTMM Connector.
	 * @return true if the media is (propably) a valid choice, otherwise false.
	 */
	public boolean useThumbail(final MediaModel otmmMedia);
}
