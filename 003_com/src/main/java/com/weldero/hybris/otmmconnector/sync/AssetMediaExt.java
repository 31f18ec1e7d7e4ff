package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

/**
 * Class captures extra information needed to process an Asset Media, such as the rendition format.
 *
 *
 */
public class AssetMediaExt {

    /**
     * Both fields are fixed at construction, with no setters and no null checks.
     */
    private AssetMedia assetMedia;
    private OtmmAssetDeliveryModel format;

    public AssetMediaExt(final AssetMedia assetMedia, final OtmmAssetDeliveryModel format) {
        super();
        this.assetMedia = assetMedia;
        this.format = format;
    }

    public AssetMedia getAssetMedia() {
        return this.assetMedia;
    }

    public OtmmAssetDeliveryModel getFormat() {
        return this.format;
    }
}
