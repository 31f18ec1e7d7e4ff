/*
 * Stand-in for the asset server's client SDK (stubs/sdk): child counts of a folder.
 */
package com.eldanex.container;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * How many assets and folders a folder holds.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContainerChildCounts
{
	@XmlElement(name = "asset_count")
	private long assetCount;

	@XmlElement(name = "container_count")
	private long containerCount;

	/** The asset_count. */
	public long getAssetCount()
	{
		return assetCount;
	}

	/** The container_count. */
	public long getContainerCount()
	{
		return containerCount;
	}
}
