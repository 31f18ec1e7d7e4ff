/*
 * Stand-in for the commerce platform (stubs/platform): a list of generic search conditions.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.ItemModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Conditions joined by AND or OR.
 */
public class GenericConditionList extends GenericCondition
{
	private final Operator operator;
	private final List<GenericCondition> conditions;

	GenericConditionList(final Operator operator, final GenericCondition[] conditions)
	{
		super(null, operator, null);
		this.operator = operator;
		this.conditions = new ArrayList<>(Arrays.asList(conditions));
	}

	public void addToConditionList(final GenericCondition condition)
	{
		conditions.add(condition);
	}

	/**
	 * Evaluated in memory here, unlike the platform, which runs generic conditions as database
	 * queries.
	 */
	@Override
	boolean matches(final Map<String, ItemModel> row, final Locale locale)
	{
		return operator == Operator.OR ? conditions.stream().anyMatch(c -> c.matches(row, locale))
				: conditions.stream().allMatch(c -> c.matches(row, locale));
	}

	@Override
	String toFlexibleSearch(final Map<String, Object> params)
	{
		return conditions.stream().map(c -> c.toFlexibleSearch(params))
				.collect(Collectors.joining(" " + operator.getText() + " ", "(", ")"));
	}
}
