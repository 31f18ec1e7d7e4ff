/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what an editor is given.
 */
package com.hybris.cockpitng.editors;

import java.util.Map;

import org.zkoss.util.resource.Labels;

/**
 * The value an editor starts with, the type of the value (e.g. java.lang.String, Reference(Media),
 * MultiReference-LIST(Media)), its parameters (those of the configuration, the edited item as parentObject,
 * the widget as wim), and its labels.
 */
public class EditorContext<T>
{
	private final T initialValue;
	private final String valueType;
	private final Map<String, Object> parameters;

	public EditorContext(final T initialValue, final String valueType, final Map<String, Object> parameters)
	{
		this.initialValue = initialValue;
		this.valueType = valueType;
		this.parameters = parameters;
	}

	public T getInitialValue()
	{
		return initialValue;
	}

	public String getValueType()
	{
		return valueType;
	}

	public Map<String, Object> getParameters()
	{
		return parameters;
	}

	public Object getParameter(final String name)
	{
		return parameters.get(name);
	}

	/** The label of that key. */
	public String getLabel(final String key)
	{
		return Labels.getLabel(key);
	}

	/** The notification shown when an item the editor creates is saved; none here. */
	public String getSuccessNotificationId()
	{
		return null;
	}
}
