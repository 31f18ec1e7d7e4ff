/*
 * Stand-in for the asset server (stubs/server): the export transformers. It writes an asset's master
 * and its image renditions (converted and resized with the JDK's ImageIO) and the
 * assetProperties.xml that describes them into one folder of the export area.
 */
package com.eldanex.assetserver;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Writes export folders below the export area.
 */
public class Exporter
{
	/**
	 * One asset to export: its master when original is set, and one rendition per argument list.
	 */
	public static class Entry
	{
		public final Item item;
		public final boolean original;
		public final List<List<String>> renditions;

		public Entry(final Item item, final boolean original, final List<List<String>> renditions)
		{
			this.item = item;
			this.original = original;
			this.renditions = renditions;
		}
	}

	private final File exportArea;

	public Exporter(final File exportArea)
	{
		this.exportArea = exportArea;
	}

	/**
	 * Writes the entries into the export folder of that name (a single path segment below the export
	 * area; it is replaced when it exists) and returns the folder.
	 */
	public File export(final String folderName, final List<Entry> entries) throws IOException
	{
		final File dir = new File(exportArea, new File(folderName.replace('\\', '/')).getName());
		if (dir.exists())
		{
			for (final File old : dir.listFiles())
			{
				Files.delete(old.toPath());
			}
		}
		Files.createDirectories(dir.toPath());
		final Map<Entry, List<String>> files = new LinkedHashMap<Entry, List<String>>();
		for (final Entry entry : entries)
		{
			final List<String> names = new ArrayList<String>();
			final String base = entry.item.name.replaceFirst("\\.[^.]*$", "");
			if (entry.original)
			{
				Files.write(new File(dir, entry.item.name).toPath(), entry.item.content);
				names.add(entry.item.name);
			}
			for (final List<String> args : entry.renditions)
			{
				final String name = uniqueName(dir, base, args);
				Files.write(new File(dir, name).toPath(), render(entry.item.content, args));
				names.add(name);
			}
			files.put(entry, names);
		}
		writeProperties(new File(dir, "assetProperties.xml"), files);
		return dir;
	}

	private static String uniqueName(final File dir, final String base, final List<String> args)
	{
		final Rendition r = new Rendition(args);
		String name = base + (r.width > 0 ? "_" + r.width + "x" + r.height : "") + "." + r.format;
		for (int i = 2; new File(dir, name).exists(); i++)
		{
			name = base + "_" + i + "." + r.format;
		}
		return name;
	}

	/**
	 * What an argument list asks for, in either form the code sends: one string
	 * "format#jpg -resize 1200x1200", or "format#jpg", width, height and options such as
	 * "-colorspace#Gray".
	 */
	static class Rendition
	{
		String format = "jpg";
		int width;
		int height;
		boolean gray;

		Rendition(final List<String> args)
		{
			final List<String> tokens = new ArrayList<String>();
			for (final String arg : args)
			{
				if (arg != null)
				{
					for (final String token : arg.trim().split("[\\s#]+"))
					{
						tokens.add(token);
					}
				}
			}
			final List<Integer> numbers = new ArrayList<Integer>();
			for (int i = 0; i < tokens.size(); i++)
			{
				final String token = tokens.get(i);
				final String next = i + 1 < tokens.size() ? tokens.get(i + 1) : "";
				if ("format".equals(token))
				{
					format = next.toLowerCase();
				}
				else if ("-colorspace".equals(token))
				{
					gray = "gray".equalsIgnoreCase(next);
				}
				else if (token.matches("\\d+x\\d+"))
				{
					numbers.add(Integer.valueOf(token.substring(0, token.indexOf('x'))));
					numbers.add(Integer.valueOf(token.substring(token.indexOf('x') + 1)));
				}
				else if (token.matches("\\d+"))
				{
					numbers.add(Integer.valueOf(token));
				}
			}
			if (numbers.size() >= 2)
			{
				width = numbers.get(0).intValue();
				height = numbers.get(1).intValue();
			}
		}
	}

	/**
	 * Converts the master image to the asked format, fitted into the asked box with its aspect ratio
	 * kept (as an image converter's resize does), in gray when asked.
	 */
	static byte[] render(final byte[] master, final List<String> args) throws IOException
	{
		final Rendition r = new Rendition(args);
		final BufferedImage source = ImageIO.read(new ByteArrayInputStream(master));
		if (source == null)
		{
			throw new IOException("The master is no image");
		}
		int w = source.getWidth();
		int h = source.getHeight();
		if (r.width > 0)
		{
			final double scale = Math.min((double) r.width / w, (double) r.height / h);
			w = Math.max(1, (int) Math.round(w * scale));
			h = Math.max(1, (int) Math.round(h * scale));
		}
		final BufferedImage image = new BufferedImage(w, h, r.gray ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
		final Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(source, 0, 0, w, h, null);
		g.dispose();
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (!ImageIO.write(image, r.format, out))
		{
			throw new IOException("No image writer for format " + r.format);
		}
		return out.toByteArray();
	}

	private static void writeProperties(final File file, final Map<Entry, List<String>> files) throws IOException
	{
		final StringBuilder dtd = new StringBuilder();
		final StringBuilder assets = new StringBuilder();
		final List<String> notations = new ArrayList<String>();
		int ref = 0;
		for (final Map.Entry<Entry, List<String>> e : files.entrySet())
		{
			final Item item = e.getKey().item;
			assets.append("\t\t<ASSET>\n\t\t\t<CONTENT>\n\t\t\t\t<MASTER");
			final StringBuilder objects = new StringBuilder();
			for (int i = 0; i < e.getValue().size(); i++)
			{
				final String name = e.getValue().get(i);
				final String refName = String.format("F%04d", Integer.valueOf(++ref));
				final String notation = String.valueOf(URLConnection.guessContentTypeFromName(name)).replace('/', '_');
				if (!notations.contains(notation))
				{
					notations.add(notation);
					dtd.append("<!NOTATION ").append(notation).append(" SYSTEM \"").append(notation.replace('_', '/')).append("\">\n");
				}
				dtd.append("<!ENTITY ").append(refName).append(" SYSTEM \"")
						.append(URLEncoder.encode(name, "UTF-8").replace("+", "%20")).append("\" NDATA ").append(notation).append(">\n");
				if (i == 0 && e.getKey().original)
				{
					assets.append(" FILE=\"").append(refName).append('"');
				}
				else
				{
					objects.append("\t\t\t\t\t<OBJECT FILE=\"").append(refName).append("\"/>\n");
				}
			}
			assets.append(">\n").append(objects).append("\t\t\t\t</MASTER>\n\t\t\t</CONTENT>\n\t\t\t<METADATA>\n");
			assets.append("\t\t\t\t<UOIS UOI_ID=\"").append(xml(item.id)).append("\" NAME=\"").append(xml(item.name))
					.append("\" MASTER_OBJ_MIME_TYPE=\"").append(xml(item.mimeType)).append("\" CONTENT_TYPE=\"")
					.append(xml(item.contentType)).append("\" MODEL_ID=\"").append(xml(item.modelId)).append("\"/>\n");
			for (final Item.Field field : item.fields.values())
			{
				assets.append("\t\t\t\t<FIELD ID=\"").append(xml(field.id)).append("\" VALUE=\"")
						.append(xml(String.join(",", field.values))).append("\"/>\n");
			}
			assets.append("\t\t\t</METADATA>\n\t\t</ASSET>\n");
		}
		try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8))
		{
			w.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE TEAMS_ASSET_FILE [\n" + dtd + "]>\n");
			w.write("<TEAMS_ASSET_FILE>\n\t<ASSETS>\n" + assets + "\t</ASSETS>\n</TEAMS_ASSET_FILE>\n");
		}
	}

	private static String xml(final String s)
	{
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}
