/*
 * Stand-in for the commerce platform (stubs/platform): the service of products.
 */
package de.hybris.platform.product;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;

/**
 * Products by code.
 */
public interface ProductService
{
	ProductModel getProductForCode(String code);

	ProductModel getProductForCode(CatalogVersionModel catalogVersion, String code);
}
