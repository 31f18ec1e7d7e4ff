/*
 * Stand-in for the commerce platform (stubs/platform): the user service over the stored users.
 */
package de.hybris.platform.servicelayer.user.impl;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.session.impl.DefaultSessionService;
import de.hybris.platform.servicelayer.user.UserService;
import de.hybris.platform.util.Config;

import java.util.Map;

import javax.annotation.Resource;

/**
 * Finds users by uid; "admin" and "anonymous" are created on first use, admin with the password of the
 * setting initialpassword.admin. The current user is a session attribute, anonymous where none is set.
 */
public class DefaultUserService implements UserService
{
	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private ModelService modelService;
	@Resource
	private SessionService sessionService;

	@Override
	public UserModel getUserForUID(final String uid)
	{
		try
		{
			return flexibleSearchService.searchUnique(new FlexibleSearchQuery("SELECT {pk} FROM {User} WHERE {uid} = ?uid", Map.of("uid", uid)));
		}
		catch (final ModelNotFoundException e)
		{
			throw new UnknownIdentifierException("no user " + uid, e);
		}
	}

	private synchronized UserModel getOrCreate(final String uid)
	{
		try
		{
			return getUserForUID(uid);
		}
		catch (final UnknownIdentifierException e)
		{
			final UserModel user = modelService.create(UserModel.class);
			user.setUid(uid);
			user.setName(uid);
			user.setEncodedPassword(Config.getParameter("initialpassword." + uid));
			modelService.save(user);
			return user;
		}
	}

	@Override
	public UserModel getAdminUser()
	{
		return getOrCreate("admin");
	}

	@Override
	public UserModel getAnonymousUser()
	{
		return getOrCreate("anonymous");
	}

	@Override
	public UserModel getCurrentUser()
	{
		final UserModel user = sessionService.getAttribute(DefaultSessionService.USER);
		return user == null ? getAnonymousUser() : user;
	}

	@Override
	public void setCurrentUser(final UserModel user)
	{
		sessionService.setAttribute(DefaultSessionService.USER, user);
	}
}
