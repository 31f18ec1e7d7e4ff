/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Task type.
 */
package de.hybris.platform.task;

import de.hybris.platform.core.model.ItemModel;
import java.util.Date;

/**
 * Model of the Task type.
 */
public class TaskModel extends ItemModel
{
	public static final String _TYPECODE = "Task";
	public static final String RUNNERBEAN = "runnerBean";
	public static final String EXECUTIONDATE = "executionDate";
	public static final String CONTEXT = "context";
	public static final String CONTEXTITEM = "contextItem";
	public static final String RETRY = "retry";

	public String getRunnerBean()
	{
		return getProperty(RUNNERBEAN);
	}

	public void setRunnerBean(final String value)
	{
		setProperty(RUNNERBEAN, value);
	}

	public Date getExecutionDate()
	{
		return getProperty(EXECUTIONDATE);
	}

	public void setExecutionDate(final Date value)
	{
		setProperty(EXECUTIONDATE, value);
	}

	public Object getContext()
	{
		return getProperty(CONTEXT);
	}

	public void setContext(final Object value)
	{
		setProperty(CONTEXT, value);
	}

	public ItemModel getContextItem()
	{
		return getProperty(CONTEXTITEM);
	}

	public void setContextItem(final ItemModel value)
	{
		setProperty(CONTEXTITEM, value);
	}

	public Integer getRetry()
	{
		final Integer retry = getProperty(RETRY);
		return retry == null ? Integer.valueOf(0) : retry;
	}

	public void setRetry(final Integer value)
	{
		setProperty(RETRY, value);
	}
}
