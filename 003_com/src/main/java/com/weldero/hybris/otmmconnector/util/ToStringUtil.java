package com.weldero.hybris.otmmconnector.util;

import java.util.Collection;

/**
 * Utilities for {@link Object#toString()} implementations.
 *
 */
public class ToStringUtil {

	/**
	 * Converts collection to a string of the form "{ a, b, c }".
	 * An empty collection gives "{}", a null collection gives "null".
	 * @param coll A collection.
	 * @return String represention of the collection.
	 */
	public static String asString(Collection<?> coll) {
		if (coll == null) {
			return "null";
		}
		
		if (coll.isEmpty()) {
			return "{}";
		}
		
		// Elements go through String.valueOf, so a null element prints as "null": [a, null] gives
		// "{ a, null }".
		StringBuffer b = new StringBuffer();
		b.append("{ ");
		
		boolean isFirst = true;
		for (Object obj : coll) {
			if (isFirst) {
				isFirst = false;
			} else {
				b.append(", ");
			}
			b.append(obj);
		}
		
		b.append(" }");
		
		return b.toString();
	}
	
	/**
	 * Null-safe objects comparison. If both args are null, true is returned, if one of them is null, false is returned.
	 * If both of them are not null {@code equals} method is called for first object with second object passed as an argument.
	 * @param o1 the first object to compare
	 * @param o2 the second object to compare
	 * @return true if both args are null, or if args are not null and {@code o1.equals(o2)} return true
	 */
	public static boolean equals(String o1, String o2) {
		// ("a", "a") and (null, null) give true; ("a", null) and (null, "a") give false.
		return o1 != null && o2 != null && o1.equals(o2)
			|| o1 == null && o2 == null;
	}

}
