/*
 * Collects what an export needs: the target folder, the asset's identity and type data, an
 * optional transformer and target file type, and a list of asset delivery formats. The string
 * fields start as empty text, except exportFolder, transformerId and targetFileType, which start
 * as null, so readers must handle both. Formats change only through addFormat and clearFormats;
 * getFormats hands out a read-only view.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Data transfer object for the export of an asset.
 */

public class ExportRequestDTO extends AbstractRequestDTO {

    private String _exportFolder;

    /**
     * With these empty defaults, an unset value reads as "" rather than null.
     */
    private String assetId = "";
    private String assetName = "";
    private String otmmModelType = "";
    private String attributeId = "";
    private String catalogId = "";
    private String customKeyword = "";
    private String mimeType = "";
    private String contentType = "";
    private String transformerId; // optional
    private String targetFileType; // optional

    /**
     * Owned list; duplicates and null entries are accepted, because addFormat does no checks.
     */
    private List<OtmmAssetDeliveryModel> assetDeliveries = new ArrayList<OtmmAssetDeliveryModel>();

    /**
     * @return the exportFolder
     */
    public String getExportFolder() {
	return _exportFolder;
    }

    /**
     * @param exportFolder
     *            the exportFolder to set
     */
    public void setExportFolder(String exportFolder) {
	this._exportFolder = exportFolder;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getOtmmModelType() {
        return otmmModelType;
    }

    public void setOtmmModelType(String otmmModelType) {
        this.otmmModelType = otmmModelType;
    }

    public String getAttributeId() {
        return attributeId;
    }

    public void setAttributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCustomKeyword() {
        return customKeyword;
    }

    public void setCustomKeyword(String customKeyword) {
        this.customKeyword = customKeyword;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getTransformerId() {
        return transformerId;
    }

    public void setTransformerId(String transformerId) {
        this.transformerId = transformerId;
    }

    public String getTargetFileType() {
        return targetFileType;
    }

    public void setTargetFileType(String targetFileType) {
        this.targetFileType = targetFileType;
    }

    public List<OtmmAssetDeliveryModel> getFormats() {
        // A read-only view of the live list, so it reflects later addFormat or clearFormats calls;
        // changing the view throws UnsupportedOperationException.
        return Collections.unmodifiableList(assetDeliveries);
    }

    public void clearFormats() {
        this.assetDeliveries.clear();
    }

    public void addFormat(OtmmAssetDeliveryModel format) {
        this.assetDeliveries.add(format);
    }

    @Override
    public String toString() {
	// Leaves out attributeId, catalogId and customKeyword.
	StringBuilder buffer = new StringBuilder();
	buffer.append("ExportRequestDTO{");
	buffer.append("assetName=").append(getAssetName()).append("; assetId=").append(getAssetId());
	buffer.append("; exportFolder=").append(getExportFolder()).append("; targetFileType=").append(getTargetFileType());
	buffer.append("; mimeType=").append(getMimeType()).append("; otmmModelType=").append(getOtmmModelType());
	buffer.append("; transformerId=").append(getTransformerId()).append("; contentType=").append(getContentType());
	// The list prints its own brackets inside the added ones, so no formats gives "formats=[[]]".
	buffer.append("; formats=[").append(getFormats()).append("]");
	buffer.append("}");
	return buffer.toString();
    }

}
