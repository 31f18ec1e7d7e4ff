/*
 * Mutable record of one media that an assignment created or updated, filled through setters and
 * read through the AssignedAsset interface.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.AssignedAsset;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

/**
 * One media that an assignment created or updated.
 */
public class AssignedAssetImpl implements AssignedAsset {

    private String attributeId;
    private String attributeKey;
    /**
     * The media the assignment produced; getUseLatestVersion reads its answer from here rather
     * than from a field of its own.
     */
    private OpenTextMediaModel media;
    private String formatName;
    private boolean isNew;
    /**
     * Backs isContentUpdated; like isNew, it is false until its setter runs.
     */
    private boolean contentUpdated;

    @Override
    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(final String attributeId) {
        this.attributeId = attributeId;
    }

    @Override
    public String getAttributeKey() {
        return attributeKey;
    }

    public void setAttributeKey(final String attributeKey) {
        this.attributeKey = attributeKey;
    }

    @Override
    public OpenTextMediaModel getMedia() {
        return media;
    }

    public void setMedia(final OpenTextMediaModel media) {
        this.media = media;
    }

    @Override
    public boolean getUseLatestVersion() {
        // False when no media is set or its latest-version flag is null or false;
        // Boolean.TRUE.equals absorbs the null.
        return media != null && Boolean.TRUE.equals(media.getOtmmUseLatestVersion());
    }

    @Override
    public String getFormatName() {
        return formatName;
    }

    public void setFormatName(final String formatName) {
        this.formatName = formatName;
    }

    @Override
    public boolean isNew() {
        return isNew;
    }

    public void setNew(final boolean isNew) {
        this.isNew = isNew;
    }

    @Override
    public boolean isContentUpdated() {
        return contentUpdated;
    }

    public void setContentUpdated(final boolean contentUpdated) {
        this.contentUpdated = contentUpdated;
    }
}
