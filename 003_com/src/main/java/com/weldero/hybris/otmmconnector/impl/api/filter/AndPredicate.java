package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Predicate that evaluates to {@code true} if all the predicates contained in {@link AbstractContainerPredicate#getPredicates()}
 * evaluate to {@code true} - semantically equal to the expression "predicates[0] AND predicates[1] and so on ... ".
 *
 */
public class AndPredicate extends AbstractContainerPredicate implements AssetPredicate {
    /**
     * Constructor.
     *
     * @param predicates Predicates.
     */
    public AndPredicate(List<AssetPredicate> predicates) {
        super(predicates);
    }

    @Override
    public boolean test(Asset t) {
        // Stops at the first false and skips the remaining predicates; an empty list yields true.
        for (Predicate<Asset> predicate : getPredicates()) {
            boolean result = predicate.test(t);
            if (!result) {
                return false;
            }
        }

        return true;
    }

    @Override
    public String asString(Asset a) {
        // Every child is rendered with the same asset. Two children give "( a AND b )"; an empty
        // list gives "(  )".
        String str = getPredicates().stream()
                .map(p -> p.asString(a))
                .collect(Collectors.joining(" AND ", "( ", " )"));
        return str;
    }

    @Override
    public String toString() {
        // A null asset gives the field-name form.
        return asString(null);
    }
}
