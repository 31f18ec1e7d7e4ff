/*
 * Stores a user name and a password under an identifier string. Each value is read and written
 * through the inherited property store under its qualifier constant.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type OtmmUserPassword.
 */
public class OtmmUserPasswordModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmUserPassword";
	public static final String IDENTIFIER = "identifier";
	public static final String USER = "user";
	public static final String PASSWORD = "password";

	/**
	 * The identifier is a free string; the setter stores it as given, with no trimming or case
	 * change.
	 */
	public String getIdentifier()
	{
		return getProperty(IDENTIFIER);
	}

	public void setIdentifier(final String value)
	{
		setProperty(IDENTIFIER, value);
	}

	public String getUser()
	{
		return getProperty(USER);
	}

	public void setUser(final String value)
	{
		setProperty(USER, value);
	}

	public String getPassword()
	{
		return getProperty(PASSWORD);
	}

	public void setPassword(final String value)
	{
		setProperty(PASSWORD, value);
	}
}
