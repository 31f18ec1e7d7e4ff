package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import org.apache.commons.lang3.StringUtils;

/**
 * Predicate that evaluates to {@code true} if the {@link Asset} field value
 * is {@code null} or a blank {@link String}.<br>
 * Any other non-{@code null} value evaluates to {@code false}.
 *
 */
public class EmptyPredicate extends AbstractFieldPredicate implements AssetPredicate {
    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field.
     */
    public EmptyPredicate(AssetFieldGetter getter) {
        super(getter);
    }

    @Override
    public boolean test(Asset t) {
        Object value = getAssetValue(t);

        // Blank includes whitespace-only text, so "  " counts as empty. Only Strings and null are
        // checked, so 0 or an empty collection is not.
        if (value instanceof String) {
            return StringUtils.isBlank((String)value);
        } else if (value == null) {
            return true;
        }

        return false;
    }

    @Override
    public String asString(Asset a) {
        String leftParam = getLeftParam(a);

        return leftParam + " IS EMPTY";
    }

    @Override
    public String toString() {
        return asString(null);
    }
}
