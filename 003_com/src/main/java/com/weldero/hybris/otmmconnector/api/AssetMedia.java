/*
 * Pairs an OpenTextMediaModel with two flags: whether the media was newly created and whether its
 * content changed. OtmmMediaFactory.createMedia returns this type. It has no setters.
 */
package com.weldero.hybris.otmmconnector.api;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

public class AssetMedia {
    private OpenTextMediaModel media;
    private boolean isNew;
    private boolean isContentUpdated;

    /**
     * The flags are stored as given. Nothing checks them against the media or against each other.
     */
    public AssetMedia(final OpenTextMediaModel media, final boolean isNew, final boolean isContentUpdated) {
        this.media = media;
        this.isNew = isNew;
        this.isContentUpdated = isContentUpdated;
    }

    public OpenTextMediaModel getMedia() {
        return media;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isContentUpdated() {
        return isContentUpdated;
    }

    /**
     * Goes through the getters, so the media part of the text comes from the model's own toString.
     */
    @Override
    public String toString() {
        return "AssetMedia{" +
                "media=" + getMedia() +
                ", isNew=" + isNew() +
                ", isContentUpdated=" + isContentUpdated() +
                '}';
    }
}
