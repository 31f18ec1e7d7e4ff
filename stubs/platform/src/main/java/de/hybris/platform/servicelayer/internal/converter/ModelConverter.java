/*
 * Stand-in for the commerce platform (stubs/platform): the converter of a model type.
 */
package de.hybris.platform.servicelayer.internal.converter;

/**
 * Writes attribute values of models of its type.
 */
public interface ModelConverter
{
	void setAttributeValue(Object model, String attribute, Object value);
}
