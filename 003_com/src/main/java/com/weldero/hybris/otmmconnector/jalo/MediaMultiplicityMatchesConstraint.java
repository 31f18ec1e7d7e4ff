package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.validation.jalo.constraints.TypeConstraint;

/**
 * Jalo class of the MediaMultiplicityMatchesConstraint type.
 */
public class MediaMultiplicityMatchesConstraint extends TypeConstraint
{
	// no own members
}
