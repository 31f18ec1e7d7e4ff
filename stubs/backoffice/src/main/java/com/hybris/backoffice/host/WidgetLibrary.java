/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the widget definitions and the widgets of
 * the extensions.
 */
package com.hybris.backoffice.host;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads every widget definition on the classpath (widgets/&lt;folder&gt;/definition.xml: controller, view,
 * input and output sockets, settings with their defaults) and every &lt;extension&gt;-backoffice-widgets.xml
 * (the widgets, each with its definition, the slot of the page it is mounted in and its settings, and the
 * connections from an output socket of one widget to an input socket of another); and every editor definition
 * (editors/&lt;folder&gt;/definition.xml: the class of the editor's renderer) and action definition
 * (actions/&lt;folder&gt;/definition.xml: its name and class), and the style sheets of every backoffice-web/cng/css
 * folder.
 */
public class WidgetLibrary
{
	/** A widget definition. */
	public static class Definition
	{
		final String id;
		final String controllerClass;
		final URL view;
		final Set<String> inputs = new HashSet<>();
		final Set<String> outputs = new HashSet<>();
		final Map<String, String> settings = new LinkedHashMap<>();

		Definition(final URL url, final Element root) throws IOException
		{
			id = root.getAttribute("id");
			controllerClass = ((Element) root.getElementsByTagName("controller").item(0)).getAttribute("class");
			view = new URL(url, ((Element) root.getElementsByTagName("view").item(0)).getAttribute("src"));
			for (final Element input : elements(root, "input"))
			{
				inputs.add(input.getAttribute("id"));
			}
			for (final Element output : elements(root, "output"))
			{
				outputs.add(output.getAttribute("id"));
			}
			for (final Element setting : elements(root, "setting"))
			{
				settings.put(setting.getAttribute("key"), setting.getAttribute("default-value"));
			}
		}

		String readView() throws IOException
		{
			try (InputStream in = view.openStream())
			{
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		}
	}

	/** A widget: its definition, the slot it is mounted in, its settings. */
	public static class Declaration
	{
		final String id;
		final String definition;
		final String slot;
		final Map<String, String> settings = new LinkedHashMap<>();

		Declaration(final Element element)
		{
			id = element.getAttribute("id");
			definition = element.getAttribute("definition");
			slot = element.getAttribute("slot");
			for (final Element setting : elements(element, "setting"))
			{
				settings.put(setting.getAttribute("key"), setting.getAttribute("value"));
			}
		}
	}

	/** A connection from an output socket of one widget to an input socket of another. */
	public static class Connection
	{
		final String source;
		final String output;
		final String target;
		final String input;

		Connection(final Element element)
		{
			source = element.getAttribute("source");
			output = element.getAttribute("output");
			target = element.getAttribute("target");
			input = element.getAttribute("input");
		}
	}

	private final Map<String, Definition> definitions = new LinkedHashMap<>();
	private final Map<String, Declaration> widgets = new LinkedHashMap<>();
	private final List<Connection> connections = new ArrayList<>();
	private final Map<String, String> editors = new LinkedHashMap<>();
	private final Map<String, Element> actions = new LinkedHashMap<>();
	private final List<String> styleSheets = new ArrayList<>();

	/** Reads the definitions and widgets of the classpath. */
	public WidgetLibrary()
	{
		try
		{
			final PathMatchingResourcePatternResolver resolver = new PathMatchingResourcePatternResolver(WidgetLibrary.class.getClassLoader());
			for (final Resource resource : resolver.getResources("classpath*:widgets/*/definition.xml"))
			{
				final Definition definition = new Definition(resource.getURL(), parse(resource));
				definitions.put(definition.id, definition);
			}
			for (final Resource resource : resolver.getResources("classpath*:editors/*/definition.xml"))
			{
				final Element root = parse(resource);
				editors.put(root.getAttribute("id"), ((Element) root.getElementsByTagName("renderer").item(0)).getAttribute("class"));
			}
			for (final Resource resource : resolver.getResources("classpath*:actions/*/definition.xml"))
			{
				final Element root = parse(resource);
				actions.put(root.getAttribute("id"), root);
			}
			for (final Resource resource : resolver.getResources("classpath*:backoffice-web/cng/css/*.css"))
			{
				styleSheets.add("cng/css/" + resource.getFilename());
			}
			for (final Resource resource : resolver.getResources("classpath*:*-backoffice-widgets.xml"))
			{
				final Element root = parse(resource);
				for (final Element widget : elements(root, "widget"))
				{
					final Declaration declaration = new Declaration(widget);
					if (!definitions.containsKey(declaration.definition))
					{
						throw new IllegalStateException("widget " + declaration.id + ": no definition " + declaration.definition);
					}
					widgets.put(declaration.id, declaration);
				}
				for (final Element connection : elements(root, "connection"))
				{
					connections.add(new Connection(connection));
				}
			}
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("cannot read the widgets", e);
		}
		for (final Connection connection : connections)
		{
			check(connection.source, connection.output, true);
			check(connection.target, connection.input, false);
		}
	}

	private void check(final String widgetId, final String socket, final boolean output)
	{
		final Declaration widget = widgets.get(widgetId);
		final Definition definition = widget == null ? null : definitions.get(widget.definition);
		if (definition == null || !(output ? definition.outputs : definition.inputs).contains(socket))
		{
			throw new IllegalStateException("connection names no " + (output ? "output " : "input ") + widgetId + "." + socket);
		}
	}

	public Definition getDefinition(final String id)
	{
		return definitions.get(id);
	}

	/** The renderer class of the editor definition of that id, or null. */
	public String getEditorClass(final String id)
	{
		return editors.get(id);
	}

	/** The class of the action definition of that id. */
	public String getActionClass(final String id)
	{
		return ((Element) actions.get(id).getElementsByTagName("action").item(0)).getAttribute("class");
	}

	/** The name of the action definition of that id. */
	public String getActionName(final String id)
	{
		return actions.get(id).getElementsByTagName("name").item(0).getTextContent().trim();
	}

	/** The style sheets of every backoffice-web/cng/css folder, relative to the pages. */
	public List<String> getStyleSheets()
	{
		return styleSheets;
	}

	public Iterable<Declaration> getWidgets()
	{
		return widgets.values();
	}

	public List<Connection> getConnections()
	{
		return connections;
	}

	private static Element parse(final Resource resource) throws IOException
	{
		try (InputStream in = resource.getInputStream())
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
		}
		catch (final IOException e)
		{
			throw e;
		}
		catch (final Exception e)
		{
			throw new IOException("cannot read " + resource, e);
		}
	}

	/** The elements of that tag below the parent. */
	public static List<Element> elements(final Element parent, final String tag)
	{
		final List<Element> result = new ArrayList<>();
		final NodeList nodes = parent.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++)
		{
			result.add((Element) nodes.item(i));
		}
		return result;
	}
}
