/*
 * Handles assets that already carry a plain URL: hasUrl reports whether one is present, and getUrl
 * returns it unchanged. Thumbnail URLs come from the media servlet service, and only for
 * OpenTextMediaModel media. Thumbnails are reported as supported only when that servlet is
 * configured, and their MIME type is taken from the connector configuration.
 */
package com.weldero.hybris.otmmconnector.rendering.impl;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.service.MediaServletService;

import de.hybris.platform.core.model.media.MediaModel;

import org.springframework.beans.factory.annotation.Autowired;

public class UrlRenderingHandler extends AbstractUrlBasedRenderingHandler implements RenderingHandler {

	@Autowired
	private MediaServletService otmmMediaServletService;

	/**
	 * @return the media servlet service
	 */
	public MediaServletService getMediaServletService() {
		return otmmMediaServletService;
	}

	@Override
	public boolean hasUrl(ExportedAsset exportedAsset) {
		// Only null counts as missing, so an empty string still counts as a URL.
		if (exportedAsset.getPlainUrl() != null) {
			return true;
		}

		return false;
	}

	@Override
	public String getUrl(ExportedAsset exportedAsset) {
		return exportedAsset.getPlainUrl();
	}

	@Override
	public String retrieveThumbnailMimeType(MediaModel media) {

		return otmmConnectorConfig.getThumbnaillMime();
	}

	@Override
	public boolean isThumbnailSupported(MediaModel media) {
		return getMediaServletService().isMediaServletConfigured();
	}

	@Override
	public String getThumbnailUrl(MediaModel media) {
		String previewUrl = null;
		// Media of any other type gets null without calling the service.
		if (media instanceof OpenTextMediaModel) {
			OpenTextMediaModel otMedia = (OpenTextMediaModel) media;
			previewUrl = getMediaServletService().getThumbnailUrl(otMedia);
		}
		return previewUrl;

	}

}
