/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a fixed user name to sign for.
 */
package com.vignette.shared.security.notary;

/**
 * A fixed user name.
 */
public class SimpleUsernameLookup implements UsernameLookup
{
	private final String username;

	/** The lookup that gives username. */
	public SimpleUsernameLookup(final String username)
	{
		this.username = username;
	}

	@Override
	public String getUsername()
	{
		return username;
	}
}
