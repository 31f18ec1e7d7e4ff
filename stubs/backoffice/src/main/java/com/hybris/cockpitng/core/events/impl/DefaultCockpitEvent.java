/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an event of the cockpit event queue.
 */
package com.hybris.cockpitng.core.events.impl;

/**
 * A named event with its data and source.
 */
public class DefaultCockpitEvent
{
	private final String name;
	private final Object data;
	private final Object source;

	public DefaultCockpitEvent(final String name, final Object data, final Object source)
	{
		this.name = name;
		this.data = data;
		this.source = source;
	}

	public String getName()
	{
		return name;
	}

	public Object getData()
	{
		return data;
	}

	public Object getSource()
	{
		return source;
	}
}
