/*
 * Stand-in for the commerce platform (stubs/platform): the result of a flexible or generic search.
 */
package de.hybris.platform.servicelayer.search.impl;

import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.Collections;
import java.util.List;

/**
 * The rows of one page and the number of all rows that matched.
 */
public class SearchResultImpl<T> implements SearchResult<T>
{
	private final List<T> result;
	private final int totalCount;

	public SearchResultImpl(final List<T> result, final int totalCount)
	{
		this.result = Collections.unmodifiableList(result);
		this.totalCount = totalCount;
	}

	@Override
	public List<T> getResult()
	{
		return result;
	}

	@Override
	public int getCount()
	{
		return result.size();
	}

	@Override
	public int getTotalCount()
	{
		return totalCount;
	}
}
