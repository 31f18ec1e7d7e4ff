/*
 * A single callback that works on one asset's AssetMetadataContext.
 */
package com.weldero.hybris.otmmconnector.api.metadata;

public interface AssetMetadataHandler
{
	public void updateAssetMetadata(AssetMetadataContext context);
}
