/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what a widget instance offers its
 * controller, editors and renderers.
 */
package com.hybris.cockpitng.engine;

import com.hybris.cockpitng.core.WidgetSettings;
import com.hybris.cockpitng.core.model.WidgetModel;

/**
 * One widget instance on a page: its model, its settings, and its output sockets.
 */
public interface WidgetInstanceManager
{
	WidgetModel getModel();

	WidgetSettings getWidgetSettings();

	/** Hands the data to the inputs that this widget's output socket is connected to. */
	void sendOutput(String socketId, Object data);
}
