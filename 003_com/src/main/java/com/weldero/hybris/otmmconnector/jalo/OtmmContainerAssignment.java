package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the OtmmContainerAssignment type.
 */
public class OtmmContainerAssignment extends GeneratedOtmmContainerAssignment
{
	// no own members
}
