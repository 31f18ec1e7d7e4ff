/*
 * Stand-in for the commerce platform (stubs/platform): what a model knows of its stored state.
 */
package de.hybris.platform.servicelayer.model;

import java.util.Locale;

/**
 * A model's stored state: whether it is new and the values it had at its last save.
 */
public interface ItemModelContext
{
	boolean isNew();

	<T> T getOriginalValue(String attribute);

	<T> T getOriginalValue(String attribute, Locale locale);
}
