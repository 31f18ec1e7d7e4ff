/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the back-office configuration of the extensions.
 */
package com.hybris.cockpitng.core.config;

import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.type.TypeService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads every &lt;extension&gt;-backoffice-config.xml of the classpath: &lt;config&gt; with &lt;context component="..."
 * type="..."&gt; elements. The configuration of a component for a type is that of the type or of its nearest
 * super type, made from its context element by the constructor (Element) of the configuration class.
 */
public class CockpitConfigurationService
{
	private final List<Element> contexts = new ArrayList<>();

	@Resource
	private TypeService typeService;

	/** Reads the configuration files. */
	public CockpitConfigurationService() throws Exception
	{
		for (final org.springframework.core.io.Resource resource : new PathMatchingResourcePatternResolver(
				CockpitConfigurationService.class.getClassLoader()).getResources("classpath*:*-backoffice-config.xml"))
		{
			try (InputStream in = resource.getInputStream())
			{
				final NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement()
						.getChildNodes();
				for (int i = 0; i < nodes.getLength(); i++)
				{
					if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE && "context".equals(nodes.item(i).getNodeName()))
					{
						contexts.add((Element) nodes.item(i));
					}
				}
			}
			catch (final IOException e)
			{
				throw new IllegalStateException("cannot read " + resource, e);
			}
		}
	}

	public <T> T loadConfiguration(final ConfigContext context, final Class<T> configurationType) throws CockpitConfigurationException
	{
		for (String type = context.getType(); type != null; type = superType(type))
		{
			for (final Element element : contexts)
			{
				if (element.getAttribute("component").equals(context.getComponent()) && element.getAttribute("type").equals(type))
				{
					try
					{
						return configurationType.getConstructor(Element.class).newInstance(element);
					}
					catch (final ReflectiveOperationException e)
					{
						throw new CockpitConfigurationException("cannot read the configuration " + context, e);
					}
				}
			}
		}
		throw new CockpitConfigurationNotFoundException(context);
	}

	/** The types that have a configuration of the component, in the order of the files. */
	public List<String> getConfiguredTypes(final String component)
	{
		final List<String> types = new ArrayList<>();
		for (final Element element : contexts)
		{
			if (element.getAttribute("component").equals(component))
			{
				types.add(element.getAttribute("type"));
			}
		}
		return types;
	}

	private String superType(final String type)
	{
		try
		{
			final ComposedTypeModel superType = typeService.getComposedTypeForCode(type).getSuperType();
			return superType == null ? null : superType.getCode();
		}
		catch (final UnknownIdentifierException e)
		{
			return null;
		}
	}
}
