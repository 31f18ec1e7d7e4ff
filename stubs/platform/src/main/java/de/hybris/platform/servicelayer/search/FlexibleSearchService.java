/*
 * Stand-in for the commerce platform (stubs/platform): the service that runs flexible search queries.
 */
package de.hybris.platform.servicelayer.search;

/**
 * Runs flexible search queries.
 */
public interface FlexibleSearchService
{
	<T> SearchResult<T> search(FlexibleSearchQuery query);

	<T> SearchResult<T> search(String query);

	/**
	 * The one row of a query; ModelNotFoundException where none, AmbiguousIdentifierException where
	 * more match.
	 */
	<T> T searchUnique(FlexibleSearchQuery query);
}
