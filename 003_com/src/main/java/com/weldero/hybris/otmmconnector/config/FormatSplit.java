/*
 * Sorts asset deliveries by asking a rendering handler created for each one. Deliveries the
 * handler reports as delivered by export go to imageExports and the rest to nonImageExports.
 * Independently, those whose handler says they need export also go to needExport, so one delivery
 * can sit in both an image or non-image list and the export list. The lists are filled once in the
 * constructor, and the other methods only read them.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.sync.AssetDeliveryIdentityWrapper;

import java.util.ArrayList;
import java.util.List;

public class FormatSplit {

    private List<AssetDeliveryIdentityWrapper> nonImageExports;
    private List<AssetDeliveryIdentityWrapper> imageExports;
    private List<AssetDeliveryIdentityWrapper> needExport;

    /**
     * Wraps the models through AssetDeliveryIdentityWrapper before splitting, so the lists hold
     * wrappers; getImageExports converts them back to models.
     */
    public static FormatSplit create(final List<OtmmAssetDeliveryModel> list, final RenderingHandlerFactory renderingHandlerFactory) {
        final List<AssetDeliveryIdentityWrapper> wrapperList = AssetDeliveryIdentityWrapper.toWrapperList(list);
        return new FormatSplit(wrapperList, renderingHandlerFactory);
    }

    public FormatSplit(final List<AssetDeliveryIdentityWrapper> list, final RenderingHandlerFactory renderingHandlerFactory) {
        this.imageExports = new ArrayList<>();
        this.nonImageExports = new ArrayList<>();
        this.needExport = new ArrayList<>();
        for (AssetDeliveryIdentityWrapper format : list){
            // A new handler is requested per delivery, and the same handler answers both questions
            // for that delivery.
            final RenderingHandler handler = renderingHandlerFactory.createHandler(format.getAssetDelivery());
            if (handler.isDeliveredByExport(format.getAssetDelivery())) {
                imageExports.add(format);
            } else {
                nonImageExports.add(format);
            }
            if (handler.needsExport(format.getAssetDelivery())) {
                needExport.add(format);
            }
        }
    }

    public List<OtmmAssetDeliveryModel> getImageExports(){
        return AssetDeliveryIdentityWrapper.toAssetDeliveryList(imageExports);
    }

    /**
     * Returns the internal list itself, so changes made by the caller alter this split.
     */
    public List<AssetDeliveryIdentityWrapper> getImageExportsWrappers() {
        return imageExports;
    }

    public boolean containsImageExports() {
        final boolean ret = !imageExports.isEmpty();
        return ret;
    }

    /**
     * True as soon as one delivery's handler reported needsExport; an empty input list gives
     * false.
     */
    public boolean mustbeExported() {
        final boolean ret = !(needExport.isEmpty());
        return ret;
    }
}
