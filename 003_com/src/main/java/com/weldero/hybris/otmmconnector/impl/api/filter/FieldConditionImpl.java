package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.weldero.hybris.otmmconnector.api.filter.Field;
import com.weldero.hybris.otmmconnector.api.filter.FieldCondition;
import com.weldero.hybris.otmmconnector.api.filter.Operator;

import java.util.List;

/**
 * Condition checking a field value based on another value and an operation (usually equal, but could be in, contains, not eqal, not contains, etc.).<br>
 * This could be also an unary operation, which uses no value.
 *
 */
public class FieldConditionImpl implements FieldCondition {
    private Field field;
    private Operator operator;
    /**
     * Held by reference and may contain null elements.
     */
    private List<?> values;

    /**
     * Constructor.
     *
     * @param field    Field.
     * @param operator Operator.
     * @param values   Values or a single value or {@code null}, if no value ({@code null}) could have been given (unary operator).
     */
    public FieldConditionImpl(Field field, Operator operator, List<?> values) {
        this.field = field;
        this.operator = operator;
        this.values = values;
    }

    @Override
    public Field getField() {
        return field;
    }

    @Override
    public Operator getOperator() {
        return operator;
    }

    @Override
    public List<?> getValues() {
        return values;
    }

    @Override
    public Object getFirstValue() {
        // Conditions from createSingleValue and createNoValue always have one element; an empty
        // list throws here.
        return values.get(0);
    }
}
