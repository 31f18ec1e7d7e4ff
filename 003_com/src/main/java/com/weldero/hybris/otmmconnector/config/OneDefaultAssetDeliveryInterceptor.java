/*
 * Runs as a prepare interceptor on each asset delivery being saved and acts only when the
 * isDefault flag was modified and is now true. It then loads every asset delivery through the DAO,
 * clears the flag on each other one that has it set, and registers those for saving in the same
 * interceptor context.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.PK;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;

import java.util.Collection;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.springframework.beans.factory.annotation.Required;

/**
 * Ensures that only one asset delivery is marked as default. When an asset delivery becomes the default, the flag is
 * removed from all other asset deliveries and they are registered for saving.
 * 
 * @see OtmmAssetDeliveryModel#getIsDefault()
 */
public class OneDefaultAssetDeliveryInterceptor implements PrepareInterceptor<OtmmAssetDeliveryModel> {

    /**
     * Must be injected before onPrepare runs, which uses it to load all asset deliveries.
     */
    private OtmmAssetDeliveryDao otmmAssetDeliveryDao;

    public OtmmAssetDeliveryDao getOtmmAssetDeliveryDao() {
        return otmmAssetDeliveryDao;
    }

    @Required
    public void setOtmmAssetDeliveryDao(OtmmAssetDeliveryDao otmmAssetDeliveryDao) {
        this.otmmAssetDeliveryDao = otmmAssetDeliveryDao;
    }

    @Override
    public void onPrepare(final OtmmAssetDeliveryModel assetDelivery, final InterceptorContext ctx) throws InterceptorException {
        final boolean isDefaultChanged = ctx.isModified(assetDelivery, "isDefault");
        final Boolean isDefaultBoolean = assetDelivery.getIsDefault();
        // A null flag counts as false, so a delivery without a value never triggers the reset.
        final boolean isDefault = BooleanUtils.toBooleanDefaultIfNull(isDefaultBoolean, false);
        // Skips when the flag was not modified in this save or was set to false; clearing a
        // default never touches other deliveries.
        if ((isDefault && isDefaultChanged) == false) {
            return; // fast return if default tag is not new
        }

        // The PK comparison excludes the delivery being saved; if this PK is null, notEqual counts
        // every loaded delivery with a non-null PK as another one.
        final PK changedPK = assetDelivery.getPk();
        Collection<OtmmAssetDeliveryModel> allAssetDeliveryDefs = getOtmmAssetDeliveryDao().findAll();
        for (OtmmAssetDeliveryModel currentAssetDelivery : allAssetDeliveryDefs) {
            final PK currentPK = currentAssetDelivery.getPk();
            if (ObjectUtils.notEqual(changedPK, currentPK)) {
                final boolean isCurrentDefault = BooleanUtils.toBooleanDefaultIfNull(currentAssetDelivery.getIsDefault(), false);
                // Only deliveries that currently hold the flag are changed and registered, so the
                // others are not saved again.
                if (isCurrentDefault) {
                    currentAssetDelivery.setIsDefault(Boolean.FALSE);
                    // Registering adds the cleared delivery to the current persistence operation
                    // instead of needing a separate save call.
                    ctx.registerElementFor(currentAssetDelivery, PersistenceOperation.SAVE);
                }
            }
        }
    }
}
