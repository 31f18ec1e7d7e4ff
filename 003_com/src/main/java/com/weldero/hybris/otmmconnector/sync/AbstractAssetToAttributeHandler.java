/*
 * Shared base for asset-to-attribute handlers that resolves an attribute key to its container item
 * and rejects container assignments the handler does not support. validate calls getContainerItem,
 * which converts the context's attribute key to a container PK and loads the item through
 * ModelService. A subclass that accepts containers overrides isContainerAssignmentSupported to
 * return true, which turns the check off.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Provides utility methods to subclasses.
 *
 *
 */
public abstract class AbstractAssetToAttributeHandler implements AssetToAttributeHandler {

    private static final Log LOG = LogFactory.getLog(AbstractAssetToAttributeHandler.class);

    @Autowired
    protected ModelTypeHelper modelTypeHelper;
    @Resource
    protected ModelService modelService;
    @Resource
    protected OtmmConnectorConfiguration otmmConnectorConfig;

    /**
     * Return the ContainerItem of the attribute, or null if the attribute does
     * not point to an Asset Container.
     *
     * @param context
     * @return
     */
    protected ItemModel getContainerItem(final AssetToAttributeContext context) {
        final String attributeKey = context.getAttributeKey();
        // A null PK means the key names no container; in that case no load is attempted and null
        // is returned.
        final PK containerPk = context.getAttributeKeyConverter().toContainerPk(attributeKey);
        ItemModel containerItem = null;
        if (containerPk != null) {
            containerItem = this.modelService.get(containerPk);
        }
        return containerItem;
    }

    @Override
    public void validate(final AssetToAttributeContext context) {
        // ensure that Asset Container is not set where the handler does not
        // support it.
        final ItemModel containerItem = getContainerItem(context);
        // All three conditions must hold for validation to fail: a container is set, the handler
        // does not accept containers, and the attribute was named explicitly. An implicit
        // attribute with a container passes.
        if (containerItem != null && !isContainerAssignmentSupported() && context.isExplicitAttribute()) {
            final ErrorKey errorKey = ErrorKey.ContainerAssignmentNotSupported;
            final String itemType = context.getItem().getItemtype();
            final String attributeId = context.getImplicitAttributeId();
            final String message = errorKey.getDefaultMessage(itemType, attributeId);
            LOG.error(message);
            // The message is logged here, and the same error key and arguments go into the
            // exception for the caller.
            throw new OtmmApplicationException(errorKey, itemType, attributeId);
        }
    }

    @Override
    public boolean isContainerAssignmentSupported() {
        return false;
    }
}
