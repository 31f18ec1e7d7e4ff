/*
 * Stand-in for the commerce platform (stubs/platform): the context an interceptor runs in.
 */
package de.hybris.platform.servicelayer.interceptor;

import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * What an interceptor sees: the model service, which models are new or changed, and where it registers
 * further models to be saved or removed with the ones at hand.
 */
public interface InterceptorContext
{
	ModelService getModelService();

	boolean isNew(Object model);

	boolean isModified(Object model, String attribute);

	/** The changed attributes of a model, each with the locales changed (empty where not localized). */
	Map<String, Set<Locale>> getDirtyAttributes(Object model);

	void registerElementFor(Object model, PersistenceOperation operation);
}
