/*
 * Adds asset medias to a Media collection attribute of an item inside a LockedItemTransaction.
 * apply reads the current collection and copies it into a new list. On a version update it drops
 * entries that point to the updated asset and follow its latest version. appendMedias then adds
 * every asset media from the context at the end, and the new list is set back on the item.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.LockedItemTransaction;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.TypeModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for 'Asset to Collection(Media)' type.
 */
public class AssetToMediaCollectionHandler extends AbstractAssetToAttributeHandler implements AssetToAttributeHandler {

    private static final Log LOG = LogFactory.getLog(AssetToMediaCollectionHandler.class);

    @Override
    public boolean doesAccept(TypeModel attributeType) {
        return modelTypeHelper.isMediaCollection(attributeType);
    }

    @Override
    public void apply(AssetToAttributeContext context) {
        final ItemModel item = context.getItem();
        final String attributeId = context.getImplicitAttributeId();

        // The read, the rebuild and the write of the collection all happen inside the Runnable
        // passed to execute, so they run within one LockedItemTransaction call for this item.
        LockedItemTransaction lockedItemTransaction = new LockedItemTransaction(item, modelService, otmmConnectorConfig);

        lockedItemTransaction.execute(new Runnable() {
            @Override
            public void run() {
                @SuppressWarnings("unchecked")
                List<MediaModel> currentMediaCollection = modelService.getAttributeValue(item, attributeId);
                // A fresh list is built instead of changing the stored one, so the value set back
                // is always a new list object.
                List<MediaModel> mediaCollection = new ArrayList<MediaModel>();

                if (currentMediaCollection != null) {
                    if (context.isVersionUpdate()) {
                        // exclude old asset version
                        String originalAssetId = context.getOriginalAssetId();
                        for (MediaModel media : currentMediaCollection) {
                            if (media instanceof OpenTextMediaModel) {
                                OpenTextMediaModel otMedia = (OpenTextMediaModel) media;
                                String currentOriginalAssetId = otMedia.getOtmmOriginalAssetId();
                                boolean useLatestVersion = Boolean.TRUE.equals(otMedia.getOtmmUseLatestVersion());
                                // A media is dropped only if it is an OpenTextMediaModel, its
                                // original asset id equals the context's, and its latest-version
                                // flag is TRUE. For example, with original id A, a media with A
                                // and TRUE is removed, while one with A and null or FALSE stays.
                                if (originalAssetId.equals(currentOriginalAssetId) && useLatestVersion) {
                                    // going to remove this asset from collection
                                    continue;
                                }
                            }
                            // keep the media in collection
                            mediaCollection.add(media);
                        }
                    } else {
                        // copy current collection
                        mediaCollection.addAll(currentMediaCollection);
                    }
                }

                // append : new media value will be added at the end
                appendMedias(context, mediaCollection);

                final StopWatch appendCollectionWatch = StopWatch.start("appendMediaCollection");

                modelService.setAttributeValue(item, attributeId, mediaCollection);

                appendCollectionWatch.stopAndLog();
            }
        });
    }

    /**
     * Appends the media of every asset media in context order, so current [m1, m2] plus assets
     * [n1] gives [m1, m2, n1]; it does not check whether a media is already in the list.
     */
    private void appendMedias(AssetToAttributeContext context, List<MediaModel> mediaCollection) {
        List<AssetMedia> assetMedias = context.getAssetMedias();
        for (AssetMedia assetMedia : assetMedias) {
            OpenTextMediaModel media = assetMedia.getMedia();
            mediaCollection.add(media);
        }
    }

    @Override
    public String getAcceptedTypeDisplayName() {
        return "MediaCollection";
    }

    @Override
    public boolean isSingleMedia() {
        return false;
    }

}
