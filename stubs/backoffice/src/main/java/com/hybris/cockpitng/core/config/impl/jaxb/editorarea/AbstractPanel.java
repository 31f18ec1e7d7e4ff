/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a part of a section of the editor area.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.editorarea;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A part of a section of the editor area, with its parameters (&lt;parameter&gt; children).
 */
public abstract class AbstractPanel
{
	private final List<Parameter> parameters = new ArrayList<>();

	protected AbstractPanel(final Element element, final String parameterTag)
	{
		final NodeList children = element.getChildNodes();
		for (int i = 0; i < children.getLength(); i++)
		{
			if (children.item(i).getNodeType() == Node.ELEMENT_NODE && parameterTag.equals(children.item(i).getNodeName()))
			{
				parameters.add(new Parameter((Element) children.item(i)));
			}
		}
	}

	protected List<Parameter> getParameters()
	{
		return parameters;
	}
}
