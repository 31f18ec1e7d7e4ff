package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.filter.Field;

import java.util.function.Function;

/**
 * A {@link Function} returning the value of an {@link Asset} field identified by a
 * {@link Field}.
 *
 */
public interface AssetFieldGetter extends Function<Asset, Object> {
    /**
     * @return Field getting value from.
     */
    Field getField();
}
