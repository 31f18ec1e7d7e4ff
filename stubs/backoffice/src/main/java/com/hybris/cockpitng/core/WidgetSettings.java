/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the settings of one widget instance.
 */
package com.hybris.cockpitng.core;

import java.util.HashMap;

/**
 * Settings by key: the defaults of the widget definition with the values of the widget instance over
 * them.
 */
public class WidgetSettings extends HashMap<String, Object>
{
	private static final long serialVersionUID = 1L;

	public String getString(final String key)
	{
		final Object value = get(key);
		return value == null ? null : value.toString();
	}

	/** The setting as a number; 0 where it is unset. */
	public int getInt(final String key)
	{
		final Object value = get(key);
		return value == null ? 0 : Integer.parseInt(value.toString().trim());
	}
}
