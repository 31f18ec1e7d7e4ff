package com.weldero.hybris.otmmconnector.ui.systemsetup;

import com.weldero.hybris.otmmconnector.ui.constants.ZenvarexConstants;

import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupContext;
import de.hybris.platform.core.initialization.SystemSetupParameter;
import de.hybris.platform.core.initialization.SystemSetupParameterMethod;
import de.hybris.platform.impex.jalo.Importer;
import de.hybris.platform.impex.jalo.media.DefaultMediaDataHandler;
import de.hybris.platform.impex.jalo.media.MediaDataTranslator;
import de.hybris.platform.util.CSVReader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs on both initialization and update as project data, so both cockpit imports may run again on
 * every update.
 */
@SystemSetup(extension = "zenvarex", process = SystemSetup.Process.ALL, type = SystemSetup.Type.PROJECT)
public class ZenvarexSystemSetup
{

	/**
	 * The logger.
	 */
	private static final Log LOG = LogFactory.getLog(ZenvarexSystemSetup.class);

	/**
	 * The setup parameter name for product cockpit configuration import.
	 */
	private static final String PARAM_IMPORT_DATA_FOR_PRODUCT_COCKPIT = "importDataForProductCockpit";

	/**
	 * The setup parameter name for cms cockpit configuration import.
	 */
	private static final String PARAM_IMPORT_DATA_FOR_CMS_COCKPIT = "importDataForCmsCockpit";

	/**
	 * String constant with value "yes".
	 */
	private static final String YES = "yes";

	/**
	 * String constant with value "no".
	 */
	private static final String NO = "no";

	/**
	 * Provides the parameters offered during system setup for this extension.
	 * 
	 * @return list containing initialization parameters.
	 */
	@SystemSetupParameterMethod
	public List<SystemSetupParameter> getSystemSetupParameters()
	{
		final List<SystemSetupParameter> params = new ArrayList<>();
		// Import configuration data for product cockpit
		final SystemSetupParameter importDataForProductCockpitParameter =
				new SystemSetupParameter(PARAM_IMPORT_DATA_FOR_PRODUCT_COCKPIT);
		importDataForProductCockpitParameter.setLabel("Import Product Cockpit Data?");
		// Marking yes as the default preselects it, so a setup run that keeps the defaults imports
		// both files.
		importDataForProductCockpitParameter.addValue(YES, true);
		importDataForProductCockpitParameter.addValue(NO);
		params.add(importDataForProductCockpitParameter);
		// Import configuration data for cms cockpit
		final SystemSetupParameter importDataForCmsCockpitParameter = new SystemSetupParameter(PARAM_IMPORT_DATA_FOR_CMS_COCKPIT);
		importDataForCmsCockpitParameter.setLabel("Import CMS Cockpit Data?");
		importDataForCmsCockpitParameter.addValue(YES, true);
		importDataForCmsCockpitParameter.addValue(NO);
		params.add(importDataForCmsCockpitParameter);
		return params;
	}

	/**
	 * Imports the cockpit configuration data unless the matching parameter is set to something other than "yes".
	 * 
	 * @param context
	 *           the system setup context.
	 */
	@SystemSetup
	public void importData(final SystemSetupContext context)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("importData(SystemSetupContext): ENTER context=" + context);
		}

		// The key carries the extension name and an underscore as a prefix. A null value, meaning
		// the parameter was not submitted, counts as yes.
		String importDataForProductCockpitParameter = context
				.getParameter("zenvarex" + "_" + PARAM_IMPORT_DATA_FOR_PRODUCT_COCKPIT);
		// Only a value other than yes skips the import.
		if (null == importDataForProductCockpitParameter || YES.equals(importDataForProductCockpitParameter))
		{
			importImpex("/impex/productcockpit_config.impex");
		}

		String importDataForCmsCockpitParameter = context
				.getParameter("zenvarex" + "_" + PARAM_IMPORT_DATA_FOR_CMS_COCKPIT);
		if (null == importDataForCmsCockpitParameter || YES.equals(importDataForCmsCockpitParameter))
		{
			importImpex("/impex/cmscockpit_config.impex");
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("importData(SystemSetupContext): LEAVE");
		}
	}

	/**
	 * Imports the given CSV file with Impex import utility.
	 * 
	 * @param impexFilePath
	 *           path to the CSV file as to be loaded as resource by the ClassLoader.
	 */
	private void importImpex(final String impexFilePath)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("importCsv(String): ENTER impexFilePath=\"" + impexFilePath + "\".");
		}

		// Starts as null so the catch block can log even when the failure happens before the path
		// is resolved.
		String impexFileCanonicalPath = null;
		try
		{
			// This handler is set globally and must be removed in finally, so it does not stay
			// installed after a failed import.
			MediaDataTranslator.setMediaDataHandler(new DefaultMediaDataHandler());
			// The leading slash resolves from the classpath root. File(URI) accepts only file
			// URIs. A missing resource fails here and is caught below.
			final File impexFile = new File(ZenvarexConstants.class.getResource(impexFilePath).toURI());
			impexFileCanonicalPath = impexFile.getCanonicalPath();
			if (LOG.isInfoEnabled())
			{
				LOG.info("importCsv(String): Importing \"" + impexFileCanonicalPath + "\".");
			}

			final CSVReader reader = new CSVReader(impexFile, "UTF-8");
			try
			{
				final Importer importer = new Importer(reader);
				// -1 removes the pass limit, so lines that reference items defined further down can be
				// retried.
				importer.setMaxPass(-1);
				importer.importAll();
				// Unresolved lines are only logged. Setup continues.
				if (importer.hasUnresolvedLines())
				{
					LOG.error("importCsv(String): Error while importing \"" + impexFileCanonicalPath + "\". Import has "
							+ importer.getDumpedLineCountPerPass() + " unresolved lines.");
				}
			}
			finally
			{
				reader.close();
			}
		}
		catch (final Exception e)
		{
			// No exception is rethrown, so one failed file does not stop the other import.
			LOG.error("importCsv(String): Error while importing \"" + impexFileCanonicalPath + "\".", e);
		}
		finally
		{
			MediaDataTranslator.unsetMediaDataHandler();
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("importCsv(String): LEAVE");
		}
	}

}
