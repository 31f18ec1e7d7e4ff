/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's CronJob type.
 */
package de.hybris.platform.cronjob.model;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import java.util.Date;

/**
 * Model of the CronJob type.
 */
public class CronJobModel extends ItemModel
{
	public static final String _TYPECODE = "CronJob";
	public static final String CODE = "code";
	public static final String JOB = "job";
	public static final String ACTIVE = "active";
	public static final String STATUS = "status";
	public static final String RESULT = "result";
	public static final String STARTTIME = "startTime";
	public static final String ENDTIME = "endTime";
	public static final String REQUESTABORT = "requestAbort";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public JobModel getJob()
	{
		return getProperty(JOB);
	}

	public void setJob(final JobModel value)
	{
		setProperty(JOB, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public CronJobStatus getStatus()
	{
		return getProperty(STATUS);
	}

	public void setStatus(final CronJobStatus value)
	{
		setProperty(STATUS, value);
	}

	public CronJobResult getResult()
	{
		return getProperty(RESULT);
	}

	public void setResult(final CronJobResult value)
	{
		setProperty(RESULT, value);
	}

	public Date getStartTime()
	{
		return getProperty(STARTTIME);
	}

	public void setStartTime(final Date value)
	{
		setProperty(STARTTIME, value);
	}

	public Date getEndTime()
	{
		return getProperty(ENDTIME);
	}

	public void setEndTime(final Date value)
	{
		setProperty(ENDTIME, value);
	}

	public Boolean getRequestAbort()
	{
		return getProperty(REQUESTABORT);
	}

	public void setRequestAbort(final Boolean value)
	{
		setProperty(REQUESTABORT, value);
	}
}
