package com.weldero.hybris.otmmconnector.config;

/**
 * Produces the folder name used for exports.
 */
public interface OtmmConfigHelper {
    /**
     * @return export folder name.
     */
    String createExportFolderName();

}
