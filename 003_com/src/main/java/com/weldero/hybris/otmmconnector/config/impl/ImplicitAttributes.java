/*
 * Stores, per explicit attribute name, a private copy of its implicit attribute names; adding
 * again for the same name replaces the list, and an unknown name yields an empty list.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImplicitAttributes {
	private Map<String, List<String>> explicit2Implicit = new HashMap<String, List<String>>();

	public void addImplicits(String attributeName,
			List<String> implicitAttributes) {
		List<String> copyImplicits = new ArrayList<String>(implicitAttributes);
		explicit2Implicit.put(attributeName, copyImplicits);
	}

	public List<String> getImplicits(String attributeName) {
		List<String> implicits = explicit2Implicit.get(attributeName);
		if (implicits == null) {
			return Collections.emptyList();
		}
		// Read-only view, so callers cannot change the stored copy.
		return Collections.unmodifiableList(implicits);
	}

}
