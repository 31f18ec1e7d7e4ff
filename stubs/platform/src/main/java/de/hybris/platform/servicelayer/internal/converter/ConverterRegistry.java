/*
 * Stand-in for the commerce platform (stubs/platform): the registry of model converters.
 */
package de.hybris.platform.servicelayer.internal.converter;

/**
 * Gives the converter of a model.
 */
public interface ConverterRegistry
{
	ModelConverter getModelConverterByModel(Object model);
}
