/*
 * Stand-in for the commerce platform (stubs/platform): a generic query with the page to return.
 */
package de.hybris.platform.genericsearch;

import de.hybris.platform.core.GenericQuery;

/**
 * A generic query, the first hit to return and the number of hits (-1 for all).
 */
public class GenericSearchQuery
{
	private final GenericQuery query;
	private int start;
	private int count = -1;
	private boolean needTotal = true;

	public GenericSearchQuery(final GenericQuery query)
	{
		this.query = query;
	}

	public GenericQuery getQuery()
	{
		return query;
	}

	public int getStart()
	{
		return start;
	}

	public void setStart(final int start)
	{
		this.start = start;
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(final int count)
	{
		this.count = count;
	}

	public void setNeedTotal(final boolean needTotal)
	{
		this.needTotal = needTotal;
	}

	public boolean isNeedTotal()
	{
		return needTotal;
	}
}
