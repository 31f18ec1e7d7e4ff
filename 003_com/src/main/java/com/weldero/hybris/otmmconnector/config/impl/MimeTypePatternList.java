package com.weldero.hybris.otmmconnector.config.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Represents the functionality to check if a mime type matches any of the
 * {@link MimeTypePattern} in a list. The list is read from one comma-separated
 * property-configured string.
 */
public class MimeTypePatternList {
    private List<MimeTypePattern> mimeTypePatterns;
    private String mimeTypePatternList;
    private boolean matchAll = false;

    public MimeTypePatternList(final String mimeTypePatternList) {
        super();

        final String mimeTypePatternListTrimed = StringUtils.stripToEmpty(mimeTypePatternList);
        if ("*/*".equals(mimeTypePatternListTrimed)) {
            matchAll = true;
        } else if (StringUtils.isNotBlank(mimeTypePatternListTrimed)) {
            final String[] mimeTypePatternStrings = StringUtils.split(mimeTypePatternListTrimed, ",");
            mimeTypePatterns = new ArrayList<MimeTypePattern>(mimeTypePatternStrings.length);

            for (final String mimeTypePatternStr : mimeTypePatternStrings) {
                final MimeTypePattern mimeTypePattern = new MimeTypePattern(mimeTypePatternStr);
                mimeTypePatterns.add(mimeTypePattern);
            }
        } else {
            // When matchAll is set, mimeTypePatterns stays null, but matches() never reads it in
            // that case.
            mimeTypePatterns = Collections.<MimeTypePattern> emptyList();
        }

        this.mimeTypePatternList = mimeTypePatternListTrimed;
    }

    /**
     * @param mimeType
     * @return true if the given mimeType matches any of the patterns
     */
    public boolean matches(String mimeType) {
        boolean matches = false;
        // Null is treated as the empty string so the matcher never receives null. The empty string
        // matches only an empty pattern or "*".
        if (mimeType == null) {
            mimeType = "";
        }

        if (!matchAll) {
            for (final MimeTypePattern mimeTypePattern : mimeTypePatterns) {
                matches = mimeTypePattern.matches(mimeType);
                if (matches) {
                    break;
                }
            }
        } else {
            matches = true;
        }
        return matches;
    }

    @Override
    public String toString() {
        return new StringBuilder("MimeTypePatternList [").append(mimeTypePatternList).append("]").toString();
    }

}
