package com.weldero.hybris.otmmconnector.config;

/**
 * An additional column of the asset lists: the metadata field it shows, its width (null for none) and
 * its header.
 */
public class OtmmAssetColumn {

	private final String fieldId;
	private final String width;
	private final String header;

	public OtmmAssetColumn(final String fieldId, final String width, final String header) {
		this.fieldId = fieldId;
		this.width = width;
		this.header = header;
	}

	public String getFieldId() {
		return fieldId;
	}

	public String getWidth() {
		return width;
	}

	public String getHeader() {
		return header;
	}
}
