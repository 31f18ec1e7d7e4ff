/*
 * Read-only view of one asset bound to an item attribute, as listed by
 * AssignmentContext.getAssignedAssets. It carries the same new and content-updated flags as
 * AssetMedia.
 */
package com.weldero.hybris.otmmconnector.api;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

public interface AssignedAsset {
    String getAttributeId();

    String getAttributeKey();

    OpenTextMediaModel getMedia();

    boolean getUseLatestVersion();

    String getFormatName();

    boolean isNew();

    boolean isContentUpdated();
}
