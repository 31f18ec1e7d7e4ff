/*
 * Stand-in for the asset server's client SDK (stubs/sdk): who a URL is signed for.
 */
package com.vignette.shared.security.notary;

/**
 * Gives the name of the user a URL is signed for.
 */
public interface UsernameLookup
{
	/** The user name. */
	String getUsername();
}
