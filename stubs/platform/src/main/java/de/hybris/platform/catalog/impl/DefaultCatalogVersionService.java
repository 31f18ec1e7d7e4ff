/*
 * Stand-in for the commerce platform (stubs/platform): the catalog version service over the stored catalog versions.
 */
package de.hybris.platform.catalog.impl;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Finds the catalog version of the given name in the catalog of the given id.
 */
public class DefaultCatalogVersionService implements CatalogVersionService
{
	@Resource
	private FlexibleSearchService flexibleSearchService;

	@Override
	public CatalogVersionModel getCatalogVersion(final String catalogId, final String version)
	{
		// Only the version name goes into the search and the catalog id is matched in memory,
		// whereas the platform puts both into its query.
		final List<CatalogVersionModel> found = flexibleSearchService.<CatalogVersionModel> search(
				new FlexibleSearchQuery("SELECT {pk} FROM {CatalogVersion} WHERE {version} = ?version", Map.of("version", version)))
				.getResult().stream().filter(cv -> cv.getCatalog() != null && catalogId.equals(cv.getCatalog().getId()))
				.collect(Collectors.toList());
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("no catalog version " + catalogId + ":" + version);
		}
		if (found.size() > 1)
		{
			throw new AmbiguousIdentifierException("more than one catalog version " + catalogId + ":" + version);
		}
		return found.get(0);
	}
}
