/*
 * Wraps a media container as a MediaHolder whose equality and hash code depend only on the wrapped
 * container. Two holders of equal containers therefore count as the same element in collections
 * and hash sets. The primary key and media are read from the container on every call, so they
 * reflect its current state.
 */
package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;

/** This is for correct processing in {@link java.util.Collection#contains(Object)} */

public class MediaContainerHolder implements MediaHolder {
    private MediaContainerModel mediaContainer;

    public MediaContainerHolder(final MediaContainerModel mediaContainer) {
        this.mediaContainer = mediaContainer;
    }

    @Override
    public PK getPK() {
        return mediaContainer.getPk();
    }

    @Override
    public MediaContainerModel getContainer() {
        return mediaContainer;
    }

    @Override
    public Collection<MediaModel> getMedias() {
        return mediaContainer.getMedias();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash follows the container alone, keeping it consistent with equals. For example, a
        // null container gives 31 * 1 + 0 = 31.
        result = prime * result + ((mediaContainer == null) ? 0 : mediaContainer.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses an exact class comparison, so any other MediaHolder implementation, or a subclass,
        // never equals this one.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final MediaContainerHolder other = (MediaContainerHolder) obj;
        if (mediaContainer == null) {
            if (other.mediaContainer != null) {
                return false;
            }
        } else if (!mediaContainer.equals(other.mediaContainer)) {
            return false;
        }
        return true;
    }

}
