/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the login of the back-office.
 */
package com.hybris.backoffice.spring.security;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.user.UserService;

import javax.annotation.Resource;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.authority.AuthorityUtils;

/**
 * Checks the user name and password against the platform's user, and makes that user the current user of
 * the platform session.
 */
public class BackofficeAuthenticationProvider implements AuthenticationProvider
{
	@Resource
	private UserService userService;

	@Override
	public Authentication authenticate(final Authentication authentication) throws AuthenticationException
	{
		final String password = String.valueOf(authentication.getCredentials());
		final UserModel user;
		try
		{
			user = userService.getUserForUID(authentication.getName());
		}
		catch (final UnknownIdentifierException e)
		{
			throw new BadCredentialsException("Bad credentials", e);
		}
		if (user.getEncodedPassword() == null || !user.getEncodedPassword().equals(password))
		{
			throw new BadCredentialsException("Bad credentials");
		}
		userService.setCurrentUser(user);
		return new UsernamePasswordAuthenticationToken(user.getUid(), password, AuthorityUtils.createAuthorityList("ROLE_BACKOFFICEUSER"));
	}

	@Override
	public boolean supports(final Class<?> authentication)
	{
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
	}
}
