/*
 * Carries the id of one asset to request; toString prints only that id, shown as "null" when it is
 * unset.
 */
package com.weldero.hybris.otmmconnector.facade;

/**
 * Request of one OTMM asset by its id.
 */
public class AssetRequestDTO extends AbstractRequestDTO {

    private String _assetId;

    public String getAssetId() {
        return _assetId;
    }

    public void setAssetId(final String assetId) {
        _assetId = assetId;
    }

    @Override
    public String toString() {
        return new StringBuilder("AssetRequestDTO{assetId=").append(_assetId).append("}").toString();
    }
}
