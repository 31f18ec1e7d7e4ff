/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base configuration of a type.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.hybris;

import org.w3c.dom.Element;

/**
 * The base configuration of a type (a context of the component base): its labels.
 */
public class Base
{
	private final Labels labels;

	public Base(final Element context)
	{
		final Element element = (Element) context.getElementsByTagName("labels").item(0);
		labels = element == null ? null : new Labels(element);
	}

	public Labels getLabels()
	{
		return labels;
	}
}
