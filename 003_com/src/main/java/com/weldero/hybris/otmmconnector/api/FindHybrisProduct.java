/*
 * Resolves the product for an asset within a catalog version, given a product id and the
 * auto-assign cron job. The boolean argument asks the implementation to create the product when
 * none is found.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.model.AutoAssignCronJobModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;

public interface FindHybrisProduct {
    ProductModel findProduct(boolean createNotFoundProduct, String productId, Asset asset, CatalogVersionModel catalogVersion, AutoAssignCronJobModel cronJob);
}
