/*
 * Returns the RenderingHandler for an asset delivery, chosen by a delivery instance, its model
 * class, or a type code string.
 */
package com.weldero.hybris.otmmconnector.rendering;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

public interface RenderingHandlerFactory {

    RenderingHandler createHandler(final OtmmAssetDeliveryModel assetDelivery);

    RenderingHandler createHandler(final Class<? extends OtmmAssetDeliveryModel> assetDeliveryClass);

    RenderingHandler createHandler(final String typeCode);
}
