package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

/**
 * An exported asset with the asset delivery it was exported for.
 */
public class Mapped {

    private final ExportedAsset exportedAsset;
    private final OtmmAssetDeliveryModel exportFormat;

    public Mapped(final ExportedAsset exportedAsset, final OtmmAssetDeliveryModel exportFormat) {
        this.exportedAsset = exportedAsset;
        this.exportFormat = exportFormat;
    }

    public ExportedAsset getExportedAsset() {
        return exportedAsset;
    }

    public OtmmAssetDeliveryModel getExportFormat() {
        return exportFormat;
    }
}
