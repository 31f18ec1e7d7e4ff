/*
 * Static checks over delivery and format lists: whether any asset delivery needs an export,
 * decided per entry by its rendering handler through FormatSplit, and whether a format list is all
 * content-by-export or contains an original.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;

import java.util.List;

public class ExportFormatUtils {
    public static boolean mustBeExported(final List<OtmmAssetDeliveryModel> list, final  RenderingHandlerFactory renderingHandlerFactory) {
        final FormatSplit formatSplit = FormatSplit.create(list, renderingHandlerFactory);
        return formatSplit.mustbeExported();
    }

    /**
     * An empty list yields true, since no element fails the content-by-export test.
     */
    public static boolean allImageExports(final List<ExportFormat> formats) {
        boolean allExports = true;
        for(ExportFormat format: formats) {
            if (!format.getType().isContentByExport()) {
                allExports = false;
                break;
            }
        }
        return allExports;
    }

    /**
     * An empty list yields false; the loop stops at the first original format.
     */
    public static boolean containsOriginal(final List<ExportFormat> formats) {
        boolean containsOriginal = false;
        for (ExportFormat format: formats) {
            if(format.isOriginal()) {
                containsOriginal = true;
                break;
            }
        }
        return containsOriginal;
    }
}
