/*
 * Cron job settings that add one batch size to the inherited cron job attributes.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.cronjob.model.CronJobModel;

/**
 * Generated model class for type MetadataSyncCronJob.
 */
public class MetadataSyncCronJobModel extends CronJobModel
{
	public static final String _TYPECODE = "MetadataSyncCronJob";
	public static final String BATCHSIZE = "batchSize";

	/**
	 * Returns a boxed Integer, so unboxing it throws NullPointerException when no batch size is
	 * set.
	 */
	public Integer getBatchSize()
	{
		return getProperty(BATCHSIZE);
	}

	public void setBatchSize(final Integer value)
	{
		setProperty(BATCHSIZE, value);
	}
}
