package com.weldero.hybris.otmmconnector.impl.api.filter;

/**
 * Abstract base class containing common functionality for predicates on custom field values comparing the field value with a single value.
 *
 */
public abstract class AbstractSingleValueFieldPredicate extends AbstractFieldPredicate implements AssetPredicate {
    /**
     * May be null; each subclass decides how a null comparison value is treated.
     */
    private Object value;

    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field value.
     * @param value  The field value is evaluated on this value.
     */
    public AbstractSingleValueFieldPredicate(AssetFieldGetter getter, Object value) {
        super(getter);
        this.value = value;
    }

    /**
     * @return Value to compare the field value with.
     */
    public Object getValue() {
        return value;
    }

    /**
     * Returns the expression value as String for the current predicate.
     *
     * @return The value used for expression as String.<br>
     * If the given value is null, the return value is "null".<br>
     * In all other cases the value.toString() string is returned.
     */
    protected String getRightParam() {
        // Uses the same "null" convention as getLeftParam, e.g. "name == null" for a null
        // comparison value.
        String rightParam = value != null ? value.toString() : "null";
        return rightParam;
    }
}
