/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): helpers of the cockpit's views.
 */
package de.hybris.platform.cockpit.util;

import de.hybris.platform.util.Config;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Execution;
import org.zkoss.zk.ui.Executions;

/**
 * Helpers of the cockpit's views: test ids, URLs of the web application, the cockpit's parameters.
 */
public final class UITools
{
	private UITools()
	{
		// static access only
	}

	/** Gives the component the id UI tests address it by. */
	public static void applyTestID(final Component component, final String id)
	{
		component.setId(id);
	}

	/** A URL of this web application (starting with /) as the browser requests it; any other as it is. */
	public static String getAdjustedUrl(final String url)
	{
		return url != null && url.startsWith("/") && !url.startsWith("//") ? Executions.encodeURL(url) : url;
	}

	/** A parameter of the cockpit: the web application's init parameter of that name, else the setting. */
	public static String getCockpitParameter(final String name, final Execution execution)
	{
		final String value = execution.getDesktop().getWebApp().getInitParameter(name);
		return value != null ? value : Config.getParameter(name);
	}
}
