package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;

/**
 * Collects errors, warnings and infos in separate lists. Only errors stop processing, and only
 * through reportErrors.
 */
public class ConfigValidationResults {

	private List<ConfigError> configErrors = new ArrayList<ConfigError>();
	private List<ConfigError> configWarnings = new ArrayList<ConfigError>();
	private List<ConfigError> configInfos = new ArrayList<ConfigError>();

	/**
	 * add an error
	 * 
	 * @param error
	 */
	public void addError(ConfigError error) {
		configErrors.add(error);
	}

	/**
	 * add a warning
	 * 
	 * warnings could be used by configuration parameters whose value do not
	 * prevent the functioning OTMM Connector; however when receiving this
	 * warning the user might choose other values for these parameters.
	 * 
	 * @param warning
	 */

	public void addWarning(ConfigError warning) {
		configWarnings.add(warning);
	}

	/**
	 * add an info
	 * 
	 * @param info
	 */
	public void addInfo(ConfigError info) {
		configInfos.add(info);
	}

	/**
	 * check if at least one error has been added
	 * 
	 * @return <tt>true</tt> if at least one error is added, otherwise
	 *         <tt>false</tt>
	 */
	public boolean containsErrors() {
		return !configErrors.isEmpty();
	}

	/**
	 * check if at least one warning has been added
	 * 
	 * @return <tt>true</tt> if at least one warning is added, otherwise
	 *         <tt>false</tt>
	 */
	public boolean containsWarnings() {
		return !configWarnings.isEmpty();
	}

	/**
	 * check if at least one info has been added
	 * 
	 * @return <tt>true</tt> if at least one info is added, otherwise <tt>false</tt>
	 */
	public boolean containsInfos() {
		return !configInfos.isEmpty();
	}

	/**
	 * access the errors
	 * 
	 * @return unmodifiable list of the errors
	 */
	public List<ConfigError> getConfigErrors() {
		return Collections.unmodifiableList(configErrors);
	}

	/**
	 * access the warnings
	 * 
	 * @return unmodifiable list of the warnings
	 */
	public List<ConfigError> getConfigWarnings() {
		return Collections.unmodifiableList(configWarnings);
	}

	/**
	 * access the infos
	 * 
	 * @return unmodifiable list of the infos
	 */
	public List<ConfigError> getConfigInfos() {
		return Collections.unmodifiableList(configInfos);
	}

	/**
	 * log the errors - in case that errors are reported and exception is thrown
	 * 
	 * @param logger
	 */
	public void reportErrors(Log logger) {
		// Logs a banner and every error message, then throws. Without errors it returns without
		// logging anything.
		if (containsErrors()) {
			logger.error(StringUtils.repeat("*", 50));
			// Centered in 46 characters so that, with "**" on both sides, the line is 50 wide like
			// the star rules; a longer title is not cut.
			String titel = new StringBuilder("**").append(
					StringUtils.center("OTMM Connector configuration errors",
							46) + "**").toString();
			logger.error(titel);
			logger.error(StringUtils.repeat("*", 50));
			logger.error("There are configuration errors. Details follows.");
			for (ConfigError configError : getConfigErrors()) {
				logger.error(configError.getMessage());
			}
			logger.error(StringUtils.repeat("*", 50));
			logger.error(StringUtils.repeat("*", 50));

			throw new OtmmConfigRuntimeException(
					ErrorKey.InvalidConfiguration);
		}
	}

	/**
	 * Never throws; each category is logged as one multi-line message.
	 */
	public void logWarningsAndInfos(Log logger) {
		if (containsWarnings()) {
			String summary = createWarnSummary();
			logger.warn(summary);
		}
		if (containsInfos()) {
			String summary = createInfoSummary();
			logger.info(summary);
		}
	}

	public String createErrorSummary() {
		List<ConfigError> configIssues = getConfigErrors();
		return createSummary(configIssues);
	}

	private String createWarnSummary() {
		List<ConfigError> configIssues = getConfigWarnings();
		return createSummary(configIssues);
	}

	private String createInfoSummary() {
		List<ConfigError> configIssues = getConfigInfos();
		return createSummary(configIssues);
	}

	/**
	 * One message per line, each ending in "\n"; an empty list gives an empty string.
	 */
	public static String createSummary(List<ConfigError> configIssues) {
		StringBuffer summaryBuffer = new StringBuffer();
		for (ConfigError error : configIssues) {
			summaryBuffer.append(error.getMessage());
			summaryBuffer.append("\n");
		}
		return summaryBuffer.toString();
	}
}
