/*
 * Stand-in for the commerce platform (stubs/platform): a condition of a generic search.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.ItemModel;

import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Compares a field with a value or with another field (a join); a comparison with null matches nothing,
 * as in SQL.
 */
public class GenericCondition
{
	private final GenericSearchField field;
	private final Operator operator;
	private final Object value;

	GenericCondition(final GenericSearchField field, final Operator operator, final Object value)
	{
		this.field = field;
		this.operator = operator;
		this.value = value;
	}

	public static GenericCondition createJoinCondition(final GenericSearchField field, final GenericSearchField other)
	{
		return new GenericCondition(field, Operator.EQUAL, other);
	}

	public static GenericCondition equals(final GenericSearchField field, final Object value)
	{
		return new GenericCondition(field, Operator.EQUAL, value);
	}

	public static GenericCondition createStartsWithCondition(final GenericSearchField field, final String value)
	{
		return new GenericCondition(field, Operator.LIKE, value + "%");
	}

	public static GenericCondition createContainsCondition(final GenericSearchField field, final String value)
	{
		return new GenericCondition(field, Operator.LIKE, "%" + value + "%");
	}

	public static GenericCondition createEndsWithCondition(final GenericSearchField field, final String value)
	{
		return new GenericCondition(field, Operator.LIKE, "%" + value);
	}

	public static GenericConditionList createConditionList(final Operator operator, final GenericCondition[] conditions)
	{
		return new GenericConditionList(operator, conditions);
	}

	/** Whether one row of joined items meets the condition. */
	boolean matches(final Map<String, ItemModel> row, final Locale locale)
	{
		final Object left = field.valueIn(row, locale);
		final Object right = value instanceof GenericSearchField ? ((GenericSearchField) value).valueIn(row, locale) : value;
		if (left == null || right == null)
		{
			return false;
		}
		if (operator == Operator.EQUAL)
		{
			return Objects.equals(left, right) || left.toString().equals(right.toString());
		}
		// LIKE: % stands for any text, all else is literal
		return left.toString().matches(Arrays.stream(right.toString().split("%", -1)).map(Pattern::quote)
				.collect(Collectors.joining(".*")));
	}

	/** The condition as flexible search writes it, its value bound as a parameter. */
	String toFlexibleSearch(final Map<String, Object> params)
	{
		if (value instanceof GenericSearchField)
		{
			return field.toFlexibleSearch() + " " + operator.getText() + " " + ((GenericSearchField) value).toFlexibleSearch();
		}
		final String name = "value" + (params.size() + 1);
		params.put(name, value);
		return field.toFlexibleSearch() + " " + operator.getText() + " ?" + name;
	}
}
