package com.weldero.hybris.otmmconnector.facade;

import com.eldanex.asset.Asset;

/**
 * Data transfer object for returning a {@link com.eldanex.asset.Asset} object.
 */

public class AssetResponseExDTO extends AbstractResponseDTO {
    
    private Asset _asset;

    /**
     * @return the _asset
     */
    public Asset getAsset() {
	return _asset;
    }

    /**
     * @param asset the _asset to set
     */
    public void setAsset(Asset asset) {
	_asset = asset;
    }

    /**
     * Shows only the asset. The result, description and session from the base class are left out.
     */
    @Override
    public String toString() {
        return new StringBuilder("AssetResponseExDTO{")
                .append("asset=").append(_asset)
                .append("}").toString();
    }
}
