/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the renditions of an asset.
 */
package com.eldanex.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The renditions of an asset.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RenditionContent
{
	@XmlElement(name = "thumbnail_content")
	private ContentInfo thumbnailContent;

	/** The thumbnail_content. */
	public ContentInfo getThumbnailContent()
	{
		return thumbnailContent;
	}
}
