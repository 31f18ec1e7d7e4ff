/*
 * Carries one asset's details between the connector's calls: ids, name, MIME and content type,
 * size, thumbnail bytes or URL, scalar fields keyed by id, and the masters it belongs to. Plain
 * fields are set and read one at a time. Scalar fields can only be added through addScalarField
 * and are read back through a read-only map.
 */
package com.weldero.hybris.otmmconnector.dto;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OTAssetVO
{
    private String assetId;
    private String assetName;
    private byte[] thumbNailImage;
    private String thumbnailUrl;
    private String assetModelId;
    private String originalAssetId;
    private String mimeType;
    private String contentType;
    private long sizeInBytes;
    /**
     * Both collections start empty, so their getters do not return null unless setMasterList is
     * given null.
     */
    private Map<String, OTScalarField> scalarFields = new HashMap<String, OTScalarField>();
    private List<OtmmMaster> masterList = new ArrayList<OtmmMaster>();

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(final String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(final String assetName) {
        this.assetName = assetName;
    }

    public byte[] getThumbNailImage() {
        return thumbNailImage;
    }

    /**
     * The array is stored as given, so later changes the caller makes to it show through
     * getThumbNailImage.
     */
    public void setThumbNailImage(final byte[] thumbNailImage) {
        this.thumbNailImage = thumbNailImage;
    }

    public String getAssetModelId() {
        return assetModelId;
    }

    public void setAssetModelId(final String assetModelId) {
        this.assetModelId = assetModelId;
    }

    public String getOriginalAssetId() {
        return originalAssetId;
    }

    public void setOriginalAssetId(final String originalAssetId) {
        this.originalAssetId = originalAssetId;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(final String mimeType) {
        this.mimeType = mimeType;
    }

    public String getContentType() {
        return this.contentType;
    }

    public void setContentType(final String contentType) {
        this.contentType = contentType;
    }

    public long getSizeInBytes() {
        return this.sizeInBytes;
    }

    public void setSizeInBytes(final long sizeInBytes) {
        this.sizeInBytes = sizeInBytes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(final String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Fields are keyed by getId, so a second field with the same id replaces the first; a null
     * argument throws NullPointerException when getId is called.
     */
    public void addScalarField(final OTScalarField scalarField)
    {
        this.scalarFields.put(scalarField.getId(), scalarField);
    }

    public Map<String, OTScalarField> getScalarFields()
    {
        // The read-only view wraps the live map, so fields added later also appear in a view
        // already handed out, while put or remove on it throw UnsupportedOperationException.
        return Collections.unmodifiableMap(scalarFields);
    }

    /**
     * Unlike the scalar fields, the master list itself is handed out and replaced, so callers can
     * change it in place.
     */
    public List<OtmmMaster> getMasterList() {
        return masterList;
    }

    public void setMasterList(final List<OtmmMaster> masterList) {
        this.masterList = masterList;
    }

    @Override
    public String toString() {
        // Thumbnail bytes and URL, content type, size and scalar fields are left out, so the text
        // stays short even for large thumbnails.
        return new StringBuilder("OTAssetVO{")
            .append("assetId=").append(getAssetId()).append("; ")
            .append("assetName=").append(getAssetName()).append("; ")
            .append("assetModelId=").append(getAssetModelId()).append("; ")
            .append("originalAssetId=").append(getOriginalAssetId()).append("; ")
            .append("mimeType=").append(this.mimeType).append("; ")
            .append("masters=").append(masterList).append("}")
            .toString();
    }
}
