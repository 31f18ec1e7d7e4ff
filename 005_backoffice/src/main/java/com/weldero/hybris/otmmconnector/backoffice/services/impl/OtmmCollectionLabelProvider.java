package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.hybris.cockpitng.labels.impl.DefaultCollectionLabelProvider;

import java.util.Collection;

/**
 * Specific collection label provider
 */
public class OtmmCollectionLabelProvider extends DefaultCollectionLabelProvider
{
	/**
	 * Returns exactly what the default collection label provider returns for the same collection.
	 */
	@Override
	/**
	 * Get the label for the collection
	 * @param collection
	 * 			  The collection for which this method will return a custom label string
	 * @return string
	 * 			The label string for given collection object
	 */
	public String getLabel(final Collection<?> collection)
	{
		return super.getLabel(collection);
	}
}
