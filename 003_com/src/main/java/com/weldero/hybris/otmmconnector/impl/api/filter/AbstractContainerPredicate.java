package com.weldero.hybris.otmmconnector.impl.api.filter;

import java.util.List;

/**
 * Abstract base class for predicates combining a list of other {@link AssetPredicate}s.
 *
 */
public abstract class AbstractContainerPredicate implements AssetPredicate {
    /**
     * Kept as given rather than copied, so later changes to the caller's list show up in both test
     * and asString.
     */
    private List<AssetPredicate> predicates;

    /**
     * Constructor.
     *
     * @param predicates Predicates.
     */
    public AbstractContainerPredicate(List<AssetPredicate> predicates) {
        this.predicates = predicates;
    }

    /**
     * @return Predicates.
     */
    protected List<AssetPredicate> getPredicates() {
        return predicates;
    }
}
