package com.weldero.hybris.otmmconnector.jalo;


/**
 * Jalo class of the AutoAssignCronJob type.
 */
public class AutoAssignCronJob extends GeneratedAutoAssignCronJob
{
	// no own members
}
