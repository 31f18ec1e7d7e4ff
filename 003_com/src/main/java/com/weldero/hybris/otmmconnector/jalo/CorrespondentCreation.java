package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;

/**
 * Jalo class of the CorrespondentCreation type.
 */
public class CorrespondentCreation extends GenericItem
{
	// no own members
}
