/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the transformers for one content type.
 */
package com.eldanex.export;

import com.eldanex.transformer.TransformerArguments;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The transformers an export runs on assets of one content type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ContentTypeTransformerMap
{
	@XmlElement(name = "content_type")
	private String contentType;

	@XmlElement(name = "include_original")
	private boolean includeOriginal;

	@XmlElement(name = "include_sub_files")
	private boolean includeSubFiles;

	@XmlElement(name = "trans_arguments")
	private List<TransformerArguments> transArguments;

	/** Sets the content_type. */
	public void setContentType(final String contentType)
	{
		this.contentType = contentType;
	}

	/** Sets the include_original. */
	public void setIncludeOriginal(final boolean includeOriginal)
	{
		this.includeOriginal = includeOriginal;
	}

	/** Sets the include_sub_files. */
	public void setIncludeSubFiles(final boolean includeSubFiles)
	{
		this.includeSubFiles = includeSubFiles;
	}

	/** Sets the trans_arguments. */
	public void setTransArguments(final List<TransformerArguments> transArguments)
	{
		this.transArguments = transArguments;
	}
}
