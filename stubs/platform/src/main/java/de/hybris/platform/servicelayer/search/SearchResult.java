/*
 * Stand-in for the commerce platform (stubs/platform): the result of a flexible search.
 */
package de.hybris.platform.servicelayer.search;

import java.util.List;

/**
 * The rows of one page and the number of all rows that matched.
 */
public interface SearchResult<T>
{
	List<T> getResult();

	/** The number of rows on this page. */
	int getCount();

	/** The number of rows that matched, all pages together. */
	int getTotalCount();
}
