/*
 * Stand-in for the commerce platform (stubs/platform): the flexible search service, an interpreter of
 * the query forms the extensions use, over the models the model service keeps.
 */
package de.hybris.platform.servicelayer.search.impl;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.internal.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Runs <code>SELECT {a}[, {b}] FROM {Type [AS x]} [WHERE cond] [ORDER BY {a} [ASC|DESC], ...]</code> over
 * the stored models of Type and its subtypes. A condition is built of <code>{a} op ?param</code> or
 * <code>{a} op 'literal'</code> (op: =, &lt;&gt;, &lt;, &lt;=, &gt;, &gt;=, LIKE), <code>{a} IS [NOT] NULL</code>,
 * AND, OR and parentheses; keywords and attribute names are case-insensitive, attributes may be prefixed
 * with the alias. Parameters are bound by name, never put into the text; a comparison with null matches
 * nothing, as in SQL. Selecting {pk} gives the models, another column its values.
 */
public class DefaultFlexibleSearchService implements FlexibleSearchService
{
	private static final Pattern TOKEN = Pattern
			.compile("\\s*(\\{[^}]*\\}|\\?[A-Za-z_][A-Za-z0-9_.]*|'(?:[^']|'')*'|<=|>=|<>|!=|[=<>(),]|[A-Za-z_][A-Za-z0-9_]*|-?\\d+)");

	@Resource
	private DefaultModelService modelService;

	@Resource
	private DefaultTypeService typeService;

	@Override
	public <T> SearchResult<T> search(final String query)
	{
		return search(new FlexibleSearchQuery(query));
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> SearchResult<T> search(final FlexibleSearchQuery query)
	{
		// Accepts only the grammar in the class comment. Joins, IN, subqueries, functions and
		// other clauses that the platform's query language allows make this parser throw
		// IllegalArgumentException.
		final Parser parser = new Parser(query);
		// Every model the model service holds is filtered in Java memory, not translated to SQL
		// and run on the database as in the platform. Items whose type code is not entered in the
		// type service are skipped.
		final List<ItemModel> rows = modelService.getAll().stream()
				.filter(item -> typeService.hasType(item.getItemtype())
						&& typeService.isAssignableFrom(parser.typeCode, item.getItemtype()))
				.filter(parser.where).collect(Collectors.toList());
		if (parser.orderBy != null)
		{
			rows.sort(parser.orderBy);
		}
		final int total = rows.size();
		final int from = Math.min(query.getStart(), total);
		final int to = query.getCount() < 0 ? total : Math.min(total, from + query.getCount());
		final List<Object> page = new ArrayList<>();
		for (final ItemModel row : rows.subList(from, to))
		{
			if (parser.select.size() == 1)
			{
				page.add(parser.isPk(parser.select.get(0)) ? row : value(row, parser.select.get(0)));
			}
			else
			{
				page.add(parser.select.stream().map(column -> value(row, column)).collect(Collectors.toList()));
			}
		}
		return new SearchResultImpl<T>((List<T>) page, total);
	}

	@Override
	public <T> T searchUnique(final FlexibleSearchQuery query)
	{
		final List<T> result = this.<T> search(query).getResult();
		if (result.isEmpty())
		{
			throw new ModelNotFoundException("no result for " + query);
		}
		if (result.size() > 1)
		{
			throw new AmbiguousIdentifierException(result.size() + " results for " + query);
		}
		return result.get(0);
	}

	private static Object value(final ItemModel item, final String attribute)
	{
		if (ItemModel.PK.equalsIgnoreCase(attribute))
		{
			return item.getPk();
		}
		if (ItemModel.ITEMTYPE.equalsIgnoreCase(attribute))
		{
			return item.getItemtype();
		}
		return item.getProperty(attribute);
	}

	/** Makes two values comparable: PKs and models by their PK, a string against a date or PK parsed. */
	private static Object[] align(final Object left, final Object right)
	{
		Object l = left instanceof ItemModel ? ((ItemModel) left).getPk() : left;
		Object r = right instanceof ItemModel ? ((ItemModel) right).getPk() : right;
		if (l instanceof PK && r instanceof String)
		{
			r = PK.parse((String) r);
		}
		else if (l instanceof Date && r instanceof String)
		{
			r = parseDate((String) r);
		}
		if (l instanceof HybrisEnumValue && r instanceof HybrisEnumValue)
		{
			l = ((HybrisEnumValue) l).getType() + "." + ((HybrisEnumValue) l).getCode();
			r = ((HybrisEnumValue) r).getType() + "." + ((HybrisEnumValue) r).getCode();
		}
		if (l instanceof Number && r instanceof Number)
		{
			l = Double.valueOf(((Number) l).doubleValue());
			r = Double.valueOf(((Number) r).doubleValue());
		}
		return new Object[]
		{ l, r };
	}

	@SuppressWarnings("rawtypes")
	private static Comparable sortKey(final Object value)
	{
		return value instanceof ItemModel ? ((ItemModel) value).getPk()
				: value instanceof HybrisEnumValue ? ((HybrisEnumValue) value).getCode() : (Comparable) value;
	}

	private static Date parseDate(final String text)
	{
		for (final String format : new String[]
		{ "yyyy-MM-dd kk:mm:ss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd" })
		{
			try
			{
				return new SimpleDateFormat(format).parse(text);
			}
			catch (final ParseException e)
			{
				// next format
			}
		}
		throw new IllegalArgumentException("not a date: " + text);
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private static boolean compare(final Object left, final String op, final Object right)
	{
		if (left == null || right == null)
		{
			return false;
		}
		final Object[] values = align(left, right);
		switch (op)
		{
			case "=":
				return Objects.equals(values[0], values[1]);
			case "<>":
			case "!=":
				return !Objects.equals(values[0], values[1]);
			case "LIKE":
				// This regex match is always case-sensitive and must cover the whole value, while
				// in the platform case sensitivity depends on the database.
				return like(String.valueOf(values[0]), String.valueOf(values[1]));
			default:
				final int diff = ((Comparable) values[0]).compareTo(values[1]);
				return op.equals("<") ? diff < 0 : op.equals("<=") ? diff <= 0 : op.equals(">") ? diff > 0 : diff >= 0;
		}
	}

	private static boolean like(final String value, final String pattern)
	{
		final StringBuilder regex = new StringBuilder();
		for (final char c : pattern.toCharArray())
		{
			regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
		}
		return value.matches(regex.toString());
	}

	/** Parses one query into its type, columns, condition and order. */
	private class Parser
	{
		private final List<String> tokens = new ArrayList<>();
		private final Map<String, Object> params;
		private int pos;
		private String typeCode;
		private String alias;
		private final List<String> select = new ArrayList<>();
		private Predicate<ItemModel> where = item -> true;
		private Comparator<ItemModel> orderBy;

		Parser(final FlexibleSearchQuery query)
		{
			this.params = query.getQueryParameters();
			final String text = query.getQuery().trim();
			final Matcher matcher = TOKEN.matcher(text);
			int end = 0;
			while (end < text.length())
			{
				if (!matcher.find(end) || matcher.start() != end)
				{
					throw new IllegalArgumentException("cannot read query at '" + text.substring(end) + "': " + text);
				}
				tokens.add(matcher.group(1));
				end = matcher.end();
			}
			expect("SELECT");
			final List<String> columns = new ArrayList<>();
			do
			{
				columns.add(brace());
			}
			while (accept(","));
			expect("FROM");
			final String[] from = brace().split("(?i)\\s+AS\\s+");
			typeCode = typeService.getComposedTypeForCode(from[0].trim()).getCode();
			alias = from.length > 1 ? from[1].trim() : null;
			columns.forEach(column -> select.add(attribute(column)));
			if (accept("WHERE"))
			{
				where = orExpression();
			}
			if (accept("ORDER"))
			{
				expect("BY");
				do
				{
					final String attribute = attribute(brace());
					final boolean descending = accept("DESC");
					if (!descending)
					{
						accept("ASC");
					}
					// Nulls sort first when ascending and last when descending, since the reversed
					// comparator also reverses nullsFirst. In the platform, the place of nulls
					// depends on the database.
					Comparator<ItemModel> next = Comparator.comparing(item -> sortKey(value(item, attribute)),
							Comparator.nullsFirst(Comparator.naturalOrder()));
					next = descending ? next.reversed() : next;
					orderBy = orderBy == null ? next : orderBy.thenComparing(next);
				}
				while (accept(","));
			}
			if (pos < tokens.size())
			{
				throw new IllegalArgumentException("unexpected '" + tokens.get(pos) + "' in " + text);
			}
		}

		private Predicate<ItemModel> orExpression()
		{
			Predicate<ItemModel> result = andExpression();
			while (accept("OR"))
			{
				result = result.or(andExpression());
			}
			return result;
		}

		private Predicate<ItemModel> andExpression()
		{
			Predicate<ItemModel> result = condition();
			while (accept("AND"))
			{
				result = result.and(condition());
			}
			return result;
		}

		private Predicate<ItemModel> condition()
		{
			if (accept("("))
			{
				final Predicate<ItemModel> inner = orExpression();
				expect(")");
				return inner;
			}
			final String attribute = attribute(brace());
			if (accept("IS"))
			{
				final boolean not = accept("NOT");
				expect("NULL");
				return item -> (value(item, attribute) == null) != not;
			}
			final String op = next().toUpperCase();
			if (!List.of("=", "<>", "!=", "<", "<=", ">", ">=", "LIKE").contains(op))
			{
				throw new IllegalArgumentException("unknown operator " + op);
			}
			final Object operand = operand();
			return item -> compare(value(item, attribute), op, operand);
		}

		private Object operand()
		{
			final String token = next();
			if (token.startsWith("?"))
			{
				final String name = token.substring(1);
				if (!params.containsKey(name))
				{
					throw new IllegalArgumentException("no value for parameter " + token);
				}
				return params.get(name);
			}
			if (token.startsWith("'"))
			{
				return token.substring(1, token.length() - 1).replace("''", "'");
			}
			return Long.valueOf(token);
		}

		/** The attribute a column names, checked against the type. */
		private String attribute(final String column)
		{
			String name = column.trim();
			if (alias != null && name.regionMatches(true, 0, alias + ".", 0, alias.length() + 1))
			{
				name = name.substring(alias.length() + 1);
			}
			if (!typeService.hasAttribute(typeService.getComposedTypeForCode(typeCode), name))
			{
				throw new IllegalArgumentException("type " + typeCode + " has no attribute " + name);
			}
			return name;
		}

		boolean isPk(final String attribute)
		{
			return ItemModel.PK.equalsIgnoreCase(attribute);
		}

		private String brace()
		{
			final String token = next();
			if (!token.startsWith("{"))
			{
				throw new IllegalArgumentException("expected {...} but found " + token);
			}
			return token.substring(1, token.length() - 1);
		}

		private String next()
		{
			if (pos >= tokens.size())
			{
				throw new IllegalArgumentException("query ends too early");
			}
			return tokens.get(pos++);
		}

		private boolean accept(final String keyword)
		{
			if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword))
			{
				pos++;
				return true;
			}
			return false;
		}

		private void expect(final String keyword)
		{
			if (!accept(keyword))
			{
				throw new IllegalArgumentException("expected " + keyword + " at " + (pos < tokens.size() ? tokens.get(pos) : "end"));
			}
		}
	}
}
