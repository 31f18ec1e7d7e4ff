/*
 * Declares the steps a rendering handler provides for one OTMM asset delivery. These cover whether
 * export or a master export is needed, building an ExportedAsset from asset details and temporary
 * files, and checking the media folder. They also cover writing media content or reading and
 * storing a URL, an ImageMagick command for a rendition, and post-processing through a
 * PostProcessContext. Thumbnail support, storage, URL and MIME type lookups complete the set.
 */
package com.weldero.hybris.otmmconnector.rendering;

import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.sync.AssetProperties;
import com.weldero.hybris.otmmconnector.sync.ExportedAssetFile;

import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Map;

public interface RenderingHandler {

    ExportedAsset createExportedAsset(final OtmmAssetDeliveryModel assetDelivery, AssetProperties.AssetEntry assetDetail,
                    final OtmmAssignmentStatusModel status, final Map<Integer, ExportedAssetFile> tempFiles);

    void checkFolder(MediaFolderModel parentFolder, ExportedAsset exportedAsset);

    boolean hasContent(ExportedAsset exportedAsset);

    void updateMediaContent(ExportedAsset exportedAsset, MediaModel media, String mimeType, String mediaCode);

    boolean hasUrl(ExportedAsset exportedAsset);

    String getUrl(ExportedAsset exportedAsset);

    boolean isDeliveredByExport(final OtmmAssetDeliveryModel assetDelivery);

    boolean exportMaster(final OtmmAssetDeliveryModel assetDelivery);

    String calculateImageMagickCommand(OtmmAssetDeliveryModel assetDelivery, String renditionName);

    boolean needsExport(final OtmmAssetDeliveryModel assetDelivery);

    void storeUrl(OpenTextMediaModel media, ExportedAsset exportedAsset);

    /**
     * The PostProcessContext lets the caller pass keyed values in and read any the handler stores.
     */
    void postProcess(OpenTextMediaModel mediaModel, ExportedAsset exportedAsset, PostProcessContext rc);

    boolean isThumbnailSupported(MediaModel media);

    void storeThumbnail(MediaModel media, SynchronizationContext ctx);

    String getThumbnailUrl(MediaModel media);

    String retrieveThumbnailMimeType(MediaModel media);
}
