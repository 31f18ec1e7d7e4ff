/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what a widget instance offers its
 * controller, editors and renderers.
 */
package com.hybris.cockpitng.engine;

import com.hybris.cockpitng.core.WidgetSettings;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.ConfigContext;
import com.hybris.cockpitng.core.model.WidgetModel;

/**
 * One widget instance on a page: its model, its settings, its output sockets, and the back-office
 * configuration it is shown with.
 */
public interface WidgetInstanceManager
{
	WidgetModel getModel();

	WidgetSettings getWidgetSettings();

	/** Hands the data to the inputs that this widget's output socket is connected to. */
	void sendOutput(String socketId, Object data);

	/** The configuration of the context, of the configuration type (e.g. Base). */
	<T> T loadConfiguration(ConfigContext context, Class<T> configurationType) throws CockpitConfigurationException;
}
