package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import java.util.function.Predicate;

/**
 * Predicate on assets that also provides a function representing the predicate as a string.
 *
 */
public interface AssetPredicate extends Predicate<Asset> {
    /**
     * Returns the predicate as a string.
     *
     * @param a Asset to use for predicate evaluation or {@code null}, to return the field names instead of the asset values.
     *
     * @return String representing the predicate.
     */
    String asString(Asset a);
}
