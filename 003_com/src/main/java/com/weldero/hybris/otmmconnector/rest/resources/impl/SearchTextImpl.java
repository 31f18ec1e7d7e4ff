/*
 * Minimal OtmmResourceImpl subclass that takes its resource path from the caller.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

public class SearchTextImpl extends OtmmResourceImpl {
    
    public SearchTextImpl(String baseUrl, String resourcePath) {
        super(baseUrl, resourcePath);
    }

}
