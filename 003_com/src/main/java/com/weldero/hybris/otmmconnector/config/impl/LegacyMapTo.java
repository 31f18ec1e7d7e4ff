/*
 * Pairs an explicit attribute with the names of the implicit attributes it maps to, as built by
 * LegacyAssignmentConfiguration from the mapTo configuration.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import java.util.List;

public class LegacyMapTo {
	private String explicitAttribute;
	private List<String> implicitAttributes;

	public LegacyMapTo(String explicitAttribute,
			List<String> implicitAttributes) {
		super();
		this.explicitAttribute = explicitAttribute;
		this.implicitAttributes = implicitAttributes;
	}

	public String getExplicitAttribute() {
		return explicitAttribute;
	}

	public List<String> getImplicitAttributes() {
		return implicitAttributes;
	}

	/**
	 * Equality and hash use only the explicit attribute, so two instances with the same explicit
	 * attribute but different implicit lists are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((explicitAttribute == null) ? 0 : explicitAttribute
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LegacyMapTo other = (LegacyMapTo) obj;
		if (explicitAttribute == null) {
			if (other.explicitAttribute != null)
				return false;
		} else if (!explicitAttribute.equals(other.explicitAttribute))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// The implicit list prints through its own toString.
		return new StringBuilder("LegacyMapTo [explicitAttribute=").append(explicitAttribute).append(", implicitAttributes=")
				.append(implicitAttributes).append("]").toString();
	}
}
