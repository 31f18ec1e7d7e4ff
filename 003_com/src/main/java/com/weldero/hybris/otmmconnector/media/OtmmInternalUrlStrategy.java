/*
 * Answers the platform's request for a media URL by reloading the media item from the primary key
 * in the media source and returning its internal URL attribute as stored. The folder configuration
 * passed in plays no part in the result.
 */
package com.weldero.hybris.otmmconnector.media;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.media.MediaSource;
import de.hybris.platform.media.storage.MediaStorageConfigService;
import de.hybris.platform.media.url.MediaURLStrategy;
import de.hybris.platform.servicelayer.model.ModelService;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtmmInternalUrlStrategy implements MediaURLStrategy {
	private static Log LOG = LogFactory.getLog(OtmmInternalUrlStrategy.class);

	@Autowired
	private ModelService modelService;

	@Override
	public String getUrlForMedia(MediaStorageConfigService.MediaFolderConfig folderConfig,
			MediaSource mediaSource) {
		Long mediaPk = mediaSource.getMediaPk();
		// Loads the model through the model service on every call.
		MediaModel media = modelService.get(PK.fromLong(mediaPk));
		String url = media.getInternalURL();
		if( LOG.isDebugEnabled() ) {
			LOG.debug( new StringBuilder( "OtmmInternalUrlStrategy.getUrlForMedia() returns: " ).append( url ).toString() );
		}
		return url;
	}
}
