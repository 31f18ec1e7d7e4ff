/*
 * Builds the media for a synchronization context and reports whether it is new or changed.
 */
package com.weldero.hybris.otmmconnector.api;

public interface OtmmMediaFactory {
    AssetMedia createMedia(SynchronizationContext context);
}
