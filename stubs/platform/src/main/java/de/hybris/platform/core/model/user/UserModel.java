/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's User type.
 */
package de.hybris.platform.core.model.user;

import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the User type.
 */
public class UserModel extends ItemModel
{
	public static final String _TYPECODE = "User";
	public static final String UID = "uid";
	public static final String NAME = "name";
	public static final String ENCODEDPASSWORD = "encodedPassword";

	public String getUid()
	{
		return getProperty(UID);
	}

	public void setUid(final String value)
	{
		setProperty(UID, value);
	}

	public String getName()
	{
		return getProperty(NAME);
	}

	public void setName(final String value)
	{
		setProperty(NAME, value);
	}

	/** The password as stored (plain). */
	public String getEncodedPassword()
	{
		return getProperty(ENCODEDPASSWORD);
	}

	public void setEncodedPassword(final String value)
	{
		setProperty(ENCODEDPASSWORD, value);
	}
}
