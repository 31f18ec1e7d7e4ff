package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the OtmmAssignmentChange type.
 */
public class OtmmAssignmentChange extends GeneratedOtmmAssignmentChange
{
	// no own members
}
