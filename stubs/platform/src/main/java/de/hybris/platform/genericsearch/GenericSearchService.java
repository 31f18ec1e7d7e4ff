/*
 * Stand-in for the commerce platform (stubs/platform): the generic search service.
 */
package de.hybris.platform.genericsearch;

import de.hybris.platform.servicelayer.search.SearchResult;

/**
 * Runs generic queries.
 */
public interface GenericSearchService
{
	<T> SearchResult<T> search(GenericSearchQuery query);
}
