package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo class of the OtmmUserPassword type.
 */
public class OtmmUserPassword extends GenericItem
{
	// no own members
}
