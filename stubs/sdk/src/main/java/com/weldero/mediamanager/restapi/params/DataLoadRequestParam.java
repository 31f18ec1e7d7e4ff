/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * What to load with assets or folders (parameter data_load_request).
 */
@XmlRootElement(name = "data_load_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class DataLoadRequestParam extends BaseParameter
{
	@XmlElement(name = "child_count_load_type")
	private String childCountLoadType;

	@XmlElement(name = "load_metadata")
	private boolean loadMetadata;

	@XmlElement(name = "load_thumbnail_info")
	private boolean loadThumbnailInfo;

	/** Sets the child_count_load_type. */
	public void setChildCountLoadType(final String childCountLoadType)
	{
		this.childCountLoadType = childCountLoadType;
	}

	/** Sets the load_metadata. */
	public void setLoadMetadata(final boolean loadMetadata)
	{
		this.loadMetadata = loadMetadata;
	}

	/** Sets the load_thumbnail_info. */
	public void setLoadThumbnailInfo(final boolean loadThumbnailInfo)
	{
		this.loadThumbnailInfo = loadThumbnailInfo;
	}
}
