package com.weldero.hybris.otmmconnector.api;

/**
 * One metadata field of an asset with its value as text. Two elements are equal when they name the
 * same field, so updating a field replaces its element.
 */
public class AssetMetadataElement {

	private final String id;
	private final String value;

	public AssetMetadataElement(final String id, final String value) {
		this.id = id;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof AssetMetadataElement && java.util.Objects.equals(id, ((AssetMetadataElement) obj).id);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(id);
	}
}
