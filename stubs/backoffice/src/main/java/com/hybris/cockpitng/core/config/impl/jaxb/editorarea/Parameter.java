/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a parameter of the configuration.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.editorarea;

import org.w3c.dom.Element;

/**
 * A named value (&lt;parameter name="..." value="..."/&gt;).
 */
public class Parameter
{
	private final String name;
	private final String value;

	public Parameter(final Element element)
	{
		name = element.getAttribute("name");
		value = element.getAttribute("value");
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
