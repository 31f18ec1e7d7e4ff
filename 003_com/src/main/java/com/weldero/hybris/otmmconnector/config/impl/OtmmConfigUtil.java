/*
 * Static helpers for reading and validating connector configuration. The three append methods wrap
 * a property name, an ErrorKey and message arguments in a ConfigError and add it at error, warning
 * or info level to a shared ConfigValidationResults; checkAttributePath reports through the error
 * level. retrieveList turns a comma-separated Commons Configuration value into trimmed strings,
 * and createContentTypeRenderings feeds that list for every key of a renderings configuration into
 * one ExportFormatList each. The class keeps no state, so the methods can be called in any order.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.ExportFormats;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.lang.StringUtils;

public final class OtmmConfigUtil
{

    /**
     * Private so the utility class cannot be instantiated.
     */
    private OtmmConfigUtil()
    {
    }

    public static void appendError(final ConfigValidationResults validationResults, final String property,
            final ErrorKey errorKey, final Object... args)
    {
        final ConfigError configError = new ConfigError(property, errorKey, args);
        validationResults.addError(configError);
    }

    public static void appendWarning(final ConfigValidationResults validationResults, final String property,
            final ErrorKey errorKey, final Object... args)
    {
        final ConfigError configError = new ConfigError(property, errorKey, args);
        validationResults.addWarning(configError);
    }

    public static void appendInfo(final ConfigValidationResults validationResults, final String property, final ErrorKey errorKey,
            final Object... args)
    {
        final ConfigError configError = new ConfigError(property, errorKey, args);
        validationResults.addInfo(configError);
    }

    /**
     * Blank or null values pass and return true. A non-blank value fails only if it lacks a slash
     * or is shorter than three characters after trimming: "a/" has length 2 and is rejected, while
     * "a/b" passes. The property name is passed both as the error's property and as the first
     * message argument.
     */
    public static boolean checkAttributePath(final ConfigValidationResults validationResults, final String propertyName,
            final String propertyValue)
    {
        boolean isOk = true;
        if (StringUtils.isNotBlank(propertyValue))
        {
            if (!propertyValue.contains("/") || propertyValue.trim().length() < 3)
            {
                appendError(validationResults, propertyName, ErrorKey.RenderingAttributeNoValidPath, propertyName, propertyValue);
                isOk = false;
            }
        }
        return isOk;
    }

    /**
     * A missing key yields an immutable empty list, so callers must not add to it. Otherwise
     * StringUtils.split merges adjacent commas and each token is trimmed, e.g. "thumbnail,
     * detail,,x" gives [thumbnail, detail, x].
     */
    @SuppressWarnings("PMD.MethodArgumentCouldBeFinal")
    public static List<String> retrieveList(final Configuration config, final String attributeName)
    {
        final String commaSeperatedValues = config.getString(attributeName);
        if (commaSeperatedValues != null)
        {
            final List<String> values = new ArrayList<>();
            for (final String value : StringUtils.split(commaSeperatedValues, ','))
            {
                values.add(StringUtils.trim(value));
            }
            return values;
        }
        else
        {
            return Collections.emptyList();
        }
    }

    /**
     * Turns empty and whitespace-only strings into null, e.g. "  " becomes null, and returns any
     * other value unchanged and untrimmed.
     */
    public static String nullifyIfBlank(final String value)
    {
        return StringUtils.isBlank(value) ? null : value;
    }

    /**
     *
     * @param exportFormats
     *            the configuration object for renderings
     * @param renderingsConfig
     *            configuration from properties containing formats - OTMM connections pairs for the selected content
     *            type (image, video)
     * @param contentType
     *            current content type
     * @param validationResults
     *            Object for holding all validation results
     * @return list of ExportFormatList for the content type, all renderings will be for that content type
     */
    public static List<ExportFormatList> createContentTypeRenderings(final ExportFormats exportFormats,
            final Configuration renderingsConfig,
            final String contentType, final ConfigValidationResults validationResults)
    {

        // Builds one ExportFormatList per key of renderingsConfig, in the order getKeys yields
        // them; an empty configuration gives an empty list. Each key's value is read as a
        // comma-separated list of format index names.
        final List<ExportFormatList> exportFormatLists = new ArrayList<>();
        final Iterator<String> pictureTypesKeys = renderingsConfig.getKeys();
        while (pictureTypesKeys.hasNext())
        {
            final String attributeName = pictureTypesKeys.next();
            final List<String> formatIndexNames = retrieveList(renderingsConfig, attributeName); // product_thumbnail ->
                                                                                                 // [thumbnail_preview,
                                                                                                 // detail_preview]

            exportFormatLists.add(new ExportFormatList(contentType, attributeName, exportFormats, formatIndexNames,
                    validationResults));

        }

        return exportFormatLists;
    }

    /**
     * "filter=image,document,other"(this format depends on accepted formats of server)
     */
    public static List<String> parseContentTypeFilter(final String contentTypeFilterStr)
    {
        // Unlike retrieveList, String.split neither trims nor drops inner empty tokens: "image,
        // video" gives ["image", " video"] and "a,,b" gives [a, "", b], while trailing empty
        // tokens are dropped. Null input gives an immutable empty list.
        List<String> result = null;
        if (contentTypeFilterStr != null)
        {
            result = new ArrayList<>();
            final String[] contentTypes = contentTypeFilterStr.split(",");
            for (final String contentType : contentTypes)
            {
                result.add(contentType);
            }
            return result;
        }
        else
        {
            result = Collections.emptyList();
            return result;
        }

    }

}
