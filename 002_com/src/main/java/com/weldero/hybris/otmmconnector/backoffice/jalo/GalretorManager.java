/*
 * Extension manager for this extension. getInstance looks the manager up by extension name in the
 * current tenant's extension registry. The constructor and the init and destroy lifecycle hooks
 * only write debug log lines, and the essential-data and project-data hooks do nothing.
 */
package com.weldero.hybris.otmmconnector.backoffice.jalo;

import com.weldero.hybris.otmmconnector.backoffice.constants.GalretorConstants;

import de.hybris.platform.core.Registry;
import de.hybris.platform.util.JspContext;

import java.util.Map;

import org.apache.log4j.Logger;

public class GalretorManager extends GeneratedGalretorManager
{
	private static final Logger LOG = Logger.getLogger(GalretorManager.class.getName());

	public static GalretorManager getInstance()
	{
		// The cast succeeds only if the extension registered under EXTENSIONNAME is an instance of
		// this class; otherwise it throws ClassCastException.
		return (GalretorManager) Registry.getCurrentTenant().getJaloConnection().getExtensionManager()
				.getExtension(GalretorConstants.EXTENSIONNAME);
	}

	public GalretorManager()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("constructor of GalretorManager called.");
		}
	}

	@Override
	public void init()
	{
		// The guard avoids building the message string and reading the tenant ID when debug
		// logging is off.
		if (LOG.isDebugEnabled())
		{
			LOG.debug("init() of YbackofficeManager called. " + getTenant().getTenantID());
		}
	}

	@Override
	public void destroy()
	{
		if (LOG.isDebugEnabled())
		{
			LOG.debug("destroy() of YbackofficeManager called, current tenant: " + getTenant().getTenantID());
		}
	}

	@Override
	public void createEssentialData(final Map<String, String> params, final JspContext jspc)
	{
		//implement here code creating essential data below ...

		//... until here
	}

	@Override
	public void createProjectData(final Map<String, String> params, final JspContext jspc)
	{
		//implement here code creating project data below ...

		//... until here
	}
}
