/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the label configuration of a type.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.hybris;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The attributes whose values make an object's label (&lt;label&gt;qualifier&lt;/label&gt;).
 */
public class Labels
{
	private final List<String> label = new ArrayList<>();

	public Labels(final Element element)
	{
		final NodeList labels = element.getElementsByTagName("label");
		for (int i = 0; i < labels.getLength(); i++)
		{
			label.add(labels.item(i).getTextContent().trim());
		}
	}

	public List<String> getLabel()
	{
		return label;
	}
}
