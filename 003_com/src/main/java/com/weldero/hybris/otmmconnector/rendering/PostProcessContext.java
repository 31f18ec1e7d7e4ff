/*
 * Stores values of any type under string keys for a handler's postProcess. setEntry overwrites an
 * existing key, and getEntry returns null for a missing key.
 */
package com.weldero.hybris.otmmconnector.rendering;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds keyed entries passed to {@link RenderingHandler#postProcess}.
 */
public class PostProcessContext {
    private Map<String, Object> entries = new HashMap<String, Object>();

    public void setEntry(String key, Object value) {
        entries.put(key, value);
    }

    public Object getEntry(String key) {
        return entries.get(key);
    }
}
