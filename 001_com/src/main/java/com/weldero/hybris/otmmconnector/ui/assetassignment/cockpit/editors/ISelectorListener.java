package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.List;

/**
 * Listener interface for the selector implementations.
 * 
 */
public interface ISelectorListener
{

    /**
     * Notifies the interested listener if a list of media items has been added.
     * 
     * @param medias
     *            The media items to be reported.
     */
    void onMediasAdded(List<MediaModel> medias);

    /**
     * Notifies the interested listener if a media item has been added.
     * 
     * @param media
     *            The media item to be reported.
     */
    void onMediaAdded(MediaModel media);

    /**
     * Notifies the interested listener if a media container has been added.
     * 
     * @param mediaContainer
     *            The media container to be reported.
     */
    void onMediaContainerAdded(MediaContainerModel mediaContainer);

}
