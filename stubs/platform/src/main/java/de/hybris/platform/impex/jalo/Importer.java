/*
 * Stand-in for the commerce platform (stubs/platform): the ImpEx importer, for the subset of ImpEx the
 * project's own files use.
 */
package de.hybris.platform.impex.jalo;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AtomicTypeModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.internal.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;
import de.hybris.platform.util.CSVReader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Imports ImpEx lines: comments ('#'), macros ('$name=value'), headers 'INSERT|UPDATE|INSERT_UPDATE|REMOVE
 * Type;column;...' where a column is 'qualifier', 'qualifier[unique=true,default=x,lang=en]' or a
 * reference 'qualifier(attr,other(attr))' whose value parts are joined by ':' (list elements by ','),
 * and value lines ';v1;v2' (the first cell may name a subtype). Lines whose references are not there
 * yet are tried again in the next pass.
 */
public class Importer
{
	private static final Logger LOG = Logger.getLogger(Importer.class.getName());
	private static final Pattern HEADER = Pattern.compile("(?i)(INSERT_UPDATE|INSERT|UPDATE|REMOVE)\\s+([\\w]+).*");

	private final CSVReader reader;
	private int maxPass = 1;
	private int dumped;
	private final DefaultModelService modelService = Registry.getApplicationContext().getBean("modelService",
			DefaultModelService.class);
	private final DefaultTypeService typeService = Registry.getApplicationContext().getBean("typeService", DefaultTypeService.class);

	public Importer(final CSVReader reader)
	{
		this.reader = reader;
	}

	/** The most passes (-1: as many as bring progress). */
	public void setMaxPass(final int maxPass)
	{
		this.maxPass = maxPass;
	}

	public boolean hasUnresolvedLines()
	{
		return dumped > 0;
	}

	/** The lines left unresolved after the last pass. */
	public int getDumpedLineCountPerPass()
	{
		return dumped;
	}

	public void importAll()
	{
		List<Line> pending = read();
		for (int pass = 1; !pending.isEmpty() && (maxPass < 0 || pass <= maxPass); pass++)
		{
			final List<Line> unresolved = new ArrayList<>();
			for (final Line line : pending)
			{
				try
				{
					line.header.perform(line.cells);
				}
				catch (final RuntimeException e)
				{
					LOG.fine("pass " + pass + ": " + line.cells + ": " + e);
					unresolved.add(line);
				}
			}
			final boolean progress = unresolved.size() < pending.size();
			pending = unresolved;
			if (!progress)
			{
				pending.forEach(line -> LOG.warning("unresolved: " + line.cells));
				break;
			}
		}
		dumped = pending.size();
	}

	private List<Line> read()
	{
		final List<Line> lines = new ArrayList<>();
		final Map<String, String> macros = new TreeMap<>((a, b) -> b.length() != a.length() ? b.length() - a.length() : a.compareTo(b));
		Header header = null;
		for (List<String> cells; (cells = reader.readRecord()) != null;)
		{
			final String first = cells.get(0).trim();
			// Every line starting with '#' is skipped, including '#%' lines, which the platform's
			// ImpEx runs as BeanShell or Groovy code; this stub never runs such a line.
			if (first.startsWith("#") || String.join("", cells).isBlank())
			{
				continue;
			}
			if (first.startsWith("$") && first.contains("="))
			{
				final String definition = expand(String.join(";", cells), macros);
				macros.put(definition.substring(0, definition.indexOf('=')).trim(), definition.substring(definition.indexOf('=') + 1).trim());
				continue;
			}
			cells.replaceAll(cell -> expand(cell, macros));
			final Matcher matcher = HEADER.matcher(cells.get(0).trim());
			if (matcher.matches())
			{
				header = new Header(matcher.group(1).toUpperCase(Locale.ROOT), matcher.group(2), cells.subList(1, cells.size()));
			}
			else if (header != null)
			{
				lines.add(new Line(header, cells));
			}
		}
		return lines;
	}

	private static String expand(final String text, final Map<String, String> macros)
	{
		String result = text;
		for (final Map.Entry<String, String> macro : macros.entrySet())
		{
			result = result.replace(macro.getKey(), macro.getValue());
		}
		return result;
	}

	private static final class Line
	{
		final Header header;
		final List<String> cells;

		Line(final Header header, final List<String> cells)
		{
			this.header = header;
			this.cells = cells;
		}
	}

	/** A reference path: an attribute and, for an item, the path of its own key. */
	private static final class Path
	{
		final String qualifier;
		final List<Path> key = new ArrayList<>();

		Path(final String qualifier)
		{
			this.qualifier = qualifier;
		}

		/** Parses "a(b,c(d))" from position pos of text into key paths. */
		static List<Path> parseList(final String text)
		{
			final List<Path> paths = new ArrayList<>();
			final int[] pos = { 0 };
			while (pos[0] < text.length())
			{
				paths.add(parse(text, pos));
				if (pos[0] < text.length() && text.charAt(pos[0]) == ',')
				{
					pos[0]++;
				}
				else
				{
					break;
				}
			}
			return paths;
		}

		private static Path parse(final String text, final int[] pos)
		{
			final int start = pos[0];
			while (pos[0] < text.length() && "(),".indexOf(text.charAt(pos[0])) < 0)
			{
				pos[0]++;
			}
			final Path path = new Path(text.substring(start, pos[0]).trim());
			if (pos[0] < text.length() && text.charAt(pos[0]) == '(')
			{
				pos[0]++;
				do
				{
					path.key.add(parse(text, pos));
				}
				while (text.charAt(pos[0]++) == ',');
			}
			return path;
		}
	}

	/** A column of a header: its reference path and modifiers. */
	private static final class Column
	{
		final Path path;
		final Map<String, String> modifiers = new HashMap<>();

		Column(final String text)
		{
			final int bracket = text.indexOf('[');
			path = Path.parseList(bracket < 0 ? text.trim() : text.substring(0, bracket).trim()).get(0);
			if (bracket >= 0)
			{
				for (final String modifier : text.substring(bracket + 1, text.lastIndexOf(']')).split(","))
				{
					final String[] pair = modifier.split("=", 2);
					// Only the unique, default and lang modifiers are ever read, so others such as
					// translator, dateformat or mode=append have no effect here, unlike the
					// platform's ImpEx; a collection column therefore always replaces the whole
					// stored collection instead of appending to it.
					modifiers.put(pair[0].trim().toLowerCase(Locale.ROOT), pair.length > 1 ? pair[1].trim() : "true");
				}
			}
		}

		boolean isUnique()
		{
			return "true".equalsIgnoreCase(modifiers.get("unique"));
		}
	}

	private final class Header
	{
		final String mode;
		final String typeCode;
		final List<Column> columns = new ArrayList<>();

		Header(final String mode, final String typeCode, final List<String> columnTexts)
		{
			this.mode = mode;
			this.typeCode = typeCode;
			columnTexts.stream().filter(text -> !text.isBlank()).forEach(text -> columns.add(new Column(text)));
		}

		void perform(final List<String> cells)
		{
			final String type = cells.get(0).isBlank() ? typeCode : cells.get(0).trim();
			final Map<Column, Object> values = new HashMap<>();
			for (int i = 0; i < columns.size(); i++)
			{
				final Column column = columns.get(i);
				String text = i + 1 < cells.size() ? cells.get(i + 1) : "";
				if (text.isEmpty() && column.modifiers.containsKey("default"))
				{
					text = column.modifiers.get("default");
				}
				if (!text.isEmpty())
				{
					final AttributeDescriptorModel attribute = typeService.getAttributeDescriptor(type, column.path.qualifier);
					values.put(column, value(attribute.getAttributeType(), attribute, column.path, text));
				}
			}
			ItemModel item = "INSERT".equals(mode) ? null : find(type, values);
			if (item == null && ("UPDATE".equals(mode) || "REMOVE".equals(mode)))
			{
				throw new IllegalStateException("no " + type + " with " + values);
			}
			if ("REMOVE".equals(mode))
			{
				modelService.remove(item);
				return;
			}
			if (item == null)
			{
				item = modelService.create(type);
			}
			for (final Map.Entry<Column, Object> value : values.entrySet())
			{
				final String qualifier = value.getKey().path.qualifier;
				final String lang = value.getKey().modifiers.get("lang");
				if (lang == null)
				{
					item.setProperty(qualifier, value.getValue());
				}
				else
				{
					final Map<Locale, Object> localized = new HashMap<>(Objects.requireNonNullElse(item.getProperty(qualifier), Map.of()));
					localized.put(new Locale(lang), value.getValue());
					item.setProperty(qualifier, localized);
				}
			}
			modelService.save(item);
		}

		private ItemModel find(final String type, final Map<Column, Object> values)
		{
			final Map<String, Object> key = new HashMap<>();
			columns.stream().filter(Column::isUnique).forEach(column -> key.put(column.path.qualifier, values.get(column)));
			return key.isEmpty() ? null : findItem(type, key);
		}
	}

	/** The item of a type (or subtype) whose attributes hold the given values; null if none. */
	private ItemModel findItem(final String type, final Map<String, Object> key)
	{
		for (final ItemModel item : modelService.getAll())
		{
			if (typeService.isAssignableFrom(type, item.getItemtype())
					&& key.entrySet().stream().allMatch(entry -> Objects.equals(item.getProperty(entry.getKey()), entry.getValue())))
			{
				return item;
			}
		}
		return null;
	}

	/** Converts a cell's text to a value of the attribute's type. */
	private Object value(final TypeModel type, final AttributeDescriptorModel attribute, final Path path, final String text)
	{
		if (type instanceof CollectionTypeModel)
		{
			final Collection<Object> elements = Integer.valueOf(2).equals(((CollectionTypeModel) type).getTypeOfCollection())
					? new ArrayList<>() : new LinkedHashSet<>();
			for (final String element : text.split(","))
			{
				elements.add(value(((CollectionTypeModel) type).getElementType(), attribute, path, element.trim()));
			}
			return elements;
		}
		if (type instanceof AtomicTypeModel)
		{
			return atomic(((AtomicTypeModel) type).getJavaClass(), text);
		}
		if (typeService.isAssignableFrom("EnumerationValue", type.getCode()))
		{
			return enumValue(attribute, text);
		}
		final Iterator<String> parts = List.of(text.split(":", -1)).iterator();
		final ItemModel item = reference(type.getCode(), path.key, parts);
		return item;
	}

	private ItemModel reference(final String type, final List<Path> key, final Iterator<String> parts)
	{
		final Map<String, Object> values = new HashMap<>();
		for (final Path part : key)
		{
			final AttributeDescriptorModel attribute = typeService.getAttributeDescriptor(type, part.qualifier);
			final TypeModel attributeType = attribute.getAttributeType();
			values.put(part.qualifier, part.key.isEmpty() ? value(attributeType, attribute, part, parts.next())
					: reference(attributeType.getCode(), part.key, parts));
		}
		final ItemModel item = findItem(type, values);
		if (item == null)
		{
			throw new IllegalStateException("no " + type + " with " + values);
		}
		return item;
	}

	private static Object atomic(final Class<?> javaClass, final String text)
	{
		if (javaClass == String.class)
		{
			return text;
		}
		if (javaClass == Boolean.class || javaClass == boolean.class)
		{
			return Boolean.valueOf(text.trim());
		}
		if (javaClass == Class.class)
		{
			try
			{
				return Class.forName(text.trim());
			}
			catch (final ClassNotFoundException e)
			{
				throw new IllegalArgumentException(e);
			}
		}
		try
		{
			return javaClass.getMethod("valueOf", String.class).invoke(null, text.trim());
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("cannot read " + text + " as " + javaClass.getName(), e);
		}
	}

	/** The value of an enumeration attribute by code, through the model class's getter type. */
	private Object enumValue(final AttributeDescriptorModel attribute, final String code)
	{
		final String qualifier = attribute.getQualifier();
		try
		{
			final Class<?> enumClass = typeService.getModelClass(attribute.getEnclosingType().getCode())
					.getMethod("get" + Character.toUpperCase(qualifier.charAt(0)) + qualifier.substring(1)).getReturnType();
			if (enumClass.isEnum())
			{
				for (final Object constant : enumClass.getEnumConstants())
				{
					if (((HybrisEnumValue) constant).getCode().equals(code.trim()))
					{
						return constant;
					}
				}
				throw new IllegalArgumentException("no " + code + " in " + enumClass.getSimpleName());
			}
			return enumClass.getMethod("valueOf", String.class).invoke(null, code.trim());
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("no enumeration value " + code + " for " + qualifier, e);
		}
	}
}
