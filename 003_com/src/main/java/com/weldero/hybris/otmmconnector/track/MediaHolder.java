/*
 * Defines what tracking reads from a media holder: its primary key, its container if it has one,
 * and the media it holds.
 */
package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;

public interface MediaHolder {
    PK getPK();

    MediaContainerModel getContainer();

    Collection<MediaModel> getMedias();
}
