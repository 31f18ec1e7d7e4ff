package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

/**
 * Predicate that evaluates to {@code true} if an asset {@link String} field value begins
 * with the value specified by the {@link BeginsWithPredicate}.
 *
 */
public class BeginsWithPredicate extends AbstractSingleValueFieldPredicate implements AssetPredicate {
    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field value.
     * @param value  The field value is evaluated on this value.
     */
    public BeginsWithPredicate(AssetFieldGetter getter, Object value) {
        super(getter, value);
    }

    @Override
    public boolean test(Asset t) {
        Object value = getAssetValue(t);

        if (value instanceof String) {
            String strValue = (String)value;
            return strValue.startsWith((String)getValue());
        }

        return false;
    }

    @Override
    public String asString(Asset a) {
        String leftParam = getLeftParam(a);
        String rightParam = getRightParam();

        return leftParam + " BEGINS WITH " + rightParam;
    }
}
