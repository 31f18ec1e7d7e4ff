/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of editors and actions that use the sockets of their widget.
 */
package com.hybris.cockpitng.engine.impl;

import com.hybris.backoffice.host.WidgetInstance;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.events.SocketEvent;

import org.zkoss.zk.ui.event.EventListener;

/**
 * Sends its outputs through the outputs of the widget it is rendered in, and listens to the widget's inputs.
 */
public abstract class AbstractComponentWidgetAdapterAware
{
	private WidgetInstanceManager widgetInstanceManager;

	/** The widget it is rendered in; its host sets it before it renders. */
	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	public void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}

	/** Hands the data of the widget's input socket to the listener, as a {@link SocketEvent}. */
	public void addSocketInputEventListener(final String socketId, final EventListener<SocketEvent> listener)
	{
		((WidgetInstance) widgetInstanceManager).addInputListener(socketId, listener);
	}
}
