package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.weldero.hybris.otmmconnector.api.filter.And;
import com.weldero.hybris.otmmconnector.api.filter.Field;
import com.weldero.hybris.otmmconnector.api.filter.FieldCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.filter.FilterContext;
import com.weldero.hybris.otmmconnector.api.filter.FilterType;
import com.weldero.hybris.otmmconnector.api.filter.Operator;
import com.weldero.hybris.otmmconnector.api.filter.ScalarField;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmExtensionException;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.impl.api.RuntimeContextImpl;

import java.util.Collections;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Filter Context given to {@link OtmmQueryFilter#getFilter(FilterContext)} to provide usefull utility methods and information.
 *
 */
public class ApiFilterContext extends RuntimeContextImpl implements FilterContext {
    // ------------------------------------------
    // Constants
    // ------------------------------------------
    private static final Log LOG = LogFactory.getLog(ApiFilterContext.class);

    /**
     * Errors go to this shared public API log as well as to the class log.
     */
    private static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");

    // ------------------------------------------
    // Vars
    // ------------------------------------------
    private FilterType filterType;

    // ------------------------------------------
    // Constructor
    // ------------------------------------------
    /**
     * Constructor.
     *
     * @param otmmSession Current {@link OtmmSession} if available.
     * @param searchType  Type to search for (asset vs. container). Any other value throws an {@link IllegalArgumentException}.
     */
    public ApiFilterContext(OtmmSession otmmSession, FilterParams.SearchType searchType) {
        super(otmmSession);

        // Only Asset and Container are accepted; a null searchType also ends in the
        // IllegalArgumentException.
        if (FilterParams.SearchType.Asset.equals(searchType)) {
            this.filterType = FilterType.Asset;
        } else if (FilterParams.SearchType.Container.equals(searchType)) {
            this.filterType = FilterType.Container;
        } else {
            throw new IllegalArgumentException("Unknown SearchType: " + searchType);
        }
    }

    // ------------------------------------------
    // Implement FilterContext
    // ------------------------------------------
    @Override
    public FieldCondition createSingleValue(Field field, Operator operator, Object value) {
        // If it is a unary operator using the wrong method
        if (operator.isUnaryOperator()) {
            // reportWrongOperatorError always throws, so a unary operator never reaches
            // createSingleNoCheck.
            reportWrongOperatorError(ErrorKey.IsUnaryOperator, operator);
        }

        return createSingleNoCheck(field, operator, value);
    }

    /**
     * Creates the {@link FieldCondition} without checking the operator type.<br>
     * The caller of this method must make sure that the operator fits the method used for creating the condition.
     *
     * @param field    Field.
     * @param operator Operator.
     * @param value    Value (Could be {@code null}, if this is a unary operator).
     *
     * @return {@link FieldCondition}.
     */
    private FieldCondition createSingleNoCheck(Field field, Operator operator, Object value) {
        // singletonList wraps even a null value, so these conditions always hold exactly one
        // element and getFirstValue works on them.
        return new FieldConditionImpl(field, operator, Collections.singletonList(value));
    }

    /**
     * Log an appropriate error message and throws exception (used by {@link #createSingleValue(Field, Operator, Object)},
     * {@link #createMultiValue(Field, Operator, List)} or {@link #createNoValue(Field, Operator)}).
     *
     * @param errorKey Error key.
     * @param operator Operator used to create the condition.
     */
    private void reportWrongOperatorError(ErrorKey errorKey, Operator operator) {
        // The same args array feeds the log message and the exception, so both name the same
        // operator.
        Object[] args = new Object[] { operator };
        String message = errorKey.getDefaultMessage(args);
        API_LOG.error(message);
        LOG.error(message);
        throw new OtmmExtensionException(errorKey, args);
    }

    @Override
    public FieldCondition createMultiValue(Field field, Operator operator, List<Object> values) {
        // If it is not a list based operator
        if (!operator.isListOperator()) {
            reportWrongOperatorError(ErrorKey.NoListOperator, operator);
        }

        // The values list is passed on unchanged; it is not checked here for null or emptiness.
        return new FieldConditionImpl(field, operator, values);
    }

    @Override
    public FilterType getFilterType() {
        return filterType;
    }

    @Override
    public FieldCondition createNoValue(Field field, Operator operator) {
        // If it is a not unary operator using the wrong method
        if (!operator.isUnaryOperator()) {
            // A non-unary operator is reported as a list operator if it is one, and as a binary
            // operator otherwise.
            ErrorKey errorKey = ErrorKey.IsBinaryOperator;
            if (operator.isListOperator()) {
                errorKey = ErrorKey.IsListOperator;
            }
            reportWrongOperatorError(errorKey, operator);
        }

        // Stores a one-element list holding null, not an empty list.
        return createSingleNoCheck(field, operator, null);
    }

    @Override
    public FilterCondition createIsNotDeletedCondition() {
        // Both conditions go through createSingleValue, whose operator check passes for NotEquals.
        FieldCondition isNotDeletedState = createSingleValue(new ScalarField("ELDANEX.FIELD.CONTENT STATUS"), Operator.NotEquals, "DELETED");
        FieldCondition isNotSelectiveDeletedState = createSingleValue(new ScalarField("ELDANEX.FIELD.CONTENT STATUS"), Operator.NotEquals, "SEL_DEL");

        // Both states must be excluded, so the two NotEquals conditions are joined with And.
        And isNotDeleted = new And();
        isNotDeleted.add(isNotDeletedState);
        isNotDeleted.add(isNotSelectiveDeletedState);

        return isNotDeleted;
    }
}
