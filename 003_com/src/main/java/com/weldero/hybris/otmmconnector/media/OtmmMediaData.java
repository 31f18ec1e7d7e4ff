package com.weldero.hybris.otmmconnector.media;

/**
 * Location and size of OTMM content that a media refers to on the shared storage.
 */
public class OtmmMediaData {

	private final String location;
	private final long size;

	public OtmmMediaData(final String location, final long size) {
		this.location = location;
		this.size = size;
	}

	public String getLocation() {
		return location;
	}

	public long getSize() {
		return size;
	}
}
