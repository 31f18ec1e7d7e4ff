/*
 * Fixed snapshot of the descriptive fields of one asset, taken either from an assignment status
 * model or from an export request DTO. Both constructors copy the same eight string values once,
 * so later changes to the source object are not seen here. The getters and toString only read
 * those fields, and the class has no setters.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.TransformationInfo;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

public class TransformationInfoImpl implements TransformationInfo {

	private String _assetId;

	private String _assetName;

	private String _attributeId;

	private String _catalogId;

	private String _customKeyword;

	private String _otmmModelType;

	private String _mimeType;

	private String _contentType;

	/**
	 * Reads each value once through the model's otmm-prefixed getters; null values are kept as
	 * null.
	 */
	public TransformationInfoImpl(final OtmmAssignmentStatusModel assetProduct) {
		_assetId = assetProduct.getOtmmAssetId();
		_assetName = assetProduct.getOtmmAssetName();
		_attributeId = assetProduct.getOtmmAttributeId();
		_catalogId = assetProduct.getOtmmCatalogId();
		_customKeyword = assetProduct.getOtmmCustomKeyword();
		_otmmModelType = assetProduct.getOtmmModelType();
		_mimeType = assetProduct.getOtmmMimeType();
		_contentType = assetProduct.getOtmmContentType();
	}

	/**
	 * Uses the same field mapping as the model constructor, taken from the export request; the two
	 * must stay aligned for either source to give the same info.
	 */
	public TransformationInfoImpl(final ExportRequestDTO req) {
		_assetId = req.getAssetId();
		_assetName = req.getAssetName();
		_attributeId = req.getAttributeId();
		_catalogId = req.getCatalogId();
		_customKeyword = req.getCustomKeyword();
		_otmmModelType = req.getOtmmModelType();
		_mimeType = req.getMimeType();
		_contentType = req.getContentType();
	}

	@Override
	public String getAssetId() {
		return _assetId;
	}

	@Override
	public String getAssetName() {
		return _assetName;
	}

	@Override
	public String getAttributeId() {
		return _attributeId;
	}

	@Override
	public String getCatalogId() {
		return _catalogId;
	}

	@Override
	public String getCustomKeyword() {
		return _customKeyword;
	}

	@Override
	public String getOtmmModelType() {
		return _otmmModelType;
	}

	@Override
	public String getMimeType() {
		return _mimeType;
	}

	@Override
	public String getContentType() {
		return _contentType;
	}

	/**
	 * Null fields print as the text null, because StringBuilder.append writes that for null
	 * references.
	 */
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("TransformationInfo [");
		builder.append("assetId=");
		builder.append(_assetId);
		builder.append("; assetName=");
		builder.append(_assetName);
		builder.append("; attributeId=");
		builder.append(_attributeId);
		builder.append("; catalogId=");
		builder.append(_catalogId);
		builder.append("; customKeyword=");
		builder.append(_customKeyword);
		builder.append("; otmmModelType=");
		builder.append(_otmmModelType);
		builder.append("; mimeType=");
		builder.append(_mimeType);
		builder.append("; contentType=");
		builder.append(_contentType);
		builder.append("]");
		return builder.toString();
	}

}
