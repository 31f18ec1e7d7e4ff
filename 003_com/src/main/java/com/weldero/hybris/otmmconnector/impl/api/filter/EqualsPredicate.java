package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import java.util.Objects;

/**
 * Predicate that evaluates to {@code true} if the {@link Asset} field value equals the value specified by the {@link EqualsPredicate}.
 *
 */
public class EqualsPredicate extends AbstractSingleValueFieldPredicate implements AssetPredicate {
    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field.
     * @param value  Value compared against.
     */
    public EqualsPredicate(AssetFieldGetter getter, Object value) {
        super(getter, value);
    }

    @Override
    public boolean test(Asset t) {
        // Objects.equals matches null with null and converts no types, so Integer 1 does not equal
        // Long 1.
        return Objects.equals(getAssetValue(t), getValue());
    }

    @Override
    public String asString(Asset a) {
        String leftParam = getLeftParam(a);
        String rightParam = getRightParam();

        return leftParam + " == " + rightParam;
    }

    @Override
    public String toString() {
        return asString(null);
    }
}
