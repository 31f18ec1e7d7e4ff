/*
 * Changes how media content is read: OpenText media whose assignment type matches the media
 * servlet configuration value is streamed directly from its URL. All other media, including
 * OpenText media with a different assignment type, falls through to the default media service.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.config.RenderingType;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.service.OtmmMediaService;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.media.NoDataAvailableException;
import de.hybris.platform.servicelayer.media.impl.DefaultMediaService;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class OtmmMediaServiceImpl extends DefaultMediaService implements OtmmMediaService {
	
	@Override
	public InputStream getStreamFromMedia(MediaModel media) throws NoDataAvailableException {
		if (media instanceof OpenTextMediaModel) {
			if (RenderingType.MediaServlet.getConfigValue().equals(((OpenTextMediaModel)media).getOtmmAssignmentType())) {
				try {
					// The media URL must be absolute for new URL to accept it. An IOException is
					// wrapped in the unchecked OtmmRuntimeException rather than reported as
					// NoDataAvailableException.
					return new URL(media.getURL()).openStream();
				} catch (IOException e) {
					throw new OtmmRuntimeException("Could not open stream for url \"" + media.getURL() + "\".", e);
				}
			}
		}
		return super.getStreamFromMedia(media);
	}

}
