/*
 * Stand-in for the commerce platform (stubs/platform): what a media storage strategy stored.
 */
package de.hybris.platform.media.storage.impl;

/**
 * Location, location hash, size and mime type of stored media content.
 */
public class StoredMediaData
{
	private final String location;
	private final String hashForLocation;
	private final long size;
	private final String mime;

	public StoredMediaData(final String location, final String hashForLocation, final long size, final String mime)
	{
		this.location = location;
		this.hashForLocation = hashForLocation;
		this.size = size;
		this.mime = mime;
	}

	public String getLocation()
	{
		return location;
	}

	public String getHashForLocation()
	{
		return hashForLocation;
	}

	public long getSize()
	{
		return size;
	}

	public String getMime()
	{
		return mime;
	}
}
