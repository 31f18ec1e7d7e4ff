/*
 * Declares lookup of ExportFormat lists keyed by attribute name, plus a combined list and an
 * original-format check.
 */
package com.weldero.hybris.otmmconnector.config;

import java.util.Collection;
import java.util.List;

public interface AttributeFormats {

    Collection<String> getAttributeNames();

    List<ExportFormat> getFormats(String attributeName);

    /**
     * @return list of all known formats.
     */
    List<ExportFormat> getAllFormats();

    boolean containsOriginal();

}
