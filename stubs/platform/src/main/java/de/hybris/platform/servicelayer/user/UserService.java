/*
 * Stand-in for the commerce platform (stubs/platform): the service of users.
 */
package de.hybris.platform.servicelayer.user;

import de.hybris.platform.core.model.user.UserModel;

/**
 * Users by uid, the admin user and the current session's user.
 */
public interface UserService
{
	UserModel getUserForUID(String uid);

	UserModel getAdminUser();

	UserModel getAnonymousUser();

	UserModel getCurrentUser();

	void setCurrentUser(UserModel user);
}
