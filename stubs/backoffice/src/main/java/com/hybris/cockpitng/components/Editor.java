/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the component that holds one attribute's editor.
 */
package com.hybris.cockpitng.components;

import java.util.HashMap;
import java.util.Map;

import org.zkoss.zul.Div;

/**
 * Holds the editor of one attribute of an item: its parameters (editedAttributesType, the attribute, and
 * localizedEditor.locale for a localized one) and its property (currentObject.&lt;qualifier&gt;).
 */
public class Editor extends Div
{
	private static final long serialVersionUID = 1L;

	private final Map<String, Object> parameters = new HashMap<>();
	private String property;

	public Map<String, Object> getParameters()
	{
		return parameters;
	}

	public String getProperty()
	{
		return property;
	}

	public void setProperty(final String property)
	{
		this.property = property;
	}
}
