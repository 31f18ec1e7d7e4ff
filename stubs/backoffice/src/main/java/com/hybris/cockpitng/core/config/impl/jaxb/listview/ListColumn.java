/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a column of a list view.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.listview;

import org.w3c.dom.Element;

/**
 * A column of a list view (&lt;column qualifier="..." label="..." spring-bean="..."/&gt;): the attribute it shows,
 * its header, and the Spring bean that renders its cells (else the attribute's value).
 */
public class ListColumn
{
	private final String qualifier;
	private final String label;
	private final String springBean;

	public ListColumn(final Element element)
	{
		qualifier = element.getAttribute("qualifier");
		label = element.getAttribute("label");
		springBean = element.getAttribute("spring-bean");
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public String getLabel()
	{
		return label.isEmpty() ? qualifier : label;
	}

	public String getSpringBean()
	{
		return springBean;
	}
}
