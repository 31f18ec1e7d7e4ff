/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the list view of a type.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.listview;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The columns of a type's list view (a context of the component listview), and the actions it offers
 * (&lt;action definition="..."/&gt;, by their definitions' ids).
 */
public class ListView
{
	private final List<ListColumn> columns = new ArrayList<>();
	private final List<String> actions = new ArrayList<>();

	public ListView(final Element context)
	{
		final NodeList elements = context.getElementsByTagName("column");
		for (int i = 0; i < elements.getLength(); i++)
		{
			columns.add(new ListColumn((Element) elements.item(i)));
		}
		final NodeList actionElements = context.getElementsByTagName("action");
		for (int i = 0; i < actionElements.getLength(); i++)
		{
			actions.add(((Element) actionElements.item(i)).getAttribute("definition"));
		}
	}

	public List<String> getActions()
	{
		return actions;
	}

	public List<ListColumn> getColumns()
	{
		return columns;
	}
}
