/*
 * Stand-in for the asset server's client SDK (stubs/sdk): one content of an asset.
 */
package com.eldanex.content;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * One content of an asset (master or rendition): its MIME type, size and URL.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentInfo
{
	@XmlElement(name = "mime_type")
	private String mimeType;

	@XmlElement(name = "content_size")
	private long contentSize;

	@XmlElement(name = "url")
	private String url;

	/** The mime_type. */
	public String getMimeType()
	{
		return mimeType;
	}

	/** The content_size. */
	public long getContentSize()
	{
		return contentSize;
	}

	/** The url. */
	public String getUrl()
	{
		return url;
	}
}
