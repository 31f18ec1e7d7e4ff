/*
 * Stand-in for the commerce platform (stubs/platform): the service that creates, saves, loads and removes models.
 */
package de.hybris.platform.servicelayer.model;

import de.hybris.platform.core.PK;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Creates models, saves and removes them (running the mapped interceptors), loads them by PK, and reads
 * and writes their attributes by qualifier.
 */
public interface ModelService
{
	<T> T create(Class<T> modelClass);

	<T> T create(String typeCode);

	void save(Object model);

	void saveAll(Collection<?> models);

	void saveAll(Object... models);

	void remove(Object model);

	void removeAll(Collection<?> models);

	/** Drops the unsaved changes of a model. */
	void refresh(Object model);

	<T> T get(PK pk);

	/** Locks the item for the running transaction. */
	void lock(PK pk);

	boolean isNew(Object model);

	<T> T getAttributeValue(Object model, String attribute);

	<T> Map<Locale, T> getAttributeValues(Object model, String attribute, Locale... locales);

	void setAttributeValue(Object model, String attribute, Object value);
}
