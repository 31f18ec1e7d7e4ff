/*
 * Stand-in for the commerce platform (stubs/platform): a flexible search query with its parameters.
 */
package de.hybris.platform.servicelayer.search;

import java.util.HashMap;
import java.util.Map;

/**
 * The query text, its named parameters and the page (start, count; count -1 for all) to return.
 */
public class FlexibleSearchQuery
{
	private final String query;
	private final Map<String, Object> queryParameters = new HashMap<>();
	private int start;
	private int count = -1;

	public FlexibleSearchQuery(final CharSequence query)
	{
		this.query = query.toString();
	}

	public FlexibleSearchQuery(final CharSequence query, final Map<String, ?> queryParameters)
	{
		this(query);
		addQueryParameters(queryParameters);
	}

	public String getQuery()
	{
		return query;
	}

	public void addQueryParameter(final String key, final Object value)
	{
		queryParameters.put(key, value);
	}

	public void addQueryParameters(final Map<String, ?> params)
	{
		queryParameters.putAll(params);
	}

	public Map<String, Object> getQueryParameters()
	{
		return queryParameters;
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

	@Override
	public String toString()
	{
		return query + " " + queryParameters;
	}
}
