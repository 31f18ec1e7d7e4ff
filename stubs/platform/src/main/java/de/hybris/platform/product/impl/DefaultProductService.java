/*
 * Stand-in for the commerce platform (stubs/platform): the product service over the stored products.
 */
package de.hybris.platform.product.impl;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.product.ProductService;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Finds the one product of a code (in a catalog version where one is given).
 */
public class DefaultProductService implements ProductService
{
	@Resource
	private FlexibleSearchService flexibleSearchService;

	@Override
	public ProductModel getProductForCode(final String code)
	{
		// In this stub a null code makes Map.of throw a NullPointerException before any search,
		// whereas the platform's service rejects a null code with an IllegalArgumentException.
		return find("SELECT {pk} FROM {Product} WHERE {code} = ?code", Map.of("code", code));
	}

	@Override
	public ProductModel getProductForCode(final CatalogVersionModel catalogVersion, final String code)
	{
		final Map<String, Object> params = new HashMap<>();
		params.put("code", code);
		params.put("catalogVersion", catalogVersion);
		return find("SELECT {pk} FROM {Product} WHERE {code} = ?code AND {catalogVersion} = ?catalogVersion", params);
	}

	private ProductModel find(final String query, final Map<String, Object> params)
	{
		final List<ProductModel> found = flexibleSearchService.<ProductModel> search(new FlexibleSearchQuery(query, params)).getResult();
		if (found.isEmpty())
		{
			throw new UnknownIdentifierException("no product for " + params);
		}
		if (found.size() > 1)
		{
			throw new AmbiguousIdentifierException("more than one product for " + params);
		}
		return found.get(0);
	}
}
