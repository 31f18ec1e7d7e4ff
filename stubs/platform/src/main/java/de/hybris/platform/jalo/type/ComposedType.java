/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of composed types.
 */
package de.hybris.platform.jalo.type;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the ComposedType type.
 */
public class ComposedType extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
