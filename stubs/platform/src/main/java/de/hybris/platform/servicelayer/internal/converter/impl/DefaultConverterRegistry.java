/*
 * Stand-in for the commerce platform (stubs/platform): the converter registry.
 */
package de.hybris.platform.servicelayer.internal.converter.impl;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.internal.converter.ConverterRegistry;
import de.hybris.platform.servicelayer.internal.converter.ModelConverter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One converter for all models: a map of locales written to a localized attribute sets the values
 * of those locales and keeps the others; a localized attribute is read for one locale.
 */
public class DefaultConverterRegistry implements ConverterRegistry
{
	@Override
	public ModelConverter getModelConverterByModel(final Object model)
	{
		return new ModelConverter()
		{
			@Override
			public void setAttributeValue(final Object item, final String attribute, final Object value)
			{
				final Object old = ((ItemModel) item).getProperty(attribute);
				if (value instanceof Map && old instanceof Map)
				{
					final Map<Object, Object> merged = new HashMap<>((Map<?, ?>) old);
					merged.putAll((Map<?, ?>) value);
					((ItemModel) item).setProperty(attribute, merged);
				}
				else
				{
					((ItemModel) item).setProperty(attribute, value);
				}
			}

			@Override
			public Object getLocalizedAttributeValue(final Object item, final String attribute, final Locale locale)
			{
				final Map<?, ?> values = ((ItemModel) item).getProperty(attribute);
				return values == null ? null : values.get(locale);
			}
		};
	}
}
