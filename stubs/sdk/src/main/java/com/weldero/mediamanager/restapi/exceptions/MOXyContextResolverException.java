/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a failure to build a JAXB context.
 */
package com.weldero.mediamanager.restapi.exceptions;

/**
 * Thrown when a JAXB context for a representation or parameter cannot be built.
 */
public class MOXyContextResolverException extends RuntimeException
{
	/** The failure with its cause. */
	public MOXyContextResolverException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
