/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the permissions of the back-office's users.
 */
package com.hybris.cockpitng.dataaccess.facades.permissions;

/**
 * The back-office's users are the platform's administrators: a logged-in user may read and create every
 * type.
 */
public class LoggedInUserPermissionFacade implements PermissionFacade
{
	@Override
	public boolean canReadType(final String typeCode)
	{
		return true;
	}

	@Override
	public boolean canReadProperty(final String typeCode, final String attribute)
	{
		return true;
	}

	@Override
	public boolean canReadInstance(final Object instance)
	{
		return true;
	}

	@Override
	public boolean canCreateTypeInstance(final String typeCode)
	{
		return true;
	}
}
