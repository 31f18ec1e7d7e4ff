/*
 * Assigns a media container built from the asset medias to a MediaContainer attribute of an item
 * and saves the item. apply fetches the container item and has MediaContainerBuilder build the
 * container from the context and that item. It then sets the container on the attribute, saves,
 * and logs the container name at debug level.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.type.TypeModel;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for 'Asset to MediaContainer' type.
 */
public class AssetToMediaContainerHandler extends AbstractAssetToAttributeHandler implements AssetToAttributeHandler {

    private static final Log LOG = LogFactory.getLog(AssetToMediaContainerHandler.class);

    @Resource
    private MediaContainerBuilder mediaContainerBuilder;

    @Override
    public boolean doesAccept(TypeModel attributeType) {
        return modelTypeHelper.isMediaContainer(attributeType);
    }

    @Override
    public void apply(AssetToAttributeContext context) {
        final ItemModel item = context.getItem();
        final String attributeId = context.getImplicitAttributeId();
        final ItemModel containerItem = getContainerItem(context);

        final MediaContainerModel mediaContainer = mediaContainerBuilder.buildMediaContainer(context, containerItem);

        modelService.setAttributeValue(item, attributeId, mediaContainer);

        final StopWatch saveItemWatch = StopWatch.start("saveItemAttribute");

        modelService.save(item);

        saveItemWatch.stopAndLog();

        // The guard keeps the message from being built when debug logging is off.
        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder("MediaContainer ").append(mediaContainer.getName()).append(" saved.").toString());
        }
    }

    @Override
    public String getAcceptedTypeDisplayName() {
        return "MediaContainer";
    }

    @Override
    public boolean isSingleMedia() {
        return false;
    }

    /**
     * Returning true marks this handler, unlike the Media, localized Media and collection
     * handlers, as one that supports container assignment.
     */
    @Override
    public boolean isContainerAssignmentSupported() {
        return true;
    }
}
