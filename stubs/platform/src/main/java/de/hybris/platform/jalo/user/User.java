/*
 * Stand-in for the commerce platform (stubs/platform): a user of a session.
 */
package de.hybris.platform.jalo.user;

/**
 * A user, known by its uid.
 */
public class User
{
	/** The user of a session that nobody logged in to. */
	public static final User ANONYMOUS = new User("anonymous");

	private final String uid;

	public User(final String uid)
	{
		this.uid = uid;
	}

	public String getUid()
	{
		return uid;
	}

	@Override
	public String toString()
	{
		return uid;
	}
}
