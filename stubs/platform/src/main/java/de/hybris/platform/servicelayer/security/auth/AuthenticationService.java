/*
 * Stand-in for the commerce platform (stubs/platform): the service that logs users in to the platform.
 */
package de.hybris.platform.servicelayer.security.auth;

/**
 * The platform's authentication service (no member is called).
 */
public interface AuthenticationService
{
}
