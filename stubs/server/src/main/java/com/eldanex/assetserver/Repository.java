/*
 * Stand-in for the asset server (stubs/server): its repository, in memory, seeded from the data
 * folder (data/repository.xml and the master files in data/content).
 */
package com.eldanex.assetserver;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Folders and assets, the catalog entries (metadata models, security policies, import templates,
 * lookup domains, transformers) and the jobs.
 */
public class Repository
{
	/**
	 * An import or export job. Its process instance id is a second id it can be read by.
	 */
	public static class Job
	{
		public final String jobId = newId();
		public final String processId = newId();
		public final String type;
		public String status = "ACTIVE";
		public String message = "";
		public final List<String> assetIds = new ArrayList<String>();
		public final Map<String, byte[]> uploads = new ConcurrentHashMap<String, byte[]>();

		public Job(final String type)
		{
			this.type = type;
		}
	}

	private static final SecureRandom RANDOM = new SecureRandom();

	private final Map<String, Item> items = new LinkedHashMap<String, Item>();
	private final Map<String, Job> jobs = new ConcurrentHashMap<String, Job>();
	private final Element catalog;

	public Repository(final String dataPath)
	{
		try (InputStream in = resource(dataPath + "/repository.xml"))
		{
			// the whole tree at once: requests of several threads read it
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature("http://apache.org/xml/features/dom/defer-node-expansion", false);
			catalog = factory.newDocumentBuilder().parse(in).getDocumentElement();
			for (final Element child : children(catalog, "folder"))
			{
				load(child, null, dataPath);
			}
		}
		catch (final Exception e)
		{
			throw new IllegalStateException("Cannot load the repository from " + dataPath, e);
		}
	}

	private void load(final Element element, final String parentId, final String dataPath) throws IOException
	{
		final boolean folder = "folder".equals(element.getTagName());
		final Item item = new Item(element.getAttribute("id"), folder, element.getAttribute("name"), parentId);
		if (!folder)
		{
			final String file = element.getAttribute("file");
			try (InputStream in = resource(dataPath + "/content/" + file))
			{
				item.content = in.readAllBytes();
			}
			item.mimeType = URLConnection.guessContentTypeFromName(file);
			item.contentType = element.getAttribute("contentType");
			item.modelId = element.getAttribute("model");
			item.policyIds.add("1");
			for (final Element field : children(element, "field"))
			{
				final List<String> values = new ArrayList<String>();
				for (final Element v : children(field, "v"))
				{
					values.add(v.getTextContent());
				}
				item.setField(field.getAttribute("id"), field.getAttribute("name"), tableOf(item.modelId, field.getAttribute("id")), values);
			}
		}
		add(item);
		for (final Element child : children(element, null))
		{
			if (!"field".equals(child.getTagName()))
			{
				load(child, item.id, dataPath);
			}
		}
	}

	private static InputStream resource(final String path) throws IOException
	{
		final InputStream in = Repository.class.getClassLoader().getResourceAsStream(path);
		if (in == null)
		{
			throw new IOException("Missing data file " + path);
		}
		return in;
	}

	/**
	 * The child elements of the given name (all of them for null). A DOM's child lists keep a cursor, so one
	 * thread at a time walks them.
	 */
	public static List<Element> children(final Element parent, final String tagName)
	{
		final List<Element> result = new ArrayList<Element>();
		synchronized (parent.getOwnerDocument())
		{
			final NodeList nodes = parent.getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++)
			{
				final Node node = nodes.item(i);
				if (node instanceof Element && (tagName == null || tagName.equals(node.getNodeName())))
				{
					result.add((Element) node);
				}
			}
		}
		return result;
	}

	/**
	 * The catalog entries of one kind: model, policy, template, domain or transformer.
	 */
	public List<Element> catalog(final String kind)
	{
		return children(catalog, kind);
	}

	/**
	 * The catalog entry of that kind with that id, or null.
	 */
	public Element catalog(final String kind, final String id)
	{
		for (final Element element : catalog(kind))
		{
			if (element.getAttribute("id").equals(id))
			{
				return element;
			}
		}
		return null;
	}

	/**
	 * The field groups of a model (none for an unknown model); each holds its tables.
	 */
	public List<Element> groups(final String modelId)
	{
		final Element model = modelId == null ? null : catalog("model", modelId);
		return model == null ? new ArrayList<Element>() : children(model, "group");
	}

	/**
	 * The id of the model's table that holds the field, or null for a scalar field.
	 */
	public String tableOf(final String modelId, final String fieldId)
	{
		for (final Element group : groups(modelId))
		{
			for (final Element table : children(group, "table"))
			{
				for (final Element field : children(table, "field"))
				{
					if (field.getAttribute("id").equals(fieldId))
					{
						return table.getAttribute("id");
					}
				}
			}
		}
		return null;
	}

	/**
	 * A new random id of 40 hex digits.
	 */
	public static String newId()
	{
		final byte[] bytes = new byte[20];
		RANDOM.nextBytes(bytes);
		return hex(bytes);
	}

	public static String hex(final byte[] bytes)
	{
		final StringBuilder sb = new StringBuilder();
		for (final byte b : bytes)
		{
			sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
		}
		return sb.toString();
	}

	public synchronized void add(final Item item)
	{
		items.put(item.id, item);
	}

	public synchronized Item get(final String id)
	{
		return items.get(id);
	}

	/**
	 * The folders (or the assets) directly below the given folder; the root folders for null.
	 */
	public synchronized List<Item> children(final String folderId, final boolean folders)
	{
		final List<Item> result = new ArrayList<Item>();
		for (final Item item : items.values())
		{
			if (item.folder == folders && (folderId == null ? item.parentId == null : folderId.equals(item.parentId)))
			{
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * All assets, or those below the given folder at any depth.
	 */
	public synchronized List<Item> assetsBelow(final String folderId)
	{
		final List<Item> result = new ArrayList<Item>();
		for (final Item item : items.values())
		{
			if (!item.folder && (folderId == null || isBelow(item, folderId)))
			{
				result.add(item);
			}
		}
		return result;
	}

	private boolean isBelow(final Item item, final String folderId)
	{
		for (Item parent = items.get(item.parentId); parent != null; parent = items.get(parent.parentId))
		{
			if (parent.id.equals(folderId))
			{
				return true;
			}
		}
		return false;
	}

	public Job newJob(final String type)
	{
		final Job job = new Job(type);
		jobs.put(job.jobId, job);
		jobs.put(job.processId, job);
		return job;
	}

	/**
	 * The job with that job id or process instance id, or null.
	 */
	public Job job(final String id)
	{
		return jobs.get(id);
	}
}
