/*
 * Dynamic attribute handler whose getter asks the thumbnail service for a media's thumbnail URL on
 * every read, so no thumbnail URL is kept on the model itself.
 */
package com.weldero.hybris.otmmconnector.media;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;

import org.springframework.beans.factory.annotation.Required;

public class OtmmThumbnailAttributeHandler implements
		DynamicAttributeHandler<String, OpenTextMediaModel> {
	private OtmmThumbnailService thumbnailService;

	public OtmmThumbnailService getThumbnailService() {
		return thumbnailService;
	}

	@Required
	public void setThumbnailService(OtmmThumbnailService thumbnailService) {
		this.thumbnailService = thumbnailService;
	}

	@Override
	public String get(OpenTextMediaModel media) {
		String thumbnailUrl = getThumbnailService().retrieveThumbnailUrl(media);
		return thumbnailUrl;
	}

	/**
	 * Does nothing, so a value assigned to this attribute is dropped and the next read still comes
	 * from the service.
	 */
	@Override
	public void set(OpenTextMediaModel media, String url) {
	}
}
