/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's ServicelayerJob type.
 */
package de.hybris.platform.servicelayer.internal.model;

import de.hybris.platform.cronjob.model.JobModel;

/**
 * Model of the ServicelayerJob type.
 */
public class ServicelayerJobModel extends JobModel
{
	public static final String _TYPECODE = "ServicelayerJob";
	public static final String SPRINGID = "springId";

	public String getSpringId()
	{
		return getProperty(SPRINGID);
	}

	public void setSpringId(final String value)
	{
		setProperty(SPRINGID, value);
	}
}
