/*
 * Stand-in for the asset server's client SDK (stubs/sdk): which linked assets an export takes.
 */
package com.eldanex.export;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Which linked assets an export takes, and how deep.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportLinkRequest
{
	@XmlElement(name = "link_types")
	private List<String> linkTypes;

	@XmlElement(name = "level")
	private Integer level;

	/** For JAXB. */
	public ExportLinkRequest()
	{
		// fields are filled by the setters or by JAXB
	}

	/** Link types (null for all) and depth. */
	public ExportLinkRequest(final List<String> linkTypes, final Integer level)
	{
		this.linkTypes = linkTypes;
		this.level = level;
	}
}
