/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the labels of collections.
 */
package com.hybris.cockpitng.labels.impl;

import java.util.Collection;
import java.util.stream.Collectors;

/**
 * The label of a collection: the labels of its elements, joined by ", ".
 */
public class DefaultCollectionLabelProvider
{
	private BackofficeCoreLabelService labelService;

	public String getLabel(final Collection<?> collection)
	{
		return collection.stream().map(labelService::getObjectLabel).collect(Collectors.joining(", "));
	}

	public void setLabelService(final BackofficeCoreLabelService labelService)
	{
		this.labelService = labelService;
	}
}
