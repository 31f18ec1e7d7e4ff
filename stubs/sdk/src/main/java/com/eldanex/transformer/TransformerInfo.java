/*
 * Stand-in for the asset server's client SDK (stubs/sdk): what a transformer is.
 */
package com.eldanex.transformer;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The id, name and description of a transformer.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerInfo
{
	@XmlElement(name = "id")
	private TeamsIdentifier id;

	@XmlElement(name = "name")
	private String name;

	@XmlElement(name = "description")
	private String description;

	/** The id. */
	public TeamsIdentifier getId()
	{
		return id;
	}

	/** The name. */
	public String getName()
	{
		return name;
	}

	/** The description. */
	public String getDescription()
	{
		return description;
	}
}
