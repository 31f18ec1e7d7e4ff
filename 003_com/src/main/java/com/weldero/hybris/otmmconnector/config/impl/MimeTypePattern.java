package com.weldero.hybris.otmmconnector.config.impl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * Represents a wildcard-based mime type matching: every {@code *} in the
 * pattern matches any sequence of characters.
 */
public class MimeTypePattern {

    private Pattern mimeTypePattern;

    public MimeTypePattern(final String mimeTypePatternRaw) {
        super();
        this.mimeTypePattern = createPattern(mimeTypePatternRaw);
    }

    /**
     * Null or blank input gives an empty regex, which matches only the empty string.
     */
    private Pattern createPattern(final String patternRaw) {
        final String patternTrimed = StringUtils.stripToEmpty(patternRaw);
        final String regex = StringUtils.replace(Pattern.quote(patternTrimed), "*", "\\E.*\\Q");
        return Pattern.compile(regex);
    }

    /**
     * @param mimeType
     * @return true if the given mimeType matches this pattern
     */
    public boolean matches(final String mimeType) {
        final Matcher mimeTypeMatcher = mimeTypePattern.matcher(mimeType);
        // The whole string must match, so "image/png;q=1" does not match "image/png".
        return mimeTypeMatcher.matches();
    }

}
