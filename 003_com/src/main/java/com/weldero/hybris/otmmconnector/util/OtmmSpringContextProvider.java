package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * This class allows to obtain the current Spring Context from everywhere.
 */
public class OtmmSpringContextProvider implements ApplicationContextAware
{
	// The contexts for multiple tenants
	private static Map<String, ApplicationContext> tenant2context = new HashMap<String, ApplicationContext>();
	// Backup context in case no context is registered for the current tenant
	private static ApplicationContext context;

	/**
	 * Retrieve the application context that is needed when no Spring class implements ApplicationContextAware.
	 * 
	 * @return the Spring Application Context
	 */
	public static ApplicationContext getApplicationContext()
	{
		// Lookup uses the tenant ID while registration keys by context ID, so a context is found
		// only when the two are equal. Otherwise the first registered context is returned, or null
		// before any registration.
		final Tenant tenant = Registry.getCurrentTenant();
		final ApplicationContext ac = tenant2context.get(tenant.getTenantID());
		if (ac != null)
		{
			return ac;
		}
		else
		//no context registered for this tenant yet, fall back to the first one received
		{
			return context;
		}
	}

	@Override
	public void setApplicationContext(final ApplicationContext ctx)
	{
		//all tenants have different ids
		if (context == null)
		{
			// Only the first context received becomes the fallback; later ones never replace it.
			context = ctx;
		}
		// The static map is shared by all instances. A later context with the same ID replaces the
		// earlier one.
		tenant2context.put(ctx.getId(), ctx);
	}
}
