package com.weldero.hybris.otmmconnector.impl.api.filter;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;

import java.util.Optional;

/**
 * Methods related to evaluating implementation of {@link OtmmQueryFilter#getFilter(FilterContext)} - i.e.
 * evaluating whether an {@link Asset} corresponds to a {@link FilterCondition}.
 *
 */
public interface OtmmQueryFilterEvaluation {
    /**
     * Returns an {@link AssetPredicate} corresponding to the OTMM search filter created by calling {@link OtmmQueryFilter#getFilter(FilterContext)}.
     *
     * @param params                 Filter parameters.
     * @param projectFilterCondition Optional additional filter condition.
     *
     * @return Predicate that evaluates to {@code true} for an asset if and only if {@link #isSelected(Asset, AssetPredicate)} with the given parameters
     * evaluates to {@code true} for the given asset.
     */
    AssetPredicate buildPredicate(FilterParams params, Optional<FilterCondition> projectFilterCondition);

    /**
     * Builds a predicate for a {@link FilterCondition}.
     *
     * @param filterCondition {@link FilterCondition} to build the predicate for.
     *
     * @return The predicate.
     */
    AssetPredicate buildPredicate(FilterCondition filterCondition);

    /**
     * Evaluates whether an asset is part of the OTMM filter selection.
     *
     * @param a         Asset to be evaluated whether it will be selected or not.
     * @param predicate Selection criteria predicate
     *
     * @return {@code true}, if the asset is selected or {@code false} if not.
     */
    boolean isSelected(Asset a, AssetPredicate predicate);

    /**
     * Evaluates whether an asset is part of the OTMM filter selection.
     *
     * @param a               Asset to be evaluated whether it will be selected or not.
     * @param filterCondition {@link FilterCondition} defining the selection.
     *
     * @return {@code true}, if the asset is selected or {@code false} if not.
     */
    boolean isSelected(Asset a, FilterCondition filterCondition);
}
