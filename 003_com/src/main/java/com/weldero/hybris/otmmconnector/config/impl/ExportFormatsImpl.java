/*
 * Holds the rendering formats keyed by index string and answers lookups by index, by format name,
 * and for the full sorted set. Both maps are filled once in the constructor, and the index map is
 * a private unmodifiable copy, so later changes to the caller's map do not alter lookups.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.ExportFormat;
import com.weldero.hybris.otmmconnector.config.ExportFormats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.concurrent.Immutable;

@Immutable
public class ExportFormatsImpl implements ExportFormats {
    private final Map<String, ExportFormat> exportFormatMap;

    private final Map<String, ExportFormat> name2ExportFormat;

    /**
     * Constructor for a map index -> rendering.
     * 
     * @param exportFormatMap
     */
    public ExportFormatsImpl(Map<String, ExportFormat> exportFormatMap) {
        Map<String, ExportFormat> exportFormatMapLocal = new HashMap<String, ExportFormat>();
        exportFormatMapLocal.putAll(exportFormatMap);
        this.exportFormatMap = Collections.unmodifiableMap(exportFormatMapLocal);

        name2ExportFormat = new HashMap<>();
        // Built from the caller's map; a null format throws here, and when two indexes share a
        // name the one iterated last wins, in HashMap order.
        for (String index : exportFormatMap.keySet()) {
            ExportFormat format = exportFormatMap.get(index);
            name2ExportFormat.put(format.getName(), format);
        }
    }

    @Override
    public ExportFormat getOriginal() {
        // The format under index "0" is the original; null if that index is not configured.
        return exportFormatMap.get("0");
    }

    @Override
    public ExportFormat getFormat(String index) {
        return exportFormatMap.get(index);
    }

    @Override
    public ExportFormat getFormatByName(String name) {
        return name2ExportFormat.get(name);
    }

    @Override
    public List<ExportFormat> retrieveAllFormats() {
        // The set merges formats that are equal under ExportFormat.equals but sit under several
        // indexes; sorting uses ExportFormat's natural order, and each call returns a fresh list.
        Set<ExportFormat> allFormatsSet = new HashSet<>(exportFormatMap.values());
        List<ExportFormat> allFormats = new ArrayList<>(allFormatsSet);
        Collections.sort(allFormats);
        return allFormats;
    }
}
