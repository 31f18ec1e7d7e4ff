package com.weldero.hybris.otmmconnector.api;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;

/**
 * Can be used to write info that a given attribute has been changed manually.
 */
public interface OtmmTrackingService {
    /**
     * Takes the interceptor context along with the item, so it can be called from within an
     * interceptor.
     */
    void writeAttributeChange(InterceptorContext ctx, ItemModel item, String attributeId);
}
