/*
 * Response that carries one OTAssetVO, plus the status and session fields of its base.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;

public class AssetResponseDTO  extends AbstractResponseDTO {
	private OTAssetVO asset;

	/**
	 * @return the asset
	 */
	public OTAssetVO getAsset() {
		return asset;
	}

	/**
	 * @param asset the asset to set
	 */
	public void setAsset(OTAssetVO asset) {
		this.asset = asset;
	}
	
	@Override
	public String toString() {
		// Prints only the asset; the result, the description and the session are left out.
		return new StringBuilder("AssetResponseDTO [asset=")
				.append(asset)
				.append("]")
				.toString();
	}
}
