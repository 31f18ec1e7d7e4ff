package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.task.TaskModel;

/**
 * Generated model class for type OtmmTask.
 */
public class OtmmTaskModel extends TaskModel
{
	public static final String _TYPECODE = "OtmmTask";

}
