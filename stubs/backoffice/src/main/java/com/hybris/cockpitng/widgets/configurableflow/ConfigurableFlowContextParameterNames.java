/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the parameters of a wizard that creates an item.
 */
package com.hybris.cockpitng.widgets.configurableflow;

/**
 * The names of the parameters a wizard for a new item is given.
 */
public enum ConfigurableFlowContextParameterNames
{
	TYPE_CODE("typeCode"), PARENT_OBJECT("parentObject"), PARENT_OBJECT_TYPE("parentObjectType"), SUCCESS_NOTIFICATION_ID(
			"successNotificationId");

	private final String name;

	ConfigurableFlowContextParameterNames(final String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}
}
