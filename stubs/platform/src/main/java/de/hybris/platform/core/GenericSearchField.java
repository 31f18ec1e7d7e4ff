/*
 * Stand-in for the commerce platform (stubs/platform): a field of a generic search.
 */
package de.hybris.platform.core;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;
import java.util.Map;

/**
 * An attribute of the type (or join alias) of a generic query.
 */
public class GenericSearchField
{
	private final String typeCode;
	private final String qualifier;

	public GenericSearchField(final String typeCode, final String qualifier)
	{
		this.typeCode = typeCode;
		this.qualifier = qualifier;
	}

	/** The field's value in one row of joined items: an item as its PK, a localized value in the locale. */
	Object valueIn(final Map<String, ItemModel> row, final Locale locale)
	{
		final ItemModel item = row.get(typeCode);
		if (item == null)
		{
			return null;
		}
		final Object value = ItemModel.PK.equalsIgnoreCase(qualifier) ? item.getPk() : item.getProperty(qualifier);
		if (value instanceof Map)
		{
			return ((Map<?, ?>) value).get(locale);
		}
		return value instanceof ItemModel ? ((ItemModel) value).getPk() : value;
	}

	String toFlexibleSearch()
	{
		return "{" + typeCode + "." + qualifier + "}";
	}
}
