package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.util.AttributeKeyBuilder;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Reads the parts of an attribute key as {@link AttributeKeyBuilder} writes them: the language,
 * then "PK:&lt;container pk&gt;", then "Resolution:&lt;width&gt;x&lt;height&gt;", separated by ";".
 */
@Component
public class AttributeKeyHelper {

    /**
     * The language part, or null when the key has none.
     */
    public String getLanguage(final String attributeKey) {
        final String first = StringUtils.substringBefore(StringUtils.defaultString(attributeKey), AttributeKeyBuilder.PART_SEPARATOR);
        return StringUtils.isBlank(first) || first.contains(AttributeKeyBuilder.KEY_VALUE_SEPARATOR) ? null : first;
    }

    /**
     * The value of the part "&lt;key&gt;:&lt;value&gt;", or null when the key has none.
     */
    public String getValue(final String attributeKey, final String key) {
        final String prefix = key + AttributeKeyBuilder.KEY_VALUE_SEPARATOR;
        for (final String part : StringUtils.split(StringUtils.defaultString(attributeKey), AttributeKeyBuilder.PART_SEPARATOR)) {
            if (part.startsWith(prefix)) {
                return part.substring(prefix.length());
            }
        }
        return null;
    }
}
