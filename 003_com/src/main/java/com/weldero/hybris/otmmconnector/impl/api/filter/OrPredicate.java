package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Predicate that evaluates to {@code true} if at least one of the predicates contained in {@link AbstractContainerPredicate#getPredicates()}
 * evaluates to true - semantically equal to the expression "predicates[0] OR predicates[1] and so on ... ".
 *
 */
public class OrPredicate extends AbstractContainerPredicate implements AssetPredicate {
    /**
     * Constructor.
     *
     * @param predicates Predicates.
     */
    public OrPredicate(List<AssetPredicate> predicates) {
        super(predicates);
    }

    @Override
    public boolean test(Asset t) {
        // Stops at the first true; an empty list yields false, so an empty Or rejects every asset.
        for (Predicate<Asset> predicate : getPredicates()) {
            boolean result = predicate.test(t);
            if (result) {
                return true;
            }
        }

        return false;
    }

    @Override
    public String asString(Asset a) {
        // Every child is rendered with the same asset. Two children give "( a OR b )"; an empty
        // list gives "(  )".
        String str = getPredicates().stream()
                .map(p -> p.asString(a))
                .collect(Collectors.joining(" OR ", "( ", " )"));
        return str;
    }

    @Override
    public String toString() {
        return asString(null);
    }
}
