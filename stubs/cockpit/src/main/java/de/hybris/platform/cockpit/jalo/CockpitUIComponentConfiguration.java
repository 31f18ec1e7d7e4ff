/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the jalo class of a cockpit configuration.
 */
package de.hybris.platform.cockpit.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo class of the CockpitUIComponentConfiguration type.
 */
public class CockpitUIComponentConfiguration extends GenericItem
{
	// no own members
}
