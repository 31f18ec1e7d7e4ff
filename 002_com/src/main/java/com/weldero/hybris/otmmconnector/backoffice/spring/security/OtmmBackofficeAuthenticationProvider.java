/*
 * Extends backoffice login so that, after the parent provider authenticates a user, an OAuth2
 * authentication for that user is built and stored in the session under a fixed attribute name.
 * authenticate drives the flow. createOAuth2Authentication copies the authenticated principal, and
 * createOAuth2Request builds a password-grant request from the configured backoffice OAuth2 client
 * settings. Both setters are marked required and must run before authenticate. A failure while
 * building or storing the token is logged and does not block the login.
 */
package com.weldero.hybris.otmmconnector.backoffice.spring.security;

import com.hybris.backoffice.spring.security.BackofficeAuthenticationProvider;
import com.weldero.hybris.otmmconnector.config.BackofficeOauth2Config;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.servicelayer.session.SessionService;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.oauth2.provider.OAuth2Authentication;
import org.springframework.security.oauth2.provider.OAuth2Request;

public class OtmmBackofficeAuthenticationProvider extends BackofficeAuthenticationProvider
{
	private static final Log LOG = LogFactory.getLog(OtmmBackofficeAuthenticationProvider.class);

	/**
	 * Receives the OAuth2 authentication built at each successful login.
	 */
	private SessionService sessionService;
	/**
	 * Supplies the OAuth2 client ID, authorities, scopes and resource IDs that go into the
	 * request.
	 */
	private IAssetAssignmentUiSettings settings;

	@Required
	public void setSessionService(final SessionService sessionService)
	{
		this.sessionService = sessionService;
	}

	@Required
	public void setSettings(final IAssetAssignmentUiSettings settings)
	{
		this.settings = settings;
	}

	@Override
	public Authentication authenticate(final Authentication authentication) throws AuthenticationException
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("authenticate(): ENTER");
		}

		// If the parent throws, nothing below runs and no OAuth2 token is stored.
		final Authentication authenticationResult = super.authenticate(authentication);

		// Any exception here is logged and swallowed, so the user still logs in, just without an
		// OAuth2 token in the session.
		try
		{
			sessionService.setAttribute("otmmSessionAttributeOAuth2Authentication", createOAuth2Authentication(
					authenticationResult));
		}
		catch (final Exception e)
		{
			LOG.error("authenticate(): Failed to create and store OAuth2 token.", e);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("authenticate(): LEAVE");
		}
		return authenticationResult;
	}

	private OAuth2Authentication createOAuth2Authentication(final Authentication authenticationResult)
	{
		// Copies principal and authorities into a new token without credentials; the constructor that
		// takes authorities marks it authenticated.
		final UsernamePasswordAuthenticationToken newToken = new UsernamePasswordAuthenticationToken(authenticationResult.getPrincipal(),
				null, authenticationResult.getAuthorities());
		// The username is taken from the authenticated result's getName, not from the incoming
		// request.
		final OAuth2Request oAuth2Request = createOAuth2Request(authenticationResult.getName());

		return new OAuth2Authentication(oAuth2Request, newToken);
	}

	private OAuth2Request createOAuth2Request(final String username)
	{
		final BackofficeOauth2Config backofficeOauth2Config = settings.getBackofficeOauth2Config();

		// The map mimics a password-grant token request; for user admin it holds
		// grant_type=password, the configured client_id and username=admin.
		final Map<String, String> requestParameters = new HashMap<String, String>();
		requestParameters.put("grant_type", "password");
		requestParameters.put("client_id", backofficeOauth2Config.getClientId());
		requestParameters.put("username", username);

		// The true argument marks the request as approved; the redirect URI, response types and
		// extension properties are left null.
		return new OAuth2Request(requestParameters, backofficeOauth2Config.getClientId(),
				backofficeOauth2Config.getGrantedAuthorities(), true, backofficeOauth2Config.getScopes(),
				backofficeOauth2Config.getResourceIds(), null, null, null);
	}
}
