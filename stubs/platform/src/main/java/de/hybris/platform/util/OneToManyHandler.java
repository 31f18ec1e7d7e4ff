/*
 * Stand-in for the commerce platform (stubs/platform): the jalo handler of one-to-many relation ends.
 */
package de.hybris.platform.util;

import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the "many" end of a one-to-many relation on the "one" item, as a property named after the
 * target type and foreign key.
 */
public class OneToManyHandler<T>
{
	private final String property;

	public OneToManyHandler(final String targetTypeCode, final boolean partOf, final String foreignKeyQualifier,
			final String orderQualifier, final boolean reorderable, final boolean ordered, final int collectionType)
	{
		this.property = targetTypeCode + "." + foreignKeyQualifier;
	}

	@SuppressWarnings("unchecked")
	public Collection<T> getValues(final SessionContext ctx, final Item item)
	{
		final List<T> values = (List<T>) item.getProperty(ctx, property);
		return values == null ? new ArrayList<>() : new ArrayList<>(values);
	}

	public void setValues(final SessionContext ctx, final Item item, final Collection<T> values)
	{
		item.setProperty(ctx, property, values == null ? null : new ArrayList<>(values));
	}

	public void addValue(final SessionContext ctx, final Item item, final T value)
	{
		final Collection<T> values = getValues(ctx, item);
		values.add(value);
		setValues(ctx, item, values);
	}

	public void removeValue(final SessionContext ctx, final Item item, final T value)
	{
		final Collection<T> values = getValues(ctx, item);
		values.remove(value);
		setValues(ctx, item, values);
	}
}
