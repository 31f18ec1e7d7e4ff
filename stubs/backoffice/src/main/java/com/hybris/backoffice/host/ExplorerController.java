/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the explorer, the widget that leads to the
 * list views.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.util.DefaultWidgetController;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.A;
import org.zkoss.zul.Vlayout;

/**
 * Links to the list view of each type that the configuration gives one.
 */
public class ExplorerController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;

	@WireVariable
	private transient CockpitConfigurationService cockpitConfigurationService;

	private Vlayout links;

	@Override
	public void initialize(final Component comp)
	{
		for (final String type : cockpitConfigurationService.getConfiguredTypes("listview"))
		{
			final A link = new A(type);
			link.setHref("list.zul?type=" + type);
			links.appendChild(link);
		}
	}
}
