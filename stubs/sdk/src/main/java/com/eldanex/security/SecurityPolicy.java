/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a security policy.
 */
package com.eldanex.security;

import com.eldanex.entity.TeamsIdentifier;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A security policy.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class SecurityPolicy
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
