/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a failure to sign.
 */
package com.vignette.shared.security.exception;

/**
 * Thrown when a URL cannot be signed.
 */
public class VignetteSecurityException extends Exception
{
	/** The failure with its cause (may be null). */
	public VignetteSecurityException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
