/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the editor area of a type.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.editorarea;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The sections of a type's editor area (a context of the component editor-area: &lt;section name="..."&gt; with
 * &lt;attribute&gt;s and &lt;custom-panel&gt;s), by name.
 */
public class EditorArea
{
	private final Map<String, List<AbstractPanel>> sections = new LinkedHashMap<>();

	public EditorArea(final Element context)
	{
		final NodeList sectionElements = context.getElementsByTagName("section");
		for (int i = 0; i < sectionElements.getLength(); i++)
		{
			final Element section = (Element) sectionElements.item(i);
			final List<AbstractPanel> panels = new ArrayList<>();
			final NodeList children = section.getChildNodes();
			for (int j = 0; j < children.getLength(); j++)
			{
				final Node child = children.item(j);
				if ("attribute".equals(child.getNodeName()))
				{
					panels.add(new Attribute((Element) child));
				}
				else if ("custom-panel".equals(child.getNodeName()))
				{
					panels.add(new CustomPanel((Element) child));
				}
			}
			sections.put(section.getAttribute("name"), panels);
		}
	}

	public Map<String, List<AbstractPanel>> getSections()
	{
		return sections;
	}
}
