/*
 * Stand-in for the commerce platform (stubs/platform): the jalo class of the CronJob type.
 */
package de.hybris.platform.cronjob.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo item of the CronJob type.
 */
public class CronJob extends GenericItem
{
	protected static final java.util.Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = GenericItem.DEFAULT_INITIAL_ATTRIBUTES;
}
