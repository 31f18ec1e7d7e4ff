package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo class of the OtmmItemReference type.
 */
public class OtmmItemReference extends GenericItem
{
	// no own members
}
