/*
 * Stand-in for the commerce platform (stubs/platform): the base of every extension manager.
 */
package de.hybris.platform.jalo.extension;

import de.hybris.platform.core.Tenant;
import de.hybris.platform.util.JspContext;

import java.util.Map;

/**
 * An extension's manager: created by the tenant from extensioninfo.xml, then initialised.
 */
public abstract class Extension
{
	private Tenant tenant;

	/** The extension's name as its extensioninfo.xml gives it. */
	public abstract String getName();

	public Tenant getTenant()
	{
		return tenant;
	}

	public void setTenant(final Tenant tenant)
	{
		this.tenant = tenant;
	}

	public void init()
	{
		// nothing by default
	}

	public void destroy()
	{
		// nothing by default
	}

	public void createEssentialData(final Map<String, String> params, final JspContext jspc) throws Exception
	{
		// nothing by default
	}

	public void createProjectData(final Map<String, String> params, final JspContext jspc) throws Exception
	{
		// nothing by default
	}
}
