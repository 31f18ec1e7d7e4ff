/*
 * Extension manager for the extension named by ZenvarexConstants.EXTENSIONNAME. getInstance
 * fetches it from the current tenant's Jalo extension manager and casts it. The lifecycle methods
 * only log at debug level, including the tenant id, and both data-creation hooks do nothing.
 */
package com.weldero.hybris.otmmconnector.ui.jalo;

import com.weldero.hybris.otmmconnector.ui.constants.ZenvarexConstants;

import de.hybris.platform.core.Registry;
import de.hybris.platform.util.JspContext;

import java.util.Map;

import org.apache.log4j.Logger;

public class ZenvarexManager extends GeneratedZenvarexManager {

	private static final Logger LOG = Logger.getLogger(ZenvarexManager.class
			.getName());

	public static ZenvarexManager getInstance() {
		// The cast succeeds only if the extension registered under that name is an instance of
		// this class.
		return (ZenvarexManager) Registry.getCurrentTenant()
				.getJaloConnection().getExtensionManager()
				.getExtension(ZenvarexConstants.EXTENSIONNAME);
	}

	public ZenvarexManager() {
		if (LOG.isDebugEnabled()) {
			LOG.debug("constructor of ZenvarexManager called.");
		}
	}

	public void init() {

		if (LOG.isDebugEnabled()) {
			// The tenant id is read through getTenant when init runs, not when the object is
			// constructed.
			LOG.debug("init() of ZenvarexManager called. "
					+ getTenant().getTenantID());
		}
	}

	public void destroy() {

		if (LOG.isDebugEnabled()) {
			LOG.debug("destroy() of ZenvarexManager called, current tenant: "
					+ getTenant().getTenantID());
		}
	}

	@Override
	public void createEssentialData(Map<String, String> params, JspContext jspc) {
			//	no code here
	}

	@Override
	public void createProjectData(Map<String, String> params, JspContext jspc) {
			// no code here
	}

}
