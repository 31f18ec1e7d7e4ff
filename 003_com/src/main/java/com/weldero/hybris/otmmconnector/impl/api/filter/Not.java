package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

/**
 * Predicate evaluating to {@code true} if the containing predicate evaluates to {@code false}.
 *
 */
public class Not implements AssetPredicate {
    private AssetPredicate predicate;

    /**
     * Constructor.
     *
     * @param predicate Predicate to negate.
     */
    public Not(AssetPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public boolean test(Asset t) {
        return !predicate.test(t);
    }

    @Override
    public String asString(Asset a) {
        // The parentheses make the negation cover the whole inner expression; a null asset gives
        // the field-name form.
        return "NOT ( " + predicate.asString(a) + " )";
    }
}
