/*
 * Builds a URL from a given one; the flag requests a relative result.
 */
package com.weldero.hybris.otmmconnector.impl.api;

public interface UrlCreator {
    String createUrl(String pkBasedUrl, boolean relative);
}
