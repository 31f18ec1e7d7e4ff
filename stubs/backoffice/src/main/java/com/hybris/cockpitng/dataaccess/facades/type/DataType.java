/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a type as the back-office sees it.
 */
package com.hybris.cockpitng.dataaccess.facades.type;

/**
 * A type: its code, and whether it may have instances of its own.
 */
public class DataType
{
	private final String code;
	private final boolean abstractType;

	public DataType(final String code, final boolean abstractType)
	{
		this.code = code;
		this.abstractType = abstractType;
	}

	public String getCode()
	{
		return code;
	}

	public boolean isAbstract()
	{
		return abstractType;
	}
}
