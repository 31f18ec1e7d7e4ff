/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of the TypeConstraint type.
 */
package de.hybris.platform.validation.jalo.constraints;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the TypeConstraint type.
 */
public class TypeConstraint extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
