/*
 * Stand-in for the commerce platform (stubs/platform): the enumeration service, keeping the codes of dynamic enumerations.
 */
package de.hybris.platform.enumeration.impl;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A Java enum's values are its constants. A dynamic enumeration's values are the codes its type
 * initializer entered plus those saved through the model service, each turned into the class's value by
 * its static valueOf(String).
 */
public class DefaultEnumerationService implements EnumerationService
{
	private final Map<String, Set<String>> codes = new ConcurrentHashMap<>();

	/** Enters codes of an enumeration type. */
	public void addValues(final String enumTypeCode, final Collection<String> newCodes)
	{
		codes.computeIfAbsent(enumTypeCode, k -> java.util.Collections.synchronizedSet(new LinkedHashSet<>())).addAll(newCodes);
	}

	/** Keeps a value saved through the model service. */
	public void save(final HybrisEnumValue value)
	{
		addValues(value.getType(), List.of(value.getCode()));
	}

	@Override
	public <T extends HybrisEnumValue> List<T> getEnumerationValues(final Class<T> enumClass)
	{
		if (enumClass.isEnum())
		{
			return Arrays.asList(enumClass.getEnumConstants());
		}
		final List<T> values = new ArrayList<>();
		for (final String code : new ArrayList<>(codes.getOrDefault(ItemModel.typeCodeOf(enumClass), Set.of())))
		{
			values.add(valueOf(enumClass, code));
		}
		return values;
	}

	@Override
	public <T extends HybrisEnumValue> T getEnumerationValue(final Class<T> enumClass, final String code)
	{
		for (final T value : getEnumerationValues(enumClass))
		{
			if (value.getCode().equals(code))
			{
				return value;
			}
		}
		throw new UnknownIdentifierException("no value " + code + " in " + enumClass.getSimpleName());
	}

	@Override
	public String getEnumerationName(final HybrisEnumValue value)
	{
		return value.getCode();
	}

	/** The values have no names of their own here: the name is the code in every language. */
	@Override
	public String getEnumerationName(final HybrisEnumValue value, final Locale locale)
	{
		return getEnumerationName(value);
	}

	private static <T> T valueOf(final Class<T> enumClass, final String code)
	{
		try
		{
			return enumClass.cast(enumClass.getMethod("valueOf", String.class).invoke(null, code));
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalStateException(enumClass + " has no valueOf(String)", e);
		}
	}
}
