/*
 * Stand-in for the commerce platform (stubs/platform): the service of enumeration values.
 */
package de.hybris.platform.enumeration;

import de.hybris.platform.core.HybrisEnumValue;

import java.util.List;
import java.util.Locale;

/**
 * The values of an enumeration, Java enums and dynamic ones alike.
 */
public interface EnumerationService
{
	<T extends HybrisEnumValue> List<T> getEnumerationValues(Class<T> enumClass);

	<T extends HybrisEnumValue> T getEnumerationValue(Class<T> enumClass, String code);

	/** The display name of a value (its code, where no name is kept). */
	String getEnumerationName(HybrisEnumValue value);

	/** The name of the value in that language. */
	String getEnumerationName(HybrisEnumValue value, Locale locale);
}
