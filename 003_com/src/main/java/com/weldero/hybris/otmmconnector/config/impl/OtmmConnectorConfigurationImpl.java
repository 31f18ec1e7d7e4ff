/*
 * Serves the connector's settings from the platform configuration, in one of two ways: some values
 * are read again on every call through ConfigurationService, and others come from an
 * OtmmConfigData snapshot that is built and validated in one pass. init builds the first snapshot,
 * logs its validation results and registers a listener on the current tenant's configuration.
 * Whenever a key that OtmmConfigData reports as related changes, the listener builds a new
 * snapshot and swaps it in; cleanUp removes the listener again. The snapshot reference is swapped
 * under a read/write lock, so each reader gets either the old or the new snapshot as a whole. The
 * grouped getters (FTP, product cockpit, OAuth2) collect problems in a fresh
 * ConfigValidationResults and throw OtmmConfigRuntimeException with a summary if any error was
 * recorded; single-value getters fall back to defaults or throw directly.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.config.AttributeFormats;
import com.weldero.hybris.otmmconnector.config.BackofficeOauth2Config;
import com.weldero.hybris.otmmconnector.config.ExportFormats;
import com.weldero.hybris.otmmconnector.config.FtpConfig;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumnConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.ProductCockpitUserOtmmConfig;
import com.weldero.hybris.otmmconnector.config.TimeDelta;
import com.weldero.hybris.otmmconnector.config.TimeUnit;
import com.weldero.hybris.otmmconnector.config.UserPassword;
import com.weldero.hybris.otmmconnector.constants.OTMMHybrisConstants;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ItemValueMapper;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.servicelayer.config.ConfigurationService;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.util.config.ConfigIntf;

import java.io.File;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConversionException;
import org.apache.commons.lang.LocaleUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link OtmmConnectorConfiguration} that maintains an
 * internally consistent state of all required configuration.
 */
@Component
public class OtmmConnectorConfigurationImpl implements OtmmConnectorConfiguration
{
	/**
	 * Shared by the nested listener and the static logWarningsAndInfos, so every message from this
	 * class goes to one logger.
	 */
	private static final Log LOG = LogFactory.getLog(OtmmConnectorConfigurationImpl.class);

	/**
	 * Injected through setConfigService. Each getter goes through it on every call, so it must be
	 * set before init or any getter runs.
	 */
	private ConfigurationService configService;

	private I18NService i18nService;

	private AssetAssignmentConfiguration assetAssignmentConfiguration;

	public void setConfigService(final ConfigurationService configService)
	{
		this.configService = configService;
	}

	/**
	 * Asks the service for its Configuration on every read instead of caching it, so values that
	 * are not in the snapshot always reflect the current properties.
	 */
	private Configuration getConfiguration()
	{
		return configService.getConfiguration();
	}

	private I18NService getI18nService()
	{
		return i18nService;
	}

	public void setI18nService(final I18NService i18nService)
	{
		this.i18nService = i18nService;
	}

	/**
	 * Target of the two getMapping delegations, which are the only methods that use it.
	 */
	private AssetAssignmentConfiguration getAssetAssignmentConfiguration()
	{
		return assetAssignmentConfiguration;
	}

	public void setAssetAssignmentConfiguration(final AssetAssignmentConfiguration assetAssignmentConfiguration)
	{
		this.assetAssignmentConfiguration = assetAssignmentConfiguration;
	}

	/** Guards access to {@link #configState}. */
	private ReadWriteLock lock = new ReentrantReadWriteLock();

	/**
	 * The current snapshot of configuration data. A new instance must be created
	 * when the config changes, then {@link #configState} must be set to the new
	 * instance while holding the write lock.
	 *
	 * @see #lock
	 */
	private OtmmConfigData configState;

	/** Guard flag to limit logging only once */
	private boolean isFtpConfigurationWarningLogged;

	/** Guard flag to limit logging only once */
	private boolean isOtmmUserInfoLogged;

	/**
	 * One instance for the lifetime of the bean, so cleanUp unregisters the same object that init
	 * registered.
	 */
	private OtmmConfigChangeListener changeListener = new OtmmConfigChangeListener();

	/** The tenant configuration that the change listener is registered on. */
	private ConfigIntf tenantConfig;

	/** The tenant we registered the listener for. */
	private String registeredTenantID;

	/** The change listener that re-reads the config, if some property changes. */
	private class OtmmConfigChangeListener implements ConfigIntf.ConfigChangeListener
	{
		/**
		 * Called by the tenant configuration for every changed key, so the debug line is logged
		 * even for keys this connector ignores.
		 */
		@Override
		public void configChanged(final String key, final String value)
		{
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Config changed: {0} = {1}", key, value));
			}

			// Only keys that OtmmConfigData recognises trigger a rebuild, so changes to unrelated
			// properties cost no re-parse.
			if (OtmmConfigData.isRelatedTo(key))
			{
				if (LOG.isDebugEnabled())
				{
					LOG.debug(MessageFormat.format("Changing state because {0} has changed.", key));
				}

				// The new snapshot is applied even when validation recorded errors, so after an
				// invalid change readers see the rebuilt data together with the logged errors, not
				// the previous snapshot.
				final ConfigValidationResults validationResults = new ConfigValidationResults();
				final OtmmConfigData newConfigState = new OtmmConfigData(configService, validationResults);
				reportErrors(validationResults);
				logWarningsAndInfos(validationResults);
				applyConfigData(newConfigState);
			}
		}
	}

	/** Loads the configuration and registers the change listener. */
	public void init()
	{
		// Builds and publishes the first snapshot before the listener is registered, so a change
		// event cannot arrive while configState is still null.
		final ConfigValidationResults validationResults = new ConfigValidationResults();
		final OtmmConfigData otmmConfigData = new OtmmConfigData(configService, validationResults);
		// Until this line runs, getConfigData returns null, and callers such as mimeTypeForModel
		// would fail dereferencing it; init must therefore run before any snapshot-based getter.
		applyConfigData(otmmConfigData);
		reportErrors(validationResults);
		logWarningsAndInfos(validationResults);

		// Binds the listener to whichever tenant is current while init runs; the tenant ID is kept
		// only for the debug messages in init and cleanUp.
		final Tenant currentTenant = Registry.getCurrentTenant();
		registeredTenantID = currentTenant.getTenantID();
		tenantConfig = currentTenant.getConfig();
		if (LOG.isDebugEnabled())
		{
			LOG.debug(MessageFormat.format("Register {0} for tenant \"{1}\"", OtmmConfigChangeListener.class.getName(),
					registeredTenantID));
		}
		tenantConfig.registerConfigChangeListener(changeListener);
	}

	/** Unregisters the change listener. */
	public void cleanUp()
	{
		// tenantConfig is set only by init, so calling cleanUp without a prior init does nothing.
		if (tenantConfig != null)
		{
			tenantConfig.unregisterConfigChangeListener(changeListener);
			if (LOG.isDebugEnabled())
			{
				LOG.debug(MessageFormat.format("Unregistered {0} for tenant \"{1}\"", OtmmConfigChangeListener.class.getName(),
						registeredTenantID));
			}
		}
	}

	/** Make new config state known to whole world. */
	private void applyConfigData(final OtmmConfigData otmmConfigData)
	{
		// The write lock makes the reference swap exclusive with respect to readers in
		// getConfigData. Only the reference is replaced; the old snapshot object is left
		// untouched.
		final Lock writeLock = lock.writeLock();
		writeLock.lock();
		configState = otmmConfigData;
		writeLock.unlock();
	}

	/** Get current config state. */
	private OtmmConfigData getConfigData()
	{
		// The read lock is held only while the reference is copied. The caller then works with
		// that snapshot even if a newer one is applied right after.
		final Lock readLock = lock.readLock();
		readLock.lock();
		final OtmmConfigData otmmConfigData = configState;
		readLock.unlock();
		return otmmConfigData;
	}

	@Override
	public String getConfigValue(final String key)
	{
		// Raw lookup with no default, so a missing key yields null.
		return getConfiguration().getString(key);
	}

	@Override
	public String getTransformerId()
	{
		// The literal is returned only when the key is absent.
		return getConfiguration().getString("otmm.image.transformer.type.id", "ELDANEX.TRANSFORMER.EXPERT IMAGEMAGICK.DEFAULT");
	}

	/** If there are collected config errors, report them. */
	private void reportErrors(final ConfigValidationResults validationResults)
	{
		validationResults.reportErrors(LOG);
	}

	@Override
	public String mimeTypeForModel(final String model)
	{
		final OtmmConfigData configData = getConfigData();
		// Falls back in three steps. First the model's own entry, then the entry under the key
		// "default", then "image/jpeg". For example, an unmapped model with no "default" entry
		// yields "image/jpeg". A blank entry is treated like a missing one.
		String mimeType = configData.getModel2MimeType().get(model);
		if (StringUtils.isBlank(mimeType))
		{
			mimeType = configData.getModel2MimeType().get("default");
		}
		if (StringUtils.isBlank(mimeType))
		{
			mimeType = "image/jpeg";
		}
		return mimeType;
	}

	@Override
	public String exportFormatForModel(final String model)
	{
		final OtmmConfigData configData = getConfigData();
		// Same lookup order as mimeTypeForModel, but there is no hard-coded last resort. The
		// result is null when neither the model nor "default" has a non-blank entry.
		String exportFormat = configData.getModel2ExportFormat().get(model);
		if (StringUtils.isBlank(exportFormat))
		{
			exportFormat = configData.getModel2ExportFormat().get("default");
		}
		return exportFormat;
	}

	@Override
	public String exportExtensionForModel(final String model)
	{
		// Returns the part after the last '#'. "a#b#c" yields "c". A value without '#' has
		// lastIndexOf -1, so the substring starts at 0 and the whole value is returned.
		final String exportFormat = exportFormatForModel(model);
		if (exportFormat == null)
		{
			return null;
		}
		return exportFormat.substring(exportFormat.lastIndexOf('#') + 1, exportFormat.length());
	}

	@Override
	public File getSynchronizationDirectory()
	{
		// Taken from the snapshot, so it changes only after a related key triggers a rebuild.
		final OtmmConfigData configData = getConfigData();
		return configData.getSynchronizationDirectory();
	}

	@Override
	public ExportFormats getExportFormats()
	{
		// Reads through getRenditionConfig, so export formats come from the same snapshot as the
		// rendition data.
		return getRenditionConfig().getExportFormats();
	}

	@Override
	public FormatConfig getRenditionConfig()
	{
		final OtmmConfigData configData = getConfigData();
		return configData.getRenderings();
	}

	@Override
	public Map<String, ItemValueMapper> getModel2ValueMapper()
	{
		final OtmmConfigData configData = getConfigData();
		// Builds a new map of new ItemValueMapper instances on every call from the snapshot's
		// per-model property sets. All supported locales are passed to each mapper.
		final Map<String, Set<OtmmConfigData.ProdProp>> models2Props = configData.getModel2Props();
		final Set<Locale> allLocales = i18nService.getSupportedLocales();
		final Map<String, ItemValueMapper> valueMappers = new HashMap<String, ItemValueMapper>();
		for (final String key : models2Props.keySet())
		{
			try
			{
				// If building the mapper for any single model fails, the whole call aborts. The
				// exception names the property "otmm.props.<model>" and its raw value, read fresh
				// from the configuration rather than from the snapshot.
				final Set<OtmmConfigData.ProdProp> props = models2Props.get(key);
				final ItemValueMapper valueMapper = new ItemValueMapper(props, allLocales);
				valueMappers.put(key, valueMapper);
			}
			catch (final Exception e)
			{
				final ErrorKey errorKey = ErrorKey.InvalidProps;
				final String property = new StringBuilder("otmm.props.").append(key).toString();
				final String properyValue = getConfiguration().getString(property);
				final Object[] args = { property, properyValue, e.getMessage() };
				throw new OtmmConfigRuntimeException(errorKey, e, args);
			}
		}
		return valueMappers;
	}

	@Override
	public AttributeFormats getImplicitFormats(final String explicitAttributeName, final String contentType,
			final Integer renditionNumber)
	{
		// The argument order changes here: the rendition config takes the content type first, then
		// the attribute name.
		return getRenditionConfig().getFormats(contentType, explicitAttributeName, renditionNumber);
	}

	@Override
	public boolean updateExistingMedia()
	{
		// Calls the configuration's getBoolean directly, so a value that cannot be converted
		// raises ConversionException instead of falling back to false.
		return getConfiguration().getBoolean("otmm.AssetSync.updateExisting", false);
	}

	@Override
	public int getExportBatchSize()
	{
		// The batch-size and max-failed getters all go through getInt, so a non-integer value logs
		// a warning and yields the constant default.
		return getInt("otmm.exportServiceJob.batchSize", OTMMHybrisConstants.EXPORT_BATCH_SIZE_DEFAULT);
	}

	@Override
	public int getSyncBatchSize()
	{
		return getInt("otmm.assetSyncJob.batchSize", OTMMHybrisConstants.SYNC_BATCH_SIZE_DEFAULT);
	}

	@Override
	public int getExportMaxFailedSize()
	{
		return getInt("otmm.exportServiceJob.maxFailedSize", OTMMHybrisConstants.EXPORT_MAX_FAILED_SIZE_DEFAULT);
	}

	@Override
	public int getSyncMaxFailedSize()
	{
		return getInt("otmm.assetSyncJob.maxFailedSize", OTMMHybrisConstants.SYNC_MAX_FAILED_SIZE_DEFAULT);
	}

	@Override
	public int getAutoMaxFailedSize()
	{
		return getInt("otmm.autoAssignJob.maxFailedSize", OTMMHybrisConstants.AUTO_MAX_FAILED_SIZE_DEFAULT);
	}

	/** Read a configuration value as an integer. */
	private int getInt(final String intProperty, final int defaultValue)
	{
		// Commons Configuration returns defaultValue when the key is absent and throws
		// ConversionException when the value cannot become an int. For example, "abc" logs the
		// warning and returns defaultValue.
		int intValue;
		try
		{
			intValue = getConfiguration().getInt(intProperty, defaultValue);
		}
		catch (final ConversionException e)
		{
			// If it isn't an int, use the default.
			final String message = MessageFormat.format("The value configured by {0} must be an integer. "
					+ "Will use the default value {1}.", intProperty, defaultValue + "");
			LOG.warn(message);
			if (LOG.isDebugEnabled())
			{
				LOG.debug(message + ": " + e);
			}
			intValue = defaultValue;
		}
		return intValue;
	}

	/** Read a configuration value as a boolean. */
	private boolean getBoolean(final String boolProperty, final boolean defaultValue)
	{
		// Unlike the direct getBoolean calls elsewhere in this class, a value that cannot be
		// converted is logged as an error and replaced by defaultValue instead of propagating.
		try
		{
			return getConfiguration().getBoolean(boolProperty, defaultValue);
		}
		catch (final ConversionException e)
		{
			LOG.error("Failed to parse boolean using default = " + defaultValue, e);
			return defaultValue;
		}
	}

	@Override
	public FtpConfig getFtpConfiguration()
	{
		// Builds a fresh result set on every call, so errors from one call never leak into the
		// next.
		final ConfigValidationResults validationResults = new ConfigValidationResults();

		// The protocol must be read first because isSecure selects both the port property and
		// whether a missing FTPS protocol counts as an error.
		final String remoteProtocol = getFtpRemoteProtocol(validationResults);
		final boolean isSecure = "FTPS".equals(remoteProtocol);

		// Validated even for plain FTP, so an invalid value under otmm.AssetSync.ftps.protocol
		// fails the whole FTP configuration.
		final String ftpsProtocol = readSecureProtocol(validationResults, isSecure);

		final Integer port = readFtpPort(validationResults, isSecure);
		// Read through readExportFtpPort, which reports a blank value as PortMustBeDefined rather
		// than the protocol-specific message used by readFtpPort.
		final Integer exportFtpPort = readExportFtpPort(validationResults, "10016");

		final String hostName = readFtpHost(validationResults);
		final String userName = readFtpUser(validationResults);
		// Read raw with no validation, so the password may be null.
		final String password = getConfiguration().getString("10014");
		final String controlEncoding = getConfiguration().getString("otmm.AssetSync.ftp.encoding");

		// Warnings and infos are logged only on the first call. The flag is set even when that
		// first call then throws, so later calls stay silent about them.
		if (!isFtpConfigurationWarningLogged)
		{
			logWarningsAndInfos(validationResults);
			isFtpConfigurationWarningLogged = true;
		}

		// Errors are checked on every call, unlike the warnings. Any recorded error (protocol,
		// port, host or FTPS protocol) aborts with one exception carrying the summary.
		if (validationResults.containsErrors())
		{
			final String summary = validationResults.createErrorSummary();
			throw new OtmmConfigRuntimeException(ErrorKey.InvalidFtpConfiguration, summary);
		}

		final FtpConfig ftpConfig = new FtpConfig(remoteProtocol, port, hostName, exportFtpPort, userName, password, ftpsProtocol,
				controlEncoding);

		return ftpConfig;
	}

	/** Report non fatal errors. */
	private static void logWarningsAndInfos(final ConfigValidationResults validationResults)
	{
		validationResults.logWarningsAndInfos(LOG);
	}

	private String readFtpUser(final ConfigValidationResults validationResults)
	{
		// A blank user is recorded only as info, not as an error, so it never stops
		// getFtpConfiguration; the caller receives null instead.
		String userName = getConfiguration().getString("10013");
		if (StringUtils.isBlank(userName))
		{
			final String property = "10013";
			OtmmConfigUtil.appendInfo(validationResults, property, ErrorKey.FtpUserNameNotSet, property);
			userName = null;
		}
		return userName;
	}

	@Override
	public boolean isSourceRepositoryLocal()
	{
		// Case-insensitive, so "local" and "LOCAL" both match. A missing property gives null, and
		// then both this and isSourceRepositoryFtp return false.
		final String sourceRepository = getSourceRepository();
		return "Local".equalsIgnoreCase(sourceRepository);
	}

	@Override
	public boolean isSourceRepositoryFtp()
	{
		final String sourceRepository = getSourceRepository();
		return "FTP".equalsIgnoreCase(sourceRepository);
	}

	@Override
	public String getLocalExportDirectory()
	{
		// The literal placeholder "<LocalDirectoryPath>" counts as unset, just like a blank value.
		// Both cases are logged and thrown, so the method never returns a blank path.
		final String exportDir = getConfiguration().getString("otmm.locationOfFiles");
		if ("<LocalDirectoryPath>".equals(exportDir) || StringUtils.isBlank(exportDir))
		{
			final String property = "otmm.locationOfFiles";
			final ErrorKey errorKey = ErrorKey.DirectoryPathNotSet;
			LOG.error(errorKey.getDefaultMessage(property));
			throw new OtmmConfigRuntimeException(errorKey, property);

		}
		return exportDir;
	}

	@Override
	public String getSourceRepository()
	{
		return getConfiguration().getString("otmm.AssetSync.SourceRepository");
	}

	@Override
	public List<String> getOtmmApprovedModels()
	{
		// OtmmConfigUtil turns the single property into a list.
		return OtmmConfigUtil.retrieveList(getConfiguration(), "otmm.approved.models.list");
	}

	@Override
	public TimeDelta getAssignmentJobsDelta()
	{
		// getInteger already yields the default when the key is absent. The branch below also
		// forces the unit to "days" when no unit is configured either.
		Integer timeToSubtract = getConfiguration().getInteger("otmm.purgeJob.OTMMAssetProduct.timeToSubtract", OTMMHybrisConstants.DEFAULT_TIME_TO_SUBTRACT_OTMMASSETPRODUCT);
		String durationOfTime = getConfiguration().getString("otmm.purgeJob.OTMMAssetProduct.durationOfTime");

		// Defaults apply only when both the number key is absent and the unit is null or "". An
		// absent number with a configured unit keeps the default number with that unit. A present
		// number with an empty unit goes on to valueOf("") and fails.
		if (!getConfiguration().containsKey("otmm.purgeJob.OTMMAssetProduct.timeToSubtract") //
				&& (durationOfTime == null || (durationOfTime != null && durationOfTime.equals(""))))
		{
			timeToSubtract = OTMMHybrisConstants.DEFAULT_TIME_TO_SUBTRACT_OTMMASSETPRODUCT;
			durationOfTime = "days";
		}

		// Compare the configured unit to TimeUnit names
		TimeUnit unit;
		try
		{
			// valueOf needs an exact constant name of TimeUnit. Any other text, including null,
			// throws. The exception is caught broadly and then reported below, together with the
			// list of valid names.
			unit = TimeUnit.valueOf(durationOfTime);
		}
		catch (final Exception e)
		{
			LOG.debug("Failed to parse time unit: " + e);
			unit = null;
		}
		if (unit == null)
		{
			final String property = "otmm.purgeJob.OTMMAssetProduct.durationOfTime";
			final ErrorKey errorKey = ErrorKey.WrongTimeUnit;
			final String validValues = StringUtils.join(TimeUnit.values(), ", ");
			final Object[] args = { durationOfTime, property, validValues };
			LOG.error(errorKey.getDefaultMessage(args));
			throw new OtmmConfigRuntimeException(errorKey, args);
		}

		return new TimeDelta(timeToSubtract, unit);
	}

	@Override
	public String getQueryDateFormat()
	{
		// In SimpleDateFormat "HH" is the 0–23 hour field, so midnight is written as 00.
		return "yyyy-MM-dd HH:mm:ss";
	}

	@Override
	public UserPassword getOtmmLogin()
	{
		// Returns null when no user is configured. Otherwise the password is never null, because
		// getOtmmPassword maps a blank value to "".
		UserPassword login = null;

		// Check which user has to be used to connect to OTMM. In this
		// implementation, the user / password are retrieved from the
		// configuration file, under the property
		// otmm.server.login and otmm.server.password
		final String user = getOtmmUser();

		if (user != null)
		{
			final String password = getOtmmPassword();
			login = new UserPassword(user, password);
		}
		else
		{
			// The first call without a user logs at info level and sets the flag. Every later call
			// only logs at debug level.
			if (isOtmmUserInfoLogged)
			{
				LOG.debug("No OTMM user configured in .properties file.");
			}
			else
			{
				final ErrorKey errorKey = ErrorKey.NoOtmmUserViaProperties;
				final String property = "otmm.server.login";
				final String message = errorKey.getDefaultMessage(property);
				LOG.info(message);
				isOtmmUserInfoLogged = true;
			}
		}
		return login;
	}

	@Override
	public UserPassword getNotificationUser()
	{
		UserPassword notificationUser = null;

		// A blank name is normalised to null, so whitespace-only values also mean no notification
		// user.
		String userName = getConfiguration().getString("otmm.server.notification.user.uid");

		if (StringUtils.isBlank(userName))
		{
			LOG.debug("Notification user name is null");
			userName = null;
		}

		if (userName != null)
		{
			// The "" default applies only when the key is absent; a present but empty password
			// stays as configured.
			final String password = getConfiguration().getString("otmm.server.notification.user.password", "");
			notificationUser = new UserPassword(userName, password);
		}
		return notificationUser;
	}

	@Override
	public boolean useSSO()
	{
		// Boolean.parseBoolean is true only for "true" in any letter case. A missing key (null) or
		// any other text yields false without an error.
		final String unparsedValue = getConfiguration().getString("otmm.server.sso");

		if (LOG.isDebugEnabled())
		{
			LOG.debug(MessageFormat.format("Use SSO (property \"{0}\", arguments) has value \"{1}\"", "otmm.server.sso",
					unparsedValue));
		}

		return Boolean.parseBoolean(unparsedValue);
	}

	@Override
	public boolean ignoreExclusiveLock()
	{
		// Parsed like useSSO, so only "true" in any letter case enables it.
		final String unparsedValue = getConfiguration().getString("otmm.db.ignore.exclusive.lock");

		if (LOG.isDebugEnabled())
		{
			LOG.debug(MessageFormat.format("Ignore Exclusive Lock (property \"{0}\", arguments) has value \"{1}\"",
					"otmm.db.ignore.exclusive.lock", unparsedValue));
		}

		return Boolean.parseBoolean(unparsedValue);
	}

	@Override
	public int getPortForOtmmNotifications()
	{
		// 0 is returned both when the key is absent and when the value is not an integer.
		final int portForReceivingNotifications = getInt("otmm.server.notification.port", 0);

		if (LOG.isDebugEnabled())
		{
			LOG.debug(MessageFormat.format("Port for receiving Otmm notifications (property \"{0}\", arguments) has value \"{1}\"",
					"otmm.server.notification.port", portForReceivingNotifications));
		}

		return portForReceivingNotifications;
	}

	@Override
	public ProductCockpitUserOtmmConfig getProductCockpitUserOtmmConfig()
	{
		// Of the five lookups, only the port can record an error. Protocol and host fall back
		// silently, and the two URLs have literal defaults, so an invalid port is the only cause
		// of the exception below.
		final ConfigValidationResults validationResults = new ConfigValidationResults();
		final String protocol = getOtmmServerForProductCockpitUsersProtocol(validationResults);
		final String host = getOtmmServerForProductCockpitUsersHost(validationResults);
		final Integer port = getOtmmServerForProductCockpitUsersPort(validationResults);
		final String baseUrl = getOtmmServerForProductCockpitUsersBaseUrl(validationResults);
		final String baseLoginUrl = getOtmmServerForProductCockpitUsersBaseLoginUrl(validationResults);

		if (validationResults.containsErrors())
		{
			final String summary = validationResults.createErrorSummary();
			throw new OtmmConfigRuntimeException(ErrorKey.ProductCockpitUserOtmmConfigInvalidConfiguration, summary);
		}

		return new ProductCockpitUserOtmmConfig(protocol, host, port, baseUrl, baseLoginUrl);
	}

	@Override
	public boolean isPreAuthenticationForTechnicalUserEnabled()
	{
		// Direct getBoolean, so a value that cannot be converted propagates ConversionException.
		return getConfiguration()
				.getBoolean("otmm.server.for.productcockpit.users.isPreAuthenticationForTechnicalUserEnabled", false);
	}

	@Override
	public String getDefaultUrlProxy()
	{
		// An absent key yields "". Only a non-blank value is passed to isValidUrl, and a rejected
		// value is thrown together with the property name.
		final String proxyUrl = getConfiguration().getString("otmm.url.template.proxy", "");
		if (StringUtils.isNotBlank(proxyUrl))
		{
			final boolean isValid = isValidUrl(proxyUrl);
			if (!isValid)
			{
				throw new OtmmConfigRuntimeException(ErrorKey.InvalidUrlConfigured, "otmm.url.template.proxy", proxyUrl);
			}
		}
		return proxyUrl;
	}

	@Override
	public String getMediaServletUrl()
	{
		// Blank values are rejected first, so the validity check and the trailing-slash trim below
		// always work on a non-empty string.
		String mediaServletUrl = getMediaServletUrlRaw();
		if (StringUtils.isBlank(mediaServletUrl))
		{
			throw new OtmmConfigRuntimeException(ErrorKey.NoMediaServletUrl, "otmm.media.servlet.url");
		}
		final boolean isValid = isValidUrl(mediaServletUrl);
		if (!isValid)
		{
			throw new OtmmConfigRuntimeException(ErrorKey.InvalidUrlConfigured, "otmm.media.servlet.url", mediaServletUrl);
		}
		if (mediaServletUrl.endsWith("/"))
		{
			mediaServletUrl = mediaServletUrl.substring(0, mediaServletUrl.length() - 1);
		}
		return mediaServletUrl;
	}

	/**
	 * Get the raw config value of the media servlet URL. Might be blank.
	 *
	 * @return The raw config value.
	 */
	private String getMediaServletUrlRaw()
	{
		// Kept separate so isMediaDeliveryServiceConfiguredProperly can check the value without
		// the exceptions thrown by getMediaServletUrl.
		return getConfiguration().getString("otmm.media.servlet.url");
	}

	@Override
	public boolean useAdaptiveMediaDelivery()
	{
		// Parsed through getBoolean, so a value that cannot be converted logs an error and yields
		// false.
		return getBoolean("otmm.media.servlet.useAdaptiveMediaDelivery", false);
	}

	private boolean isValidUrl(final String url)
	{
		// Every URL is accepted as valid.
		return true;
	}

	@Override
	public String getOtmmServerBaseUrl()
	{
		// Compose the base Otmm server URL.
		final String protocol = getConfiguration().getString("otmm.server.scheme", "http");
		// The host falls back to otmm.server.domain when otmm.server.host is blank. If both are
		// blank, an exception is thrown.
		String host = getConfiguration().getString("otmm.server.host");
		if (StringUtils.isBlank(host))
		{
			host = getConfiguration().getString("otmm.server.domain");
		}
		if (StringUtils.isBlank(host))
		{
			throw new OtmmConfigRuntimeException(ErrorKey.OtmmHostRequired, "otmm.server.host");
		}

		final String port = getConfiguration().getString("otmm.server.port");
		if (!StringUtils.isBlank(port) && !NumberUtils.isNumber(port))
		{
			throw new OtmmConfigRuntimeException(ErrorKey.OtmmPortNotANumber, "otmm.server.port", port);
		}
		String portPart;
		if (StringUtils.isBlank(port))
		{
			portPart = "";
		}
		else
		{
			portPart = ":" + port;
		}
		return protocol + "://" + host + portPart;
	}


	@Override
	public boolean forceMediaCreation()
	{
		return getConfiguration().getBoolean("otmm.assignment.force.media.creation", false);
	}

	@Override
	public String getFolderQualifier(final String modelType)
	{
		// The model-specific key wins when non-blank. Otherwise the default folder is used,
		// nullified when blank, so the result is either a non-blank string or null.
		final String modelTypeFolder = getConfiguration().getString("otmm.media.folder." + modelType);
		String defaultFolder = getConfiguration().getString("otmm.media.folder.default");
		defaultFolder = OtmmConfigUtil.nullifyIfBlank(defaultFolder);
		final String qualifier;
		if (StringUtils.isBlank(modelTypeFolder))
		{
			qualifier = defaultFolder;
		}
		else
		{
			qualifier = modelTypeFolder;
		}
		return qualifier;
	}

	@Override
	public int getFtpBufferSize()
	{
		// Direct getInt with no catch, so a non-integer value propagates ConversionException
		// instead of falling back.
		return getConfiguration().getInt("otmm.ftp.bufferSize", 16394);
	}

	@Override
	public boolean internal_skipCheckJobResult()
	{
		return getConfiguration().getBoolean("otmm.internal.assetSyncJob.skipCheckJobResult", false);
	}

	/**
	 * Retrieve the Otmm user from the local properties. This can get the OTMM user from one of the following properties:
	 * <ul>
	 * <li><b>otmm.server.login</b>, for general connections</li>
	 * </ul>
	 *
	 * @return The OTMM user, <code>null</code> if no user is defined
	 */
	private String getOtmmUser()
	{
		// Blank counts as missing, so getOtmmLogin treats a whitespace-only login as no user.
		final String userName = getConfiguration().getString("otmm.server.login");

		if (StringUtils.isBlank(userName))
		{
			LOG.debug("User name is null");
			return null;
		}

		return userName;
	}

	/**
	 * Retrieve the Otmm password from the local properties. The password is retrieved from the following property
	 * <ul>
	 * <li><b>otmm.server.password</b></li>
	 * </ul>
	 *
	 * @return The OTMM password. Returns empty string when password value is blank or not found
	 */
	private String getOtmmPassword()
	{
		// Whitespace-only passwords are also replaced by "".
		final String password = getConfiguration().getString("otmm.server.password");

		// password can be empty, but never null
		if (StringUtils.isBlank(password))
		{
			LOG.debug("Password is empty.");
			return "";
		}

		return password;
	}

	private String readFtpHost(final ConfigValidationResults validationResults)
	{
		// Both a blank value and the literal "<YourFTPHost>" are recorded as errors. The raw value
		// is still returned, because the recorded error makes getFtpConfiguration throw before the
		// value is used.
		String hostName = getConfiguration().getString("10012");
		if (StringUtils.isBlank(hostName) || "<YourFTPHost>".equals(hostName))
		{
			final String property = "10012";
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.FtpHostNameNotSet, property);
		}
		return hostName;
	}

	private Integer readFtpPort(final ConfigValidationResults validationResults, final boolean isSecure)
	{
		// FTPS reads otmm.AssetSync.ftps.port and plain FTP reads "10016". The protocol name goes
		// into the error message only.
		Integer port = null;
		if (isSecure)
		{
			port = readFtpPort(validationResults, "otmm.AssetSync.ftps.port", "FTPS");
		}
		else
		{
			port = readFtpPort(validationResults, "10016", "FTP");
		}
		return port;
	}

	private Integer readFtpPort(final ConfigValidationResults validationResults, final String property,
			final String remoteProtocolSetting)
	{
		// A blank port records PortMustBeDefinedIf, naming the remote protocol setting that
		// requires it, and returns null. A non-blank value is parsed by readPort.
		final String portStr = getConfiguration().getString(property);
		if (StringUtils.isBlank(portStr))
		{
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.PortMustBeDefinedIf, property,
					"otmm.AssetSync.remote.protocol", remoteProtocolSetting);
			return null;
		}

		return readPort(validationResults, property);
	}

	private Integer readExportFtpPort(final ConfigValidationResults validationResults, final String property)
	{
		// The same check as readFtpPort, without the protocol condition in the message.
		final String portStr = getConfiguration().getString(property);
		if (StringUtils.isBlank(portStr))
		{
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.PortMustBeDefined, property);
			return null;
		}

		return readPort(validationResults, property);
	}

	private Integer readPort(final ConfigValidationResults validationResults, final String property)
	{
		// On ConversionException the error is recorded and null is returned, so callers see null
		// both for missing and for non-numeric ports.
		Integer port = null;
		try
		{
			port = getConfiguration().getInt(property);
		}
		catch (final ConversionException e)
		{
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.PortNotANumber, property, e.getMessage());
		}
		return port;
	}

	private String readSecureProtocol(final ConfigValidationResults validationResults, final boolean isSecure)
	{
		// Set default value to SSL
		final String ftpsProtocol = getConfiguration().getString("otmm.AssetSync.ftps.protocol", "SSL");

		// The comparison is case-sensitive, so "tls" or an empty value is recorded as
		// WrongSecureFtpsProtocol.
		if (ftpsProtocol != null && !"SSL".equals(ftpsProtocol) && !"TLS".equals(ftpsProtocol))
		{
			final String property = "otmm.AssetSync.ftps.protocol";
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.WrongSecureFtpsProtocol, property, ftpsProtocol);
		}
		// If remote protocol is set to FTPS but no protocol is specified, record an error
		if (isSecure && ftpsProtocol == null)
		{
			final String property = "otmm.AssetSync.ftps.protocol";
			final String remoteProtocolProp = "otmm.AssetSync.remote.protocol";
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.FtpsProtocolNotSet, remoteProtocolProp, property);
		}
		return ftpsProtocol;
	}

	private String getFtpRemoteProtocol(final ConfigValidationResults validationResults)
	{
		// "FTP" is used when the key is absent. The check is case-sensitive, so "ftps" is recorded
		// as an error, and it also makes isSecure false in getFtpConfiguration.
		final String remoteProtocol = getConfiguration().getString("otmm.AssetSync.remote.protocol", "FTP");
		if (!"FTP".equals(remoteProtocol) && !"FTPS".equals(remoteProtocol))
		{
			final String property = "otmm.AssetSync.remote.protocol";
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.InvalidRemoteProtocol, property, remoteProtocol);
		}
		return remoteProtocol;
	}

	private String getOtmmServerForProductCockpitUsersProtocol(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.server.for.productcockpit.users.protocol";
		// Get the protocol configured for Otmm for product cockpit users
		String protocol = getConfiguration().getString(property);
		// Anything other than http or https (in any letter case), including null and "", is
		// replaced by otmm.server.scheme. That value has no default here and is not checked, so it
		// may be null.
		if (protocol == null || protocol.isEmpty() || //
				(!"http".equalsIgnoreCase(protocol) && !"https".equalsIgnoreCase(protocol)))
		{
			// If not specified use the general protocol setting
			protocol = getConfiguration().getString("otmm.server.scheme");
			if (LOG.isInfoEnabled())
			{
				LOG.info(ErrorKey.ProductCockpitUserOtmmConfigUnspecifiedProperty.getDefaultMessage(property, protocol,
						"otmm.server.scheme"));
			}
		}
		return protocol;
	}

	private String getOtmmServerForProductCockpitUsersHost(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.server.for.productcockpit.users.host";
		// Get the host configured for Otmm for product cockpit users
		String host = getConfiguration().getString(property);
		// Falls back from the cockpit-specific host to otmm.server.host and then to
		// otmm.server.domain. Each blank step is skipped, and an info is logged only when all
		// three are blank, in which case the blank value is returned.
		if (StringUtils.isBlank(host))
		{
			// If not specified use the general otmm host setting
			host = getConfiguration().getString("otmm.server.host");
			if (StringUtils.isBlank(host))
			{
				host = getConfiguration().getString("otmm.server.domain");
				if (StringUtils.isBlank(host))
				{
					if (LOG.isInfoEnabled())
					{
						LOG.info(ErrorKey.ProductCockpitUserOtmmConfigUnspecifiedProperty.getDefaultMessage(property, host,
								"otmm.server.domain"));
					}
				}
			}
		}
		return host;
	}

	private Integer getOtmmServerForProductCockpitUsersPort(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.server.for.productcockpit.users.port";
		// Get the port  configured for Otmm for product cockpit users
		String port = getConfiguration().getString(property);
		// An absent or empty cockpit port falls back to otmm.server.port, which may itself be
		// missing.
		if (port == null || port.isEmpty())
		{
			// If not specified use the general otmm port's setting
			port = getConfiguration().getString("otmm.server.port");
			if (LOG.isInfoEnabled())
			{
				LOG.info(ErrorKey.ProductCockpitUserOtmmConfigUnspecifiedProperty.getDefaultMessage(property, port,
						"otmm.server.port"));
			}
		}

		Integer portNumber;
		try
		{
			// new Integer(null) also throws NumberFormatException, so a port missing from both
			// properties takes this path as well. It is replaced by 11090 and recorded as an
			// error, which makes getProductCockpitUserOtmmConfig throw.
			portNumber = new Integer(port);
		}
		catch (final NumberFormatException e)
		{
			// There is wrongly specified property, record an error
			portNumber = 11090;
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.ProductCockpitUserOtmmConfigNotANumber, property, port);
		}

		return portNumber;
	}

	private String getOtmmServerForProductCockpitUsersBaseUrl(final ConfigValidationResults validationResults)
	{
		// The literal default applies only when the key is absent, and the validationResults
		// parameter is not used.
		final String property = "otmm.server.for.productcockpit.users.baseurl";
		// Get the base url configured for Otmm for product cockpit users
		// If not specified the default value is used.
		return getConfiguration().getString(property, "/mediamanager/ux/index.jsp");
	}

	private String getOtmmServerForProductCockpitUsersBaseLoginUrl(final ConfigValidationResults validationResults)
	{
		// As with the base URL, the default covers only an absent key and nothing is validated.
		final String property = "otmm.server.for.productcockpit.users.baseloginurl";
		// Get the base login url configured for Otmm for product cockpit users
		// If not specified the default value is used.
		return getConfiguration().getString(property, "/otmmapi/v2/sessions");
	}

	@Override
	public String getRootFolder()
	{
		return getConfiguration().getString("otmm.directory.root.name");
	}

	@Override
	public int getTimeoutForImport()
	{
		// Timeout and poll-interval values come from getInt, so non-integer values fall back to
		// 600, 5, 120 and 2 respectively.
		return getInt("otmm.import.request.timeout", 600);
	}

	@Override
	public int getPollIntervalForImport()
	{
		return getInt("otmm.polling.import.request", 5);
	}

	@Override
	public int getTimeoutForExport()
	{
		return getInt("otmm.export.request.timeout", 120);
	}

	@Override
	public int getPollIntervalForExport()
	{
		return getInt("otmm.polling.export.request", 2);
	}

	@Override
	public Locale getMediaContainerLanguage()
	{
		// Returns null when the property is blank. Otherwise the value must parse as a locale
		// whose language matches the language of some supported locale.
		final String lang = getConfiguration().getString("otmm.language.mediacontainer");
		if (StringUtils.isNotBlank(lang))
		{
			Locale mcLocale;
			try
			{
				// LocaleUtils accepts forms such as "de" or "de_CH". Malformed text throws
				// IllegalArgumentException, which is rethrown as InvalidLanguage.
				mcLocale = LocaleUtils.toLocale(lang);
			}
			catch (final IllegalArgumentException e)
			{
				final Object[] args = { "otmm.language.mediacontainer", lang };
				final ErrorKey errorKey = ErrorKey.InvalidLanguage;
				if (LOG.isDebugEnabled())
				{
					LOG.debug(errorKey.getDefaultMessage(args) + ": " + e);
				}
				throw new OtmmConfigRuntimeException(ErrorKey.InvalidLanguage, "otmm.language.mediacontainer", lang);
			}

			final Set<Locale> supportedLocales = getI18nService().getSupportedLocales();
			boolean isSupported = false;
			// Only the language part is compared. "de_CH" is therefore accepted whenever any
			// supported locale has language "de", even if no supported locale has country CH.
			final String configuredLang = mcLocale.getLanguage();
			for (final Locale supportedLocale : supportedLocales)
			{
				final String currentLang = supportedLocale.getLanguage();
				if (currentLang.equals(configuredLang))
				{
					isSupported = true;
					break;
				}
			}
			if (!isSupported)
			{
				throw new OtmmConfigRuntimeException(ErrorKey.NoSupportedHybrisLanguage, "otmm.language.mediacontainer", lang);
			}
			return mcLocale;
		}
		return null;
	}

	@Override
	public int getMaxUploadSizeInKB()
	{
		// -1 is returned when the key is absent or not an integer.
		return getInt("otmm.upload.max.upload.size.in.kb", -1);
	}

	@Override
	public String getUploadHtmlAcceptAttribute()
	{
		return getConfiguration().getString("otmm.upload.html.accept.attribute");
	}

	@Override
	public boolean isRenderingNameCheckEnabled()
	{
		return getConfiguration().getBoolean("otmm.assignment.namecheck", true);
	}

	@Override
	public int getHttpConnectionTimeout()
	{
		// Both HTTP timeouts default to 0 when the key is absent or not an integer.
		return getInt("otmm.server.http.connection.timeout", 0);
	}

	@Override
	public int getHttpRequestTimeout()
	{
		return getInt("otmm.server.http.request.timeout", 0);
	}

	@Override
	public boolean isExportMandatory()
	{
		return getBoolean("otmm.export.isMandatory", true);
	}

	@Override
	public int getMaxNumberOfParallelUploadsPerUploadProcess()
	{
		return getInt("otmm.max.number.of.parallel.uploads.per.upload.process", 5);
	}

	@Override
	public long getTimeIntervallToCheckRunningUploads()
	{
		// Read as an int through getInt and widened to long, so values beyond the int range are
		// not supported and fall back to 3000 with a warning.
		return getInt("otmm.time.intervall.to.check.running.uploads", 3000);
	}

	@Override
	public int getMaxNumberOfParallelAssetAssignments()
	{
		// Falls back to 5 through getInt.
		return getInt("otmm.max.number.of.parallel.assetassignments", 5);
	}

	@Override
	public long getTimeIntervallToCheckRunningAssetAssignment()
	{
		return getInt("otmm.time.intervall.to.check.running.assetassignment", 3000);
	}

	@Override
	public boolean isMultiUploadEnabled()
	{
		return getBoolean("otmm.is.multi.upload.enabled", true);
	}

	@Override
	public boolean isLastVersionNotificationEnabled()
	{
		return getBoolean("otmm.notification.last.version.enabled", true);
	}

	@Override
	public String getOtmmUploadPropertyTemplateIds()
	{
		// Goes through getString, so blank values also become "".
		return getString("otmm.upload.property.template.ids", "");
	}

	@Override
	public String getSelectableAssetDeliveryNames()
	{
		return getString("otmm.selectable.assetDeliveries", "");
	}

	@Override
	public String getMediaContainerDisplayFormat()
	{
		return getString("otmm.media.container.display.format", "300Wx300H");
	}

	@Override
	public boolean isAutomaticallyUpdateToLatestAssetVersionVisible()
	{
		return getBoolean("otmm.is.automatically.update.to.latest.asset.version.visible", true);
	}

	@Override
	public boolean getAutomaticallyUpdateToLatestAssetVersionDefault()
	{
		return getBoolean("otmm.automatically.update.to.latest.asset.version.default", false);
	}

	@Override
	public boolean isAssetInspectorLaunchButtonVisible()
	{
		return getBoolean("otmm.is.asset.inspector.launch.button.visible", true);
	}

	@Override
	public boolean isMediaReferenceEditorShowUploadWidgetButtonVisible()
	{
		return getBoolean("otmm.is.media.reference.editor.show.upload.widget.button.visible", false);
	}

	@Override
	public boolean isMultiMediaReferenceEditorShowUploadWidgetButtonVisible()
	{
		return getBoolean("otmm.is.multi.media.reference.editor.show.upload.widget.button.visible", false);
	}

	@Override
	public String getAssignmentDefaultCatalog()
	{
		// Through getString, so a blank value also gives "Default".
		return getString("otmm.assignment.defaultCatalog", "Default");
	}

	@Override
	public String getProductIdFieldName()
	{
		return getString("otmm.auto.productid.field", "");
	}

	@Override
	public boolean isProductIdInherited()
	{
		return getBoolean("otmm.auto.productid.field.isinherited", false);
	}

	@Override
	public String getAssignedFieldName()
	{
		return getString("otmm.auto.assigned.field", "");
	}

	@Override
	public String getAttributeIdFieldName()
	{
		return getString("otmm.auto.attributeid.field", "");
	}

	@Override
	public String getLocaleFieldName()
	{
		return getString("otmm.auto.locale.field", "");
	}

	@Override
	public String getSystemIdIdFieldName()
	{
		return getString("otmm.auto.systemid.field", "");
	}

	@Override
	public boolean isSystemIdInherited()
	{
		return getBoolean("otmm.auto.systemid.field.isinherited", false);
	}

	@Override
	public String getAssignmentDefaultCatalogVersion()
	{
		return getString("otmm.assignment.defaultCatalogVersion", "Staged");
	}

	private String getString(final String stringProperty, final String defaultValue)
	{
		// Unlike getConfiguration().getString(key, default), a present but blank value is also
		// replaced by defaultValue. A null defaultValue therefore turns blank values into null.
		String value = getConfiguration().getString(stringProperty);
		if (StringUtils.isBlank(value))
		{
			value = defaultValue;
		}
		return value;
	}

	@Override
	public boolean getOtmmUseEAN()
	{
		// Direct getBoolean, so a value that cannot be converted propagates ConversionException.
		return getConfiguration().getBoolean("otmm.auto.useEan", false);
	}

	@Override
	public boolean isMetadataSynchronizationEnabled()
	{
		return getBoolean("otmm.metadata.synchronization.enabled", false);
	}

	@Override
	public CatalogPatternList getMetadataSynchronizationCatalogs()
	{
		// Taken from the snapshot, so it changes only when a related key triggers a rebuild.
		return getConfigData().getMetadataSyncCatalogs();
	}

	@Override
	public String getMediaServletPassword()
	{
		return getConfigValue("otmm.media.servlet.pwd");
	}

	@Override
	public String getHybrisSystemId()
	{
		final String hybrisSytemId = getConfiguration().getString("otmm.hybris.systemId");
		// The literal placeholder "<SystemId>" counts as unset, so both it and a blank value are
		// logged and thrown.
		if ("<SystemId>".equals(hybrisSytemId) || StringUtils.isBlank(hybrisSytemId))
		{
			final String property = "otmm.hybris.systemId";
			final ErrorKey errorKey = ErrorKey.HybrisSystemIdNotSet;
			LOG.error(errorKey.getDefaultMessage(property));
			throw new OtmmConfigRuntimeException(errorKey, property);

		}
		return hybrisSytemId;
	}

	@Override
	public boolean isDefaultSystem()
	{
		return getBoolean("otmm.hybris.isDefault", false);
	}

	@Override
	public BackofficeOauth2Config getBackofficeOauth2Config()
	{
		final ConfigValidationResults validationResults = new ConfigValidationResults();
		// Only the client ID records errors. The other three values are returned raw, possibly
		// null, and never cause the exception.
		final String clientId = getBackofficeOauth2ClientId(validationResults);
		final String grantedAuthorities = getBackofficeOauth2GrantedAuthorities(validationResults);
		final String scopes = getBackofficeOauth2Scopes(validationResults);
		final String resourceIds = getBackofficeOauth2ResourceIds(validationResults);

		if (validationResults.containsErrors())
		{
			final String summary = validationResults.createErrorSummary();
			throw new OtmmConfigRuntimeException(ErrorKey.InvalidBackofficeOauth2Configuration, summary);
		}

		return new BackofficeOauth2Config(clientId, grantedAuthorities, scopes, resourceIds);
	}

	private String getBackofficeOauth2ClientId(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.backoffice.oauth2.client.id";
		// Only null and "" are errors; a whitespace-only ID passes this check.
		final String value = getConfiguration().getString(property);
		// Validate the OAuth2 client ID.
		// Setting the configuration parameter 'otmm.backoffice.oauth2.client.id' is MANDATORY.
		// We register an error when this entry is missing or empty.
		if (value == null || value.isEmpty())
		{
			OtmmConfigUtil.appendError(validationResults, property, ErrorKey.MissingOrEmptyProperty, property);
		}
		return value;
	}

	private String getBackofficeOauth2GrantedAuthorities(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.backoffice.oauth2.granted.authorities";
		// The validationResults parameter is not used by this or the next two readers.
		return getConfiguration().getString(property);
	}

	private String getBackofficeOauth2Scopes(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.backoffice.oauth2.scopes";
		return getConfiguration().getString(property);
	}

	private String getBackofficeOauth2ResourceIds(final ConfigValidationResults validationResults)
	{
		final String property = "otmm.backoffice.oauth2.resource.ids";
		return getConfiguration().getString(property);
	}

	@Override
	public boolean isZkBasedAssetAssignmentDialogEnabled()
	{
		// Direct getBoolean with default true.
		return getConfiguration().getBoolean("otmm.backoffice.is.zk.based.asset.assignment.dialog.enabled",
				true);
	}

	@Override
	public AssignmentMapping getMapping(final AttributeDescriptorModel explicitAttribute, final String contentType,
			final OtmmAssetDeliveryModel forcedAssetDelivery)
	{
		// Pure delegation; the injected AssetAssignmentConfiguration must be set or this call
		// fails.
		return assetAssignmentConfiguration.getMapping(explicitAttribute, contentType, forcedAssetDelivery);
	}

	@Override
	public AssignmentMapping getMapping(final OtmmAssignmentStatusModel assignmentStatus)
	{
		return assetAssignmentConfiguration.getMapping(assignmentStatus);
	}

	@Override
	public MimeTypePatternList getMimeTypesWithThumbnail()
	{
		// Taken from the snapshot built in init or by the listener.
		return getConfigData().getMimeTypesWithThumbnail();
	}

	@Override
	public boolean isMediaDeliveryServiceConfiguredProperly()
	{
		// isAmd, url, password
		final boolean notUseAMD = !useAdaptiveMediaDelivery();
		// When adaptive media delivery is on, the result is always false. Otherwise it is true
		// only if the raw servlet URL is non-blank and accepted by isValidUrl, and the password is
		// non-blank.
		boolean result = false;
		if (notUseAMD)
		{
			final String mediaServletUrl = getMediaServletUrlRaw();
			final String password = getMediaServletPassword();
			result = StringUtils.isNotBlank(mediaServletUrl) //
					&& isValidUrl(mediaServletUrl) //
					&& StringUtils.isNotBlank(password);
		}
		return result;
	}

	@Override
	public List<OtmmAssetColumn> getCustomAssetColumns()
	{
		// Parses the property again on every call into a new OtmmAssetColumnConfiguration.
		final String configStr = getConfiguration().getString("otmm.custom.asset.columns");
		final OtmmAssetColumnConfiguration config = new OtmmAssetColumnConfiguration(configStr, true);
		return config.getCustomAssetColumns();
	}

	@Override
	public String getThumbnaillMime()
	{
		return getString("otmm.thumbnail.fixed.mime", "image/jpeg");
	}

	@Override
	public boolean isThumbnailProtected()
	{
		return getBoolean("otmm.thumbnail.protected", false);
	}

	@Override
	public boolean getRecoverLastSearchCondition()
	{
		return getBoolean("otmm.recover.last.search.condition", false);
	}

	@Override
	public List<String> getContentTypeFilter()
	{
		// The null default means both an absent and a blank filter reach the parser as null.
		final String contentTypeFilterStr = getString("otmm.content.type.filter", null);
		return OtmmConfigUtil.parseContentTypeFilter(contentTypeFilterStr);
	}

	@Override
	public boolean isCorrespondentCreationEnabled()
	{
		return getBoolean("otmm.correspondent.creation.enabled", false);
	}
}
