package com.weldero.hybris.otmmconnector.ui.generic.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.servicelayer.user.UserService;

import javax.servlet.http.HttpSession;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContext;

/**
 * Implementation of the interface to encapsulate and hide the {@link OtmmService}-Session.
 */
public class UiOtmmSessionHolder implements IUiOtmmSessionHolder
{
	private static final Log LOG = LogFactory.getLog(UiOtmmSessionHolder.class);

	@Autowired
	private HttpSession httpSession;
	@Autowired
	private UserService userService;

	private IAssetAssignmentUiSettings settings;

	private OtmmRiaService2 riaService;

	/**
	 * Holds the shared OTMM session for a user.
	 */
	private volatile OtmmSession otmmSession;

	/**
	 * @param settings
	 *            the settings to set
	 */
	@Required
	public void setSettings(final IAssetAssignmentUiSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * @param riaService
	 *            the riaService to set
	 */
	@Required
	public void setRiaService(final OtmmRiaService2 riaService)
	{
		this.riaService = riaService;
	}

	/**
	 * (non-Javadoc)
	 *
	 * @see com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder#getOtmmSession()
	 */
	@Override
	public OtmmSession getOtmmSession()
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getOtmmSession():ENTER");
		}
		// Double-checked locking: the volatile field publishes the session to other threads, and
		// login runs once per holder. The session is never refreshed or cleared here. A null login
		// result or a thrown exception leaves the field null, so the next call tries again.
		if (otmmSession == null)
		{
			synchronized (this)
			{
				if (otmmSession == null)
				{
					// With SSO, the user ID comes from the security context first and from the
					// platform's current user second. Without SSO, login gets null.
					if (settings.useSSO()) // SSO logic
					{
						// Extract user Id from the Spring Security Context
						String userId = getUserIdFromSpringSecurityContext();
						if (LOG.isDebugEnabled())
						{
							LOG.debug("getOtmmSession():Spring Security Context returned userId=" + userId);
						}
						if (userId == null || userId.isEmpty())
						{
							// Used when the security context gave no String principal or an empty
							// one.
							final UserModel user = userService.getCurrentUser();
							userId = user.getUid();
							if (userId == null || userId.isEmpty())
							{
								// Thrown inside the lock with the field still null, so a later
								// call retries.
								throw new OtmmRuntimeException("Cannot determine userId");
							}
							otmmSession = riaService.login(userId);
						}
						else
						{
							otmmSession = riaService.login(userId);
						}
					}
					else
					// No SSO
					{
						otmmSession = riaService.login(null);
					}
				}
			}
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("getOtmmSession():LEAVE otmmSession=" + otmmSession);
		}
		return otmmSession;
	}

	/**
	 * Returns UserId from Spring security context or null if not logged in or failed to retrieve.
	 *
	 * @return the userId or null if not logged in or if the userId could not be retrieved
	 */
	private String getUserIdFromSpringSecurityContext()
	{
		if (httpSession != null)
		{
			// This is the session attribute under which Spring Security stores the
			// SecurityContext.
			final Object springSecurityContext = httpSession.getAttribute("SPRING_SECURITY_CONTEXT");
			if (springSecurityContext instanceof SecurityContext)
			{
				final Authentication authentication = ((SecurityContext) springSecurityContext).getAuthentication();
				if (authentication != null)
				{
					final Object principal = authentication.getPrincipal();
					// Only String principals are accepted. Other principal types make this method
					// return null.
					if (principal instanceof String)
					{
						return (String) principal;
					}
				}
			}
		}
		return null;
	}
}
