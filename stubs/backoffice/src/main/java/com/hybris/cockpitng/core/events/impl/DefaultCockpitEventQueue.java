/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the cockpit event queue.
 */
package com.hybris.cockpitng.core.events.impl;

import com.hybris.cockpitng.core.events.CockpitEventQueue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.zkoss.zk.ui.Desktop;
import org.zkoss.zk.ui.Executions;

/**
 * Keeps the listeners of each event name with the page (ZK desktop) they were subscribed on, and hands a
 * published event to the listeners of the page it is published on.
 */
public class DefaultCockpitEventQueue implements CockpitEventQueue
{
	private static final String LISTENERS = DefaultCockpitEventQueue.class.getName();

	/** Subscribes the listener on the current page. */
	public void subscribe(final String eventName, final Consumer<DefaultCockpitEvent> listener)
	{
		listeners(Executions.getCurrent().getDesktop()).computeIfAbsent(eventName, name -> new ArrayList<>()).add(listener);
	}

	@Override
	public void publishEvent(final DefaultCockpitEvent event)
	{
		final List<Consumer<DefaultCockpitEvent>> subscribed = listeners(Executions.getCurrent().getDesktop()).get(event.getName());
		if (subscribed != null)
		{
			new ArrayList<>(subscribed).forEach(listener -> listener.accept(event));
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, List<Consumer<DefaultCockpitEvent>>> listeners(final Desktop desktop)
	{
		Map<String, List<Consumer<DefaultCockpitEvent>>> listeners = (Map<String, List<Consumer<DefaultCockpitEvent>>>) desktop
				.getAttribute(LISTENERS);
		if (listeners == null)
		{
			listeners = new HashMap<>();
			desktop.setAttribute(LISTENERS, listeners);
		}
		return listeners;
	}
}
