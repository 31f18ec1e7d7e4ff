/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a metadata model.
 */
package com.eldanex.metadata;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A metadata model: its id and its legacy number.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataModel
{
	@XmlElement(name = "id")
	private TeamsIdentifier id;

	@XmlElement(name = "legacy_id")
	private int legacyId;

	/** The id. */
	public TeamsIdentifier getId()
	{
		return id;
	}

	/** The legacy_id. */
	public int getLegacyId()
	{
		return legacyId;
	}
}
