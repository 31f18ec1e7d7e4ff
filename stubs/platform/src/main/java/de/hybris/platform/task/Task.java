/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of the Task type.
 */
package de.hybris.platform.task;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the Task type.
 */
public class Task extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
