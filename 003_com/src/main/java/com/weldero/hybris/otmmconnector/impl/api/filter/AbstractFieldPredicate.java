package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

/**
 * Abstract base class containing common functionality for predicates on custom field values.
 *
 */
public abstract class AbstractFieldPredicate implements AssetPredicate {
    private AssetFieldGetter getter;

    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field value.
     */
    public AbstractFieldPredicate(AssetFieldGetter getter) {
        this.getter = getter;
    }

    /**
     * Gets the asset value as returned by the getter.
     *
     * @param a Asset.
     *
     * @return Field value or {@code null}, if the getter returns {@code null}.
     */
    protected Object getAssetValue(Asset a) {
        // Passed straight through; subclasses must treat a null result themselves.
        return getter.apply(a);
    }

    /**
     * @return Getter.
     */
    protected AssetFieldGetter getAssetFieldGetter() {
        return getter;
    }

    /**
     * Returns the name or value of the field to be evaluated as {@code String}.
     *
     * @param a Asset to evaluate. {@code null}, to return just the field name, or an asset, to return the value of the field for that asset.
     *
     * @return The field name, if the asset to evaluate is {@code null} (i.e. if you want to get just an expression format string) or the value of the field for that given asset.<br>
     * If the fields value is {@code null}, the return value is "null".
     */
    protected String getLeftParam(Asset a) {
        String leftParam = null;

        // A null asset selects the format-string mode, which prints the field name instead of a
        // value.
        if (a != null) {
            Object actualValue = getAssetFieldGetter().apply(a);
            // A null field value becomes the text "null", so the rendered expression never holds a
            // Java null.
            leftParam = actualValue != null ? actualValue.toString() : "null";
        } else {
            leftParam = getAssetFieldGetter().getField().getName();
        }

        return leftParam;
    }
}
