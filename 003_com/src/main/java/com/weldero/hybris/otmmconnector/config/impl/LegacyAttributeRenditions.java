package com.weldero.hybris.otmmconnector.config.impl;

import java.util.List;

/**
 * The renditions (by legacy index) that the property configuration of versions up to 16.0.0 gives an
 * attribute for one content type. Without indexes the attribute takes the default rendition.
 */
public class LegacyAttributeRenditions {

	private final String attribute;
	private final String contentType;
	private final List<Integer> renditionIndexes;

	public LegacyAttributeRenditions(final String attribute, final String contentType, final List<Integer> renditionIndexes) {
		this.attribute = attribute;
		this.contentType = contentType;
		this.renditionIndexes = renditionIndexes;
	}

	public LegacyAttributeRenditions(final String attribute, final String contentType) {
		this(attribute, contentType, null);
	}

	public String getAttribute() {
		return attribute;
	}

	public String getContentType() {
		return contentType;
	}

	public List<Integer> getRenditionIndexes() {
		return renditionIndexes;
	}

	/**
	 * @return whether more than one rendition is assigned, which a single-media attribute cannot take
	 */
	public boolean isMulti() {
		return renditionIndexes != null && renditionIndexes.size() > 1;
	}

	/**
	 * @return whether no rendition is named, so the default rendition (legacy index 0) is used
	 */
	public boolean isDefaultRendition() {
		return renditionIndexes == null || renditionIndexes.isEmpty();
	}
}
