/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an attribute as the back-office sees it.
 */
package com.hybris.cockpitng.dataaccess.facades.type;

/**
 * An attribute of a type, by its qualifier.
 */
public class DataAttribute
{
	private final String qualifier;

	public DataAttribute(final String qualifier)
	{
		this.qualifier = qualifier;
	}

	public String getQualifier()
	{
		return qualifier;
	}
}
