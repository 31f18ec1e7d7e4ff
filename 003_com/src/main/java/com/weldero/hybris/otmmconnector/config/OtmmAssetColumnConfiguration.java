/*
 * Parses a semicolon-separated column specification into OtmmAssetColumn objects once, in the
 * constructor, and exposes them read-only. Each entry must have exactly three comma-separated
 * parts: field id, width and header. The first bad entry logs an error and replaces the whole
 * result with an empty list, dropping columns already parsed. A blank or null string also yields
 * an empty list.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Interprets a configuration for additional media columns and stores it in beans.
 */
public class OtmmAssetColumnConfiguration {

    private static final Log LOG = LogFactory.getLog(OtmmAssetColumnConfiguration.class);

    /**
     * Never null after construction: either the parsed columns or an empty list.
     */
    private List<OtmmAssetColumn> customAssetColumns;

    /**
     * @param configStr              the configuration format: entries <code>fieldId,width|_,header</code>
     *                               separated by <code>;</code>
     * @param isPropertyConfiguration decides the used error message
     */
    public OtmmAssetColumnConfiguration(final String configStr, final boolean isPropertyConfiguration) {
        List<OtmmAssetColumn> result;
        if (StringUtils.isNotBlank(configStr)) {
            result = new ArrayList<OtmmAssetColumn>();
            // Example: "code,100px,Code;name,_,Name" gives two columns, the first 100px wide and
            // the second with a null width.
            final String[] columnConfigs = configStr.split(";");
            for (String columnConfig : columnConfigs) {
                final String[] columnSettings = columnConfig.split(",");
                // String.split drops trailing empty strings, so "code,100px," yields two parts and
                // fails this check.
                if (columnSettings.length != 3) {
                    final ErrorKey errorKey;
                    final Object[] args;
                    // The flag only changes the error key and the setting name quoted in the
                    // message: the property key or the editor field name.
                    if (isPropertyConfiguration) {
                        errorKey = ErrorKey.CustomColumnSettingWrongLength;
                        args = new Object[] { Integer.valueOf(columnSettings.length), columnConfig,
                                "otmm.custom.asset.columns" };
                    } else {
                        errorKey = ErrorKey.CustomColumnSettingWrongLengthEditor;
                        args = new Object[] { Integer.valueOf(columnSettings.length), columnConfig,
                                "customAssetColumns" };
                    }
                    final String message = errorKey.getDefaultMessage(args);
                    LOG.error(message);
                    // Leaving the loop here means later entries are not checked and the columns
                    // already added are discarded.
                    result = Collections.emptyList();
                    break;
                } else {
                    final String fieldId = columnSettings[0];

                    final String widthStr = columnSettings[1];
                    // The width must be the underscore placeholder or end in px; the text before
                    // px is not checked as a number.
                    if (!"_".equals(widthStr) && !widthStr.endsWith("px")) {
                        final ErrorKey errorKey;
                        final Object[] args;
                        if (isPropertyConfiguration) {
                            errorKey = ErrorKey.CustomColumnConfigWrongWidth;
                            args = new Object[] { "otmm.custom.asset.columns",
                                    widthStr };
                        } else {
                            errorKey = ErrorKey.CustomColumnConfigWrongWidthEditor;
                            args = new Object[] { "customAssetColumns", widthStr };
                        }
                        final String message = errorKey.getDefaultMessage(args);
                        LOG.error(message);
                        result = Collections.emptyList();
                        break;
                    }
                    final String width;
                    // The underscore maps to a null width.
                    if ("_".equals(widthStr)) {
                        width = null;
                    } else {
                        width = widthStr;
                    }

                    // No trimming is done, so spaces around any part stay in the field id, width
                    // and header.
                    final String header = columnSettings[2];

                    final OtmmAssetColumn column = new OtmmAssetColumn(fieldId, width, header);
                    result.add(column);
                }
            }
        } else {
            result = Collections.emptyList();
        }
        this.customAssetColumns = result;
    }

    public List<OtmmAssetColumn> getCustomAssetColumns() {
        // Wraps the list on each call; the empty-list cases come from Collections.emptyList and
        // are already unmodifiable.
        return Collections.unmodifiableList(this.customAssetColumns);
    }

}
