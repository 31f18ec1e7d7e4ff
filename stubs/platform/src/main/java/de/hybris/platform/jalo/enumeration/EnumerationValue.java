/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of enumeration values.
 */
package de.hybris.platform.jalo.enumeration;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the EnumerationValue type.
 */
public class EnumerationValue extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
