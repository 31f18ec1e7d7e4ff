package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

/**
 * An {@link AssetPredicate} evaluating to {@code true} for every {@link Asset}.
 */
public class AlwaysTrueAssetPredicate implements AssetPredicate {
    /**
     * Always true predicate.
     */
    public static final AssetPredicate INSTANCE = new AlwaysTrueAssetPredicate();

    @Override
    public boolean test(Asset t) {
        // Ignores the asset, so a null asset also gives true; asString gives "true" either way.
        return true;
    }

    @Override
    public String asString(Asset a) {
        return "true";
    }
}
