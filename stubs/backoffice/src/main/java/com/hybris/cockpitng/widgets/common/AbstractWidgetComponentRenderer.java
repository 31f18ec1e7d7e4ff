/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of renderers of a widget's parts.
 */
package com.hybris.cockpitng.widgets.common;

import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import org.zkoss.zk.ui.Component;

/**
 * Renders a part of a widget (e.g. a list view's cell) for its configuration and data.
 */
public abstract class AbstractWidgetComponentRenderer<P, C, D>
{
	public abstract void render(P parent, C configuration, D data, DataType dataType, WidgetInstanceManager widgetInstanceManager);

	/** Tells that the component is rendered; nothing listens here. */
	protected void fireComponentRendered(final Component parent, final Component component, final C configuration, final D data)
	{
		// no listeners
	}
}
