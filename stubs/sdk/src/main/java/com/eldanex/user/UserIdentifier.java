/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the id of a user.
 */
package com.eldanex.user;

import com.eldanex.entity.TeamsIdentifier;

/**
 * The id of a user.
 */
public class UserIdentifier extends TeamsIdentifier
{
	/** For JAXB. */
	public UserIdentifier()
	{
		// the id is filled by JAXB
	}

	/** The identifier of the given id. */
	public UserIdentifier(final String id)
	{
		super(id);
	}
}
