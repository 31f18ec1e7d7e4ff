/*
 * Stand-in for the commerce platform (stubs/platform): the authentication service bean.
 */
package de.hybris.platform.servicelayer.security.auth.impl;

import de.hybris.platform.servicelayer.security.auth.AuthenticationService;

/**
 * The platform's authentication service (no member is called).
 */
public class DefaultAuthenticationService implements AuthenticationService
{
}
