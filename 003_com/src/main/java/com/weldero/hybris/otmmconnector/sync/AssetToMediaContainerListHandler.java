package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.util.LockedItemTransaction;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.type.TypeModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for 'Asset to Collection(MediaContainer)' type.
 */
public class AssetToMediaContainerListHandler extends AbstractAssetToAttributeHandler implements AssetToAttributeHandler {

    private static final Log LOG = LogFactory.getLog(AssetToMediaContainerListHandler.class);

    @Resource
    private MediaContainerBuilder mediaContainerBuilder;

    @Override
    public boolean doesAccept(TypeModel attributeType) {
        return modelTypeHelper.isMediaContainerList(attributeType);
    }

    @Override
    public void apply(AssetToAttributeContext context) {
        final ItemModel item = context.getItem();
        final String attributeId = context.getImplicitAttributeId();
        final ItemModel containerItem = getContainerItem(context);

        // The container is built before the lock is taken, so only the read, check and write of
        // the list run inside LockedItemTransaction.
        final MediaContainerModel addedMediaContainer = mediaContainerBuilder.buildMediaContainer(context, containerItem);

        LockedItemTransaction lockedItemTransaction = new LockedItemTransaction(item, modelService, otmmConnectorConfig);

        lockedItemTransaction.execute(new Runnable() {
            @Override
            public void run() {
                // The current list is read inside the locked section so that the duplicate check
                // sees the value in place at write time.
                @SuppressWarnings("unchecked")
                List<MediaContainerModel> currentMediaContainers = modelService.getAttributeValue(item, attributeId);
                boolean containerAlreadyAdded = false;

                if (addedMediaContainer != null) {
                    containerAlreadyAdded = isContainerAlreadyAdded(addedMediaContainer, currentMediaContainers);
                }

                // A new list is built, so the value returned by getAttributeValue is never
                // modified. The new container goes at the end.
                if (!containerAlreadyAdded) {
                    List<MediaContainerModel> mediaContainers = new ArrayList<MediaContainerModel>();
                    mediaContainers.addAll(currentMediaContainers);
                    mediaContainers.add(addedMediaContainer);
                    // The attribute is only set here; the Runnable does not call save.
                    modelService.setAttributeValue(item, attributeId, mediaContainers);

                    if (LOG.isDebugEnabled()) {
                        LOG.debug(new StringBuilder("New MediaContainer ").append(addedMediaContainer.getName()).append(" added.").toString());
                    }
                }
            }
        });
    }

    /**
     * A match is decided by PK, not by object identity. For example, with current containers of
     * PKs 1 and 2, an added container with PK 2 counts as already added and the list stays
     * unchanged.
     */
    private boolean isContainerAlreadyAdded(MediaContainerModel existingContainer, List<MediaContainerModel> currentMediaContainers) {
        boolean containerAlreadyAdded = false;
        PK existingPK = existingContainer.getPk();

        for (MediaContainerModel container : currentMediaContainers) {
            PK currentPK = container.getPk();
            if (!currentPK.equals(existingPK)) {
                continue;
            }

            containerAlreadyAdded = true;

            if (LOG.isDebugEnabled()) {
                String qualifier = existingContainer.getQualifier();
                String message = MessageFormat.format("MediaContainer is already added (qualifier = {0}, PK = {1}).", qualifier, existingPK);
                LOG.debug(message);
            }

            // Stops at the first container with a matching PK.
            break;
        }

        return containerAlreadyAdded;
    }

    @Override
    public String getAcceptedTypeDisplayName() {
        return "MediaContainerList";
    }

    @Override
    public boolean isSingleMedia() {
        return false;
    }

    @Override
    public boolean isContainerAssignmentSupported() {
        return true;
    }

}
