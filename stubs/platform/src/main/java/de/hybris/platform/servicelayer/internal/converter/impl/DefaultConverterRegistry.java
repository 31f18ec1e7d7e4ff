/*
 * Stand-in for the commerce platform (stubs/platform): the converter registry.
 */
package de.hybris.platform.servicelayer.internal.converter.impl;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.internal.converter.ConverterRegistry;
import de.hybris.platform.servicelayer.internal.converter.ModelConverter;

import java.util.HashMap;
import java.util.Map;

/**
 * One converter for all models: a map of locales written to a localized attribute sets the values
 * of those locales and keeps the others.
 */
public class DefaultConverterRegistry implements ConverterRegistry
{
	@Override
	public ModelConverter getModelConverterByModel(final Object model)
	{
		return (item, attribute, value) -> {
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
		};
	}
}
