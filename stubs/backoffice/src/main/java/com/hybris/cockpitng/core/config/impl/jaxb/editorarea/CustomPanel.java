/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a panel of the editor area drawn by a renderer.
 */
package com.hybris.cockpitng.core.config.impl.jaxb.editorarea;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A panel drawn by the renderer of a Spring bean (&lt;custom-panel spring-bean="..."&gt; with &lt;render-parameter&gt;s).
 */
public class CustomPanel extends AbstractPanel
{
	private final String springBean;

	public CustomPanel(final Element element)
	{
		super(element, "render-parameter");
		springBean = element.getAttribute("spring-bean");
	}

	public String getSpringBean()
	{
		return springBean;
	}

	public List<Parameter> getRenderParameter()
	{
		return getParameters();
	}
}
