/*
 * Decodes an attribute key into locale, container PK and resolution, parsing its parts through an
 * AttributeKeyHelper. The instance methods first replace a null key with the context's key.
 * toResolutionStatic skips the context and uses the shared default helper.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.AttributeKeyConverter;
import com.weldero.hybris.otmmconnector.facade.Resolution;
import com.weldero.hybris.otmmconnector.util.AttributeKeyBuilder;

import de.hybris.platform.core.PK;

import java.util.Locale;

/**
 * Turns an attribute key (see {@link AttributeKeyBuilder}) into its locale, container PK and
 * resolution; a null key stands for the key of the context.
 */
public class AttributeKeyConverterImpl implements AttributeKeyConverter {

    private static final AttributeKeyHelper HELPER = new AttributeKeyHelper();

    private final AttributeKeyHelper helper;
    private final AttributeKeyConverterContext context;

    public AttributeKeyConverterImpl(final AttributeKeyHelper helper, final AttributeKeyConverterContext context) {
        // A null helper falls back to the shared default.
        this.helper = helper == null ? HELPER : helper;
        this.context = context;
    }

    @Override
    public Locale toLocale(final String keyPart) throws IllegalArgumentException {
        final String language = helper.getLanguage(key(keyPart));
        // A key without a language part, such as one that starts with a key:value part, gives null
        // rather than a Locale.
        return language == null ? null : new Locale(language);
    }

    @Override
    public PK toContainerPk(final String keyPart) {
        return PK.parse(helper.getValue(key(keyPart), AttributeKeyBuilder.CONTAINER_PK_KEY));
    }

    public Resolution toResolution(final String keyPart) {
        return toResolution(helper, key(keyPart));
    }

    public static Resolution toResolutionStatic(final String attributeKey) {
        return toResolution(HELPER, attributeKey);
    }

    private static Resolution toResolution(final AttributeKeyHelper helper, final String attributeKey) {
        final String resolution = helper.getValue(attributeKey, AttributeKeyBuilder.RESOlUTION_KEY);
        // For a key whose resolution part holds 800x600, the string "800x600" goes to
        // fromWidthXHeight; a key without that part gives null.
        return resolution == null ? null : Resolution.fromWidthXHeight(resolution);
    }

    private String key(final String keyPart) {
        // A given key wins. Only a null key is replaced by the context's key, and with no context
        // it stays null.
        return keyPart != null || context == null ? keyPart : context.getAttributeKey();
    }
}
