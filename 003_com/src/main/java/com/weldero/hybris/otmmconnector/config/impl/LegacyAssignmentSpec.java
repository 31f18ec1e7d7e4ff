package com.weldero.hybris.otmmconnector.config.impl;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Extends an explicit non-property attribute through implicit property
 * attributes that contain assets. It contains the spec for the AssignmentSpec
 * model in hybris through one or more LegacyAttributeRenditions instances.
 */
public class LegacyAssignmentSpec {
	private LegacyAttributeRenditions explicitAttribute;
	private List<LegacyAttributeRenditions> implicitAttributes;

	public LegacyAssignmentSpec(
			LegacyAttributeRenditions explicitAttribute,
			List<LegacyAttributeRenditions> implicitAttributes) {
		super();
		this.explicitAttribute = explicitAttribute;
		// Stores the list it is given without copying it.
		this.implicitAttributes = implicitAttributes;
	}

	public LegacyAttributeRenditions getExplicitAttribute() {
		return explicitAttribute;
	}

	public List<LegacyAttributeRenditions> getImplicitAttributes() {
		return implicitAttributes;
	}

	public List<String> getImplicitAttributeNames() {
		// Names keep the order of the implicit attributes.
		return implicitAttributes.stream().map(lar -> lar.getAttribute()).collect(Collectors.toList());
	}
}
