/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Job type.
 */
package de.hybris.platform.cronjob.model;

import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the Job type.
 */
public class JobModel extends ItemModel
{
	public static final String _TYPECODE = "Job";
	public static final String CODE = "code";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}
}
