/*
 * Thumbnail operations on media: read a thumbnail's URL and MIME type, store one from a
 * synchronization context, and tell whether a media is itself a thumbnail.
 */
package com.weldero.hybris.otmmconnector.api;

import de.hybris.platform.core.model.media.MediaModel;

public interface OtmmThumbnailService {
    String retrieveThumbnailUrl(MediaModel media);

    void storeThumbnail(MediaModel media, SynchronizationContext context);

    String retrieveThumbnailMimeType(MediaModel media);

    boolean isThumbnailMedia(MediaModel media);
}
