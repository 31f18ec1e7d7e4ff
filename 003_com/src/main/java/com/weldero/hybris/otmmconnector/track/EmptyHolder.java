/*
 * Provides the single shared MediaHolder that holds nothing: no primary key, no container, and an
 * empty immutable media list, so callers can loop over its media without a null check.
 */
package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;
import java.util.Collections;

public class EmptyHolder implements MediaHolder {

    public static final EmptyHolder EMPTY = new EmptyHolder();

    private EmptyHolder() {
    }

    @Override
    public PK getPK() {
        return null;
    }

    @Override
    public MediaContainerModel getContainer() {
        return null;
    }

    @Override
    public Collection<MediaModel> getMedias() {
        return Collections.emptyList();
    }
}
