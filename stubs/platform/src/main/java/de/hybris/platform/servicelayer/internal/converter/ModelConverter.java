/*
 * Stand-in for the commerce platform (stubs/platform): the converter of a model type.
 */
package de.hybris.platform.servicelayer.internal.converter;

import java.util.Locale;

/**
 * Reads and writes attribute values of models of its type.
 */
public interface ModelConverter
{
	void setAttributeValue(Object model, String attribute, Object value);

	/** The value of a localized attribute for that locale. */
	Object getLocalizedAttributeValue(Object model, String attribute, Locale locale);
}
