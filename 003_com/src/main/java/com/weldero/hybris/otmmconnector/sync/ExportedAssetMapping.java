package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.impl.api.UrlCreator;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Maps the asset deliveries of an assignment to the files of its export. The export holds the
 * master (for the delivery that exports it) and one rendition per delivery delivered by export, in
 * the order the deliveries were sent in the export request; assetProperties.xml names them so.
 * A delivery is looked up by its identity (name), so a delivery that a transformation arguments
 * handler gave replaces the configured one.
 */
public class ExportedAssetMapping implements IExportedAssetMapping {

    private final List<AssetDeliveryIdentityWrapper> allFormats;
    private final ExportReader reader;
    private final RenderingHandlerFactory renderingHandlerFactory;
    private final AssetProperties.AssetEntry assetEntry;
    private final Map<Integer, ExportedAssetFile> format2AssetFile = new HashMap<Integer, ExportedAssetFile>();

    public ExportedAssetMapping(final List<AssetDeliveryIdentityWrapper> allFormats, final List<ExportedAssetFile> files,
            final ExportReader reader, final OtmmConnectorConfiguration otmmConnectorConfig, final UrlCreator urlCreator,
            final RenderingHandlerFactory renderingHandlerFactory) {
        this.allFormats = allFormats;
        this.reader = reader;
        this.renderingHandlerFactory = renderingHandlerFactory;
        final List<AssetProperties.AssetEntry> assets = reader.isExported() ? reader.readAssetProperties().getAssets() : null;
        this.assetEntry = assets == null || assets.isEmpty() ? null : assets.get(0);
        if (assetEntry == null) {
            return;
        }
        final Map<String, ExportedAssetFile> filesByName = new HashMap<String, ExportedAssetFile>();
        for (final ExportedAssetFile file : files) {
            filesByName.put(file.getFileName(), file);
        }
        ExportedAssetFile master = null;
        final List<ExportedAssetFile> renditions = new java.util.ArrayList<ExportedAssetFile>();
        for (final AssetProperties.FileReference reference : assetEntry.getFileReferences()) {
            final ExportedAssetFile file = filesByName.get(reference.getFileName());
            if (reference.isOriginal()) {
                master = file;
            } else {
                renditions.add(file);
            }
        }
        final Iterator<ExportedAssetFile> rendition = renditions.iterator();
        for (final AssetDeliveryIdentityWrapper wrapper : allFormats) {
            final OtmmAssetDeliveryModel format = wrapper.getAssetDelivery();
            final RenderingHandler handler = renderingHandlerFactory.createHandler(format);
            if (handler.exportMaster(format)) {
                format2AssetFile.put(Integer.valueOf(format.hashCode()), master);
            } else if (handler.isDeliveredByExport(format) && rendition.hasNext()) {
                format2AssetFile.put(Integer.valueOf(format.hashCode()), rendition.next());
            }
        }
    }

    @Override
    public Mapped getMappedExportedAsset(final OtmmAssetDeliveryModel assetDelivery) {
        final AssetDeliveryIdentityWrapper wanted = AssetDeliveryIdentityWrapper.toWrapperList(java.util.Collections.singletonList(assetDelivery)).get(0);
        OtmmAssetDeliveryModel format = assetDelivery;
        for (final AssetDeliveryIdentityWrapper wrapper : allFormats) {
            if (wrapper.equals(wanted)) {
                format = wrapper.getAssetDelivery();
            }
        }
        return new Mapped(renderingHandlerFactory.createHandler(format).createExportedAsset(format, assetEntry,
                reader.getAssignmentJob(), format2AssetFile), format);
    }
}
