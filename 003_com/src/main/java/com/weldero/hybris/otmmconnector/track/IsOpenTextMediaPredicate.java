/*
 * Matches OpenText media when filtering with Commons Collections; null and any other object
 * evaluate to false.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import org.apache.commons.collections.Predicate;

public class IsOpenTextMediaPredicate implements Predicate {
    @Override
    public boolean evaluate(final Object mediaObj) {
        return mediaObj instanceof OpenTextMediaModel;
    }
}
