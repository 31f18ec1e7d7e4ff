package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the OtmmAssignmentStatus type.
 */
public class OtmmAssignmentStatus extends GeneratedOtmmAssignmentStatus
{
	// no own members
}
