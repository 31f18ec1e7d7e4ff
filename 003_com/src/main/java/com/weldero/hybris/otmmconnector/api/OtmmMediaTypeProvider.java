/*
 * Chooses the media type name for the asset that the context describes.
 */
package com.weldero.hybris.otmmconnector.api;

public interface OtmmMediaTypeProvider {
    String getMediaType(SynchronizationContext context);
}
