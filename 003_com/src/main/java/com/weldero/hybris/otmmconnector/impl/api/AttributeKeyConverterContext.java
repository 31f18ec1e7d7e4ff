package com.weldero.hybris.otmmconnector.impl.api;

/**
 * What an attribute key converter reads beside the key it is given.
 */
public interface AttributeKeyConverterContext {

    /**
     * The attribute key of the assignment, used when no key is given.
     */
    String getAttributeKey();
}
