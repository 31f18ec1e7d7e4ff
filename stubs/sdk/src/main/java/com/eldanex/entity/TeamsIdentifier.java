/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the typed id of the server's objects.
 */
package com.eldanex.entity;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlValue;

/**
 * The id of an asset, folder, field, table, model, policy or transformer. In JSON it is the plain id
 * string.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class TeamsIdentifier implements Serializable
{
	@XmlValue
	private String id;

	/** For JAXB. */
	public TeamsIdentifier()
	{
		// the id is filled by JAXB
	}

	/** The identifier of the given id. */
	public TeamsIdentifier(final String id)
	{
		this.id = id;
	}

	/** The plain id. */
	public String getId()
	{
		return id;
	}

	/** The plain id. */
	public String asString()
	{
		return id;
	}

	/** Whether the other identifier has the same id. */
	public boolean equalsId(final TeamsIdentifier other)
	{
		return other != null && (id == null ? other.id == null : id.equals(other.id));
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof TeamsIdentifier && equalsId((TeamsIdentifier) other);
	}

	@Override
	public int hashCode()
	{
		return id == null ? 0 : id.hashCode();
	}

	/** The plain id. */
	@Override
	public String toString()
	{
		return id;
	}
}
