/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of the Media type.
 */
package de.hybris.platform.jalo.media;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the Media type.
 */
public class Media extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
