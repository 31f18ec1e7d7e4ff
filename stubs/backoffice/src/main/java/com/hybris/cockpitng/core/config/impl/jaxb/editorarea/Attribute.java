/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an attribute of the editor area.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.editorarea;

import java.util.List;

import org.w3c.dom.Element;

/**
 * An attribute shown in the editor area (&lt;attribute qualifier="..." editor="..."&gt; with &lt;parameter&gt;s): the
 * editor definition it is edited with (else the default editor of its type) and the editor's parameters.
 */
public class Attribute extends AbstractPanel
{
	private final String qualifier;
	private final String editor;

	public Attribute(final Element element)
	{
		super(element, "parameter");
		qualifier = element.getAttribute("qualifier");
		editor = element.getAttribute("editor");
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public String getEditor()
	{
		return editor;
	}

	public List<Parameter> getEditorParameter()
	{
		return getParameters();
	}
}
