package com.weldero.hybris.otmmconnector.config;

import java.util.List;

/**
 * There are two separate lookups. getFormat keys on the format identifier, and getFormatByName
 * keys on the name.
 */
public interface ExportFormats {
    /**
     * @return the original format.
     */
    ExportFormat getOriginal();
    /**
     * @param formatName - format identifier
     * @return the format with the specified identifier.
     */
    ExportFormat getFormat(String formatName);

    /**
     * @param formatName - format name
     * @return the format with the specified name.
     */
    ExportFormat getFormatByName(String formatName);

    /**
     * @return List of all export formats
     */
    List<ExportFormat> retrieveAllFormats();

}
