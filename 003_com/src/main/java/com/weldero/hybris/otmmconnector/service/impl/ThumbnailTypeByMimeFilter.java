/*
 * Decides whether a media should get a thumbnail. Only OpenTextMediaModel instances are
 * considered, and one qualifies when its mime type matches the configured list of mime type
 * patterns. Every other media gets false. The configuration must be injected before use.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.impl.MimeTypePatternList;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.service.ThumbnailTypeFilter;

import de.hybris.platform.core.model.media.MediaModel;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

public class ThumbnailTypeByMimeFilter implements ThumbnailTypeFilter {

	private static final Log LOG = LogFactory.getLog(ThumbnailTypeByMimeFilter.class);
	
	private OtmmConnectorConfiguration otmmConnectorConfig;

	public OtmmConnectorConfiguration getOtmmConnectorConfig() {
		return otmmConnectorConfig;
	}

	@Required
	public void setOtmmConnectorConfig(OtmmConnectorConfiguration otmmConnectorConfig) {
		this.otmmConnectorConfig = otmmConnectorConfig;
	}

	@Override
	public boolean useThumbail(MediaModel media) {
		// False is the default, so non-OpenText media never get a thumbnail and skip the
		// configuration lookup entirely.
		boolean useThumbnail = false;
		if (media instanceof OpenTextMediaModel) {
			MimeTypePatternList mimeTypePatternList = getOtmmConnectorConfig().getMimeTypesWithThumbnail();
			useThumbnail = mimeTypePatternList.matches(media.getMime());
			if (useThumbnail) {
				// Both outcomes are traced together with the pattern list, so the log shows which
				// patterns the mime type was checked against.
				if (LOG.isTraceEnabled()) {
					String message = MessageFormat.format("Thumbnail for Media {0} with mime type {1} ( {2} )", media, media.getMime(), mimeTypePatternList);
					LOG.trace(message);
				}
			} else {
				if (LOG.isTraceEnabled()) {
					String message = MessageFormat.format("No thumbnail for Media {0} with mime type {1} ( {2} )", media, media.getMime(), mimeTypePatternList);
					LOG.trace(message);
				}
			}
		}
		return useThumbnail;
	}
}
