package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.FtpConfig;
import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.UserPassword;
import com.weldero.hybris.otmmconnector.dao.OtmmQueryFactory;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.OtmmUserPasswordModel;

import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Wraps the properties based configuration with a configuration based on DB records. Database based values are used
 * only where the properties based configuration does not provide a value.
 */
@Component
public class OtmmConnectorDBConfiguration extends OtmmConnectorConfigurationImpl
{
	private final static Log LOG = LogFactory.getLog(OtmmConnectorDBConfiguration.class);

	@Autowired
	private OtmmQueryFactory qf;

	@Autowired
	private FlexibleSearchService searchService;

	/**
	 * True for a missing record as well as for a record with a blank user name.
	 */
	private boolean isUserNotSet(final OtmmUserPasswordModel userPassword)
	{
		final boolean result;
		if (userPassword == null || StringUtils.isBlank(userPassword.getUser()))
		{
			result = true;
		}
		else
		{
			result = false;
		}
		return result;
	}

	/**
	 * Returns null when no record matches the identifier. Only ModelNotFoundException is caught;
	 * any other search failure propagates to the caller.
	 */
	private OtmmUserPasswordModel findUserPassword(final String identifier)
	{
		final FlexibleSearchQuery query = this.qf.queryUserPasswordEntry(identifier);
		OtmmUserPasswordModel userPassword;
		try
		{
			userPassword = (OtmmUserPasswordModel) this.searchService.searchUnique(query);
		}
		catch (final ModelNotFoundException e)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Search for OtmmUserPassword with identifier \"{0}\" failed", identifier) + ": " + e);
			}
			userPassword = null;
		}
		return userPassword;
	}

	@Override
	public FtpConfig getFtpConfiguration()
	{
		final FtpConfig ftpConfig = super.getFtpConfiguration();
		final FtpConfig result;
		// The property file wins. The DB is consulted only when the property user name is blank.
		if (StringUtils.isBlank(ftpConfig.getUserName()))
		{
			// No user set in (or overridden for) property file => get it from DB
			final String identifier = "ftp";
			final OtmmUserPasswordModel userPassword = findUserPassword(identifier);
			// Without a DB record or DB user name there is no FTP user at all, so this throws instead
			// of returning a config without credentials.
			if (isUserNotSet(userPassword))
			{
				final ErrorKey errorKey = ErrorKey.FtpUserNameNotSetInDatabase;
				LOG.error(errorKey.getDefaultMessage(identifier));
				throw new OtmmConfigRuntimeException(ErrorKey.FtpUserNameNotSetInDatabase, identifier);
			}
			else
			{
				final String userName = userPassword.getUser();
				String password = userPassword.getPassword();
				// A null DB password is normalized to "", so the FtpConfig never receives a null
				// password.
				if (password == null)
				{
					password = "";
				}
				result = new FtpConfig(ftpConfig, userName, password);
			}
		}
		else
		{
			result = ftpConfig;
		}
		return result;
	}

	@Override
	public UserPassword getOtmmLogin()
	{
		UserPassword login = super.getOtmmLogin();
		if (login == null)
		{
			// Only if no login is found in (or overridden for) property file => get it from DB
			final String identifier = "otmm";
			final OtmmUserPasswordModel userPassword = findUserPassword(identifier);
			// A missing login is an error only when SSO is off.
			if (isUserNotSet(userPassword) && !useSSO())
			{
				final ErrorKey errorKey = ErrorKey.NoOtmmLogin;
				LOG.error(errorKey.getDefaultMessage(identifier));
				throw new OtmmConfigRuntimeException(errorKey, identifier);
			}
			else if (userPassword != null)
			{
				final String user = userPassword.getUser();
				String password = userPassword.getPassword();
				if (password == null)
				{
					password = "";
				}
				login = new UserPassword(user, password);
			}
		}
		return login;
	}

	@Override
	public String getMediaServletPassword()
	{
		String password = super.getMediaServletPassword();
		// Null or empty falls back to the "MediaServlet" record. The result can still be null or
		// empty if neither source provides a value.
		if (password == null || password.isEmpty())
		{
			final OtmmUserPasswordModel userPassword = findUserPassword("MediaServlet");
			if (userPassword != null)
			{
				password = userPassword.getPassword();
			}
		}
		return password;
	}

}
