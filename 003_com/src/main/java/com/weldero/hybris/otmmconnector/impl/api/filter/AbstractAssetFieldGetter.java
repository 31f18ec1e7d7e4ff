package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.weldero.hybris.otmmconnector.api.filter.Field;

/**
 * Abstract base class for all {@link AssetFieldGetter} implementations.
 */
public abstract class AbstractAssetFieldGetter implements AssetFieldGetter {
    /**
     * Set once in the constructor and never reassigned; there is no setter.
     */
    private Field field;

    /**
     * Constructor.
     *
     * @param field Field getting value from.
     */
    public AbstractAssetFieldGetter(Field field) {
        this.field = field;
    }

    @Override
    public Field getField() {
        return field;
    }
}
