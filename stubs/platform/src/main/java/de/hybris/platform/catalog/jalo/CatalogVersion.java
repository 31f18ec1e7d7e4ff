/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of the CatalogVersion type.
 */
package de.hybris.platform.catalog.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the CatalogVersion type.
 */
public class CatalogVersion extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
