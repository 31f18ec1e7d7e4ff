/*
 * Records an attribute change on a persisted item as a new OtmmAssignmentChangeModel with the
 * event CHANGEATTRIBUTE. It does not save the change itself. It registers it with the interceptor
 * context for a SAVE, so it is persisted together with the operation that triggered the
 * interceptor. A null item, or an item without a PK, is logged and rejected with
 * OtmmApplicationException before anything is registered.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.OtmmTrackingService;
import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class OtmmTrackingServiceImpl implements OtmmTrackingService
{
    private static final Log LOG = LogFactory.getLog(OtmmTrackingServiceImpl.class);

    @Override
    public void writeAttributeChange(InterceptorContext context, ItemModel item, String attributedId)
    {

        if(item == null)
        {
            ErrorKey errorKey = ErrorKey.TrackingNoItem;
            String message = errorKey.getDefaultMessage();
            LOG.error(message);
            throw new OtmmApplicationException(errorKey);
        }

        PK itemPk = item.getPk();
        // An item without a PK, such as one not yet saved, cannot be tracked, and the exception
        // carries the item and the method name.
        if(itemPk == null)
        {
            ErrorKey errorKey = ErrorKey.TrackingNoItemPk;
            String message = errorKey.getDefaultMessage(item);
            LOG.error(message);
            throw new OtmmApplicationException(errorKey, item, "OtmmTrackingService.writeAttributeChange");
        }

        OtmmAssignmentChangeModel change = new OtmmAssignmentChangeModel();
        change.setItem(item);
        // Stores the PK next to the item reference, so the change keeps the key it had at this
        // moment.
        change.setItemPk(itemPk);
        change.setAttributeId(attributedId);
        change.setEvent(OtmmTrackingEvent.CHANGEATTRIBUTE);
        context.registerElementFor(change, PersistenceOperation.SAVE);
    }
}
