package com.weldero.hybris.otmmconnector.media;

/**
 * Marker interface for determining
 * {@link de.hybris.platform.media.storage.MediaStorageStrategy} that store data
 * in some external location not managed by Hybris.
 * <p>
 * These strategies do not store the actual media data ("data storage") but only
 * function as adaptors to point to a location where the data is stored.
 */
public interface LocationStorageStrategyMarker {
}
