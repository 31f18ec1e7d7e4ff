/*
 * Commons Collections predicate that is true only for OpenTextMediaModel instances; null and other
 * objects give false.
 */
package com.weldero.hybris.otmmconnector.util;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import org.apache.commons.collections.Predicate;

public class IsOpenTextMediaPredicate implements Predicate {
	@Override
	public boolean evaluate(Object mediaObj) {
		return mediaObj instanceof OpenTextMediaModel;
	}
}
