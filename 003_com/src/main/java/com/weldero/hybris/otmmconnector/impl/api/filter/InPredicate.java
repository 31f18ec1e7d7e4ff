package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Predicate that evaluates to {@code true} if the {@link Asset} field value equals one of the values specified by the {@link InPredicate}.
 *
 */
public class InPredicate extends AbstractFieldPredicate implements AssetPredicate {
    private List<?> values;
    private AssetPredicate calculatedPredicate;

    /**
     * Constructor.
     *
     * @param getter The predicate is evaluated on this field.
     * @param values Values to compare against.
     */
    public InPredicate(AssetFieldGetter getter, List<?> values) {
        super(getter);

        // Kept for asString only. test uses the Or built below, so later changes to this list show
        // in the text but not in evaluation.
        this.values = values;
        // Expanded once into an Or of EqualsPredicates, so membership follows Objects.equals and a
        // null element matches a null field value.
        if ((values != null) && !values.isEmpty()) {
            List<AssetPredicate> predicates = new ArrayList<>();
            for (Object value : values) {
                AssetPredicate predicate = new EqualsPredicate(getter, value);
                predicates.add(predicate);
            }

            OrPredicate or = new OrPredicate(predicates);
            this.calculatedPredicate = or;
        }
    }

    @Override
    public boolean test(Asset t) {
        // A null or empty values list leaves no predicate, so every asset is rejected.
        if (this.calculatedPredicate != null) {
            return this.calculatedPredicate.test(t);
        }

        // No values given: nothing can be in an empty list
        return false;
    }

    @Override
    public String asString(Asset a) {
        String leftParam = getLeftParam(a);

        String rightParams = null;
        // Values [A, null] render as "field IN { A, null }"; a null or empty list renders as
        // "field IN { }".
        if ((values != null) && !values.isEmpty()) {
            rightParams = values.stream()
                    .map(v -> (v != null ? v.toString() : "null"))
                    .collect(Collectors.joining(", ", "{ ", " }"));
        } else {
            rightParams = "{ }";
        }

        return leftParam + " IN " + rightParams;
    }

    @Override
    public String toString() {
        return asString(null);
    }
}
