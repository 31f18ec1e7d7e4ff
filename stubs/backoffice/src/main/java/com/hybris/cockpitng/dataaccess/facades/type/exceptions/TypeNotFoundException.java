/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an unknown type.
 */
package com.hybris.cockpitng.dataaccess.facades.type.exceptions;

/**
 * No type of that code exists.
 */
public class TypeNotFoundException extends Exception
{
	private static final long serialVersionUID = 1L;

	public TypeNotFoundException(final String code, final Throwable cause)
	{
		super("no type " + code, cause);
	}
}
