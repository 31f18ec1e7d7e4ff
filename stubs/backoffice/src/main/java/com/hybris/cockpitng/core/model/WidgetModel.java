/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the model of one widget instance.
 */
package com.hybris.cockpitng.core.model;

/**
 * Values a widget instance keeps for as long as it lives.
 */
public interface WidgetModel
{
	<T> T getValue(String key, Class<T> type);

	void put(String key, Object value);

	void remove(String key);
}
