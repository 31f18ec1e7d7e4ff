/*
 * Stand-in for the commerce platform (stubs/platform): a generic search query.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Items of one type, inner-joined with items of other types, filtered by conditions (all must hold)
 * and ordered. It is run in memory over the items that the given function yields for a type code.
 */
public class GenericQuery
{
	private final String typeCode;
	private final List<String[]> joins = new ArrayList<>();
	private final List<GenericCondition> joinConditions = new ArrayList<>();
	private final GenericConditionList conditions = new GenericConditionList(Operator.AND, new GenericCondition[0]);
	private final List<GenericSearchOrderBy> orderBys = new ArrayList<>();

	public GenericQuery(final String typeCode)
	{
		this.typeCode = typeCode;
	}

	public void addInnerJoin(final String joinTypeCode, final GenericCondition joinCondition)
	{
		addInnerJoin(joinTypeCode, joinTypeCode, joinCondition);
	}

	/** Joins the items of a type under an alias, by which the fields of the conditions name them. */
	public void addInnerJoin(final String joinTypeCode, final String alias, final GenericCondition joinCondition)
	{
		joins.add(new String[]
		{ joinTypeCode, alias });
		joinConditions.add(joinCondition);
	}

	public void addCondition(final GenericCondition condition)
	{
		conditions.addToConditionList(condition);
	}

	public void addOrderBy(final GenericSearchOrderBy orderBy)
	{
		orderBys.add(orderBy);
	}

	/** The query as flexible search text; its values go into params. */
	public String toFlexibleSearch(final Map<String, Object> params)
	{
		final StringBuilder text = new StringBuilder("SELECT {" + typeCode + ".pk} FROM {" + typeCode);
		for (int i = 0; i < joins.size(); i++)
		{
			text.append(" JOIN ").append(joins.get(i)[0]).append(" AS ").append(joins.get(i)[1]).append(" ON ")
					.append(joinConditions.get(i).toFlexibleSearch(params));
		}
		text.append("}");
		final String where = conditions.toFlexibleSearch(params);
		if (!where.equals("()"))
		{
			text.append(" WHERE ").append(where);
		}
		if (!orderBys.isEmpty())
		{
			text.append(orderBys.stream().map(o -> o.field.toFlexibleSearch() + (o.ascending ? " ASC" : " DESC"))
					.collect(Collectors.joining(", ", " ORDER BY ", "")));
		}
		return text.toString();
	}

	/** Runs the query over the items of each type, comparing localized values in the locale. */
	public List<ItemModel> evaluate(final Function<String, List<ItemModel>> itemsOfType, final Locale locale)
	{
		List<Map<String, ItemModel>> rows = itemsOfType.apply(typeCode).stream().map(item -> {
			final Map<String, ItemModel> row = new HashMap<>();
			row.put(typeCode, item);
			return row;
		}).collect(Collectors.toList());
		for (int i = 0; i < joins.size(); i++)
		{
			final String alias = joins.get(i)[1];
			final GenericCondition on = joinConditions.get(i);
			final List<ItemModel> joined = itemsOfType.apply(joins.get(i)[0]);
			final List<Map<String, ItemModel>> next = new ArrayList<>();
			for (final Map<String, ItemModel> row : rows)
			{
				for (final ItemModel item : joined)
				{
					final Map<String, ItemModel> wider = new HashMap<>(row);
					wider.put(alias, item);
					if (on.matches(wider, locale))
					{
						next.add(wider);
					}
				}
			}
			rows = next;
		}
		rows.removeIf(row -> !conditions.matches(row, locale));
		Comparator<Map<String, ItemModel>> order = (a, b) -> 0;
		for (final GenericSearchOrderBy orderBy : orderBys)
		{
			final Comparator<Map<String, ItemModel>> byField = (a, b) -> compare(orderBy.field.valueIn(a, locale),
					orderBy.field.valueIn(b, locale));
			order = order.thenComparing(orderBy.ascending ? byField : byField.reversed());
		}
		rows.sort(order);
		return rows.stream().map(row -> row.get(typeCode)).distinct().collect(Collectors.toList());
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private static int compare(final Object left, final Object right)
	{
		if (left == null || right == null)
		{
			return left == right ? 0 : left == null ? -1 : 1;
		}
		return ((Comparable) left).compareTo(right);
	}
}
