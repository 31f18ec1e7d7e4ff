package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

/**
 * Maps the asset deliveries of an assignment to what the export holds for them.
 */
public interface IExportedAssetMapping {

    Mapped getMappedExportedAsset(OtmmAssetDeliveryModel assetDelivery);
}
