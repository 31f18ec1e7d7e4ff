package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.task.Task;

/**
 * Jalo class of the OtmmTask type.
 */
public class OtmmTask extends Task
{
	// no own members
}
