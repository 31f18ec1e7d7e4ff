/*
 * Stand-in for the back-office UI framework (stubs/backoffice): one widget mounted on a page.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.core.Widget;
import com.hybris.cockpitng.core.WidgetSettings;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationService;
import com.hybris.cockpitng.core.config.ConfigContext;
import com.hybris.cockpitng.core.model.WidgetModel;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.events.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * A widget on a page: its controller, its view's container, its settings and model; its outputs go to the
 * inputs they are connected to on the same page, and its inputs to the controller's methods of the socket and
 * to the listeners of the socket (the editors and actions it shows).
 */
public class WidgetInstance implements WidgetInstanceManager
{
	private final CockpitPage page;
	private final String id;
	private final DefaultWidgetController controller;
	private final Widget widget;
	private final WidgetSettings settings = new WidgetSettings();
	private final Map<String, Object> values = new HashMap<>();
	private final Map<String, List<EventListener<SocketEvent>>> inputListeners = new HashMap<>();
	private final WidgetModel model = new WidgetModel()
	{
		@Override
		public <T> T getValue(final String key, final Class<T> type)
		{
			return type.cast(values.get(key));
		}

		@Override
		public void put(final String key, final Object value)
		{
			values.put(key, value);
		}

		@Override
		public void remove(final String key)
		{
			values.remove(key);
		}
	};

	WidgetInstance(final CockpitPage page, final String id, final DefaultWidgetController controller, final Widget widget,
			final Map<String, String> settings)
	{
		this.page = page;
		this.id = id;
		this.controller = controller;
		this.widget = widget;
		this.settings.putAll(settings);
	}

	public String getId()
	{
		return id;
	}

	public DefaultWidgetController getController()
	{
		return controller;
	}

	public Widget getWidget()
	{
		return widget;
	}

	@Override
	public WidgetModel getModel()
	{
		return model;
	}

	@Override
	public WidgetSettings getWidgetSettings()
	{
		return settings;
	}

	@Override
	public void sendOutput(final String socketId, final Object data)
	{
		page.dispatch(id, socketId, data);
	}

	@Override
	public <T> T loadConfiguration(final ConfigContext context, final Class<T> configurationType) throws CockpitConfigurationException
	{
		return ((CockpitConfigurationService) SpringUtil.getBean("cockpitConfigurationService")).loadConfiguration(context,
				configurationType);
	}

	/** Hands the data of the input socket to the listener too. */
	public void addInputListener(final String socketId, final EventListener<SocketEvent> listener)
	{
		inputListeners.computeIfAbsent(socketId, id -> new ArrayList<>()).add(listener);
	}

	/** Hands the data of an input socket to the controller's methods and the listeners of that socket. */
	void receive(final String socketId, final Object data)
	{
		for (final EventListener<SocketEvent> listener : inputListeners.getOrDefault(socketId, List.of()))
		{
			try
			{
				listener.onEvent(new SocketEvent(socketId, data));
			}
			catch (final Exception e)
			{
				throw UiException.Aide.wrap(e);
			}
		}
		for (Class<?> type = controller.getClass(); type != null; type = type.getSuperclass())
		{
			for (final Method method : type.getDeclaredMethods())
			{
				final com.hybris.cockpitng.annotations.SocketEvent socketEvent = method
						.getAnnotation(com.hybris.cockpitng.annotations.SocketEvent.class);
				if (socketEvent != null && socketEvent.socketId().equals(socketId))
				{
					controller.invoke(method, data);
				}
			}
		}
	}
}
