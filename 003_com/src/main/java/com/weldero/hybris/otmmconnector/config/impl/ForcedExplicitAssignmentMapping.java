/*
 * Wraps an assignment mapping built from an AssetAssignmentSpecModel and overrides it for one
 * attribute, whose deliveries come from the single OtmmAssetDeliveryModel given at construction.
 * Other attributes go to the configured mapping, and getAttributes reports the configured
 * mapping's attributes only.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

public class ForcedExplicitAssignmentMapping extends AbstractAssignmentMappingImpl
		implements AssignmentMapping {

	private AssignmentMapping configuredMapping;

	private AssignmentMapping forcedMapping;

	private AttributeDescriptorModel explicitAttribute;

	public ForcedExplicitAssignmentMapping(
			AssetAssignmentSpecModel explicit,
			AttributeDescriptorModel explicitAttribute,
			OtmmAssetDeliveryModel forcedAssetDelivery) {
		super();
		this.configuredMapping = new AssignmentMappingImpl(explicit);
		this.forcedMapping = new SingleAssetDeliveryMapping(explicitAttribute,
				forcedAssetDelivery);
		this.explicitAttribute = explicitAttribute;
	}

	@Override
	public Collection<AttributeDescriptorModel> getAttributes() {
		return configuredMapping.getAttributes();
	}

	@Override
	public List<OtmmAssetDeliveryModel> getAssetDeliveries(
			AttributeDescriptorModel attribute) {
		if (isForced(attribute)) {
			return forcedMapping.getAssetDeliveries(attribute);
		} else {
			return configuredMapping.getAssetDeliveries(attribute);
		}
	}

	/**
	 * Attributes match by qualifier, not identity, so another descriptor instance with the same
	 * qualifier is also forced.
	 */
	private boolean isForced(AttributeDescriptorModel attribute) {
		return this.explicitAttribute.getQualifier().equals(
				attribute.getQualifier());
	}

	@Override
	public List<OtmmAssetDeliveryModel> getAllAssetDeliveries() {
		List<OtmmAssetDeliveryModel> allFromConfigured = configuredMapping
				.getAllAssetDeliveries();
		// Assumes the forced mapping returns at least one delivery for the explicit attribute,
		// since get(0) fails on an empty list. The forced delivery is appended after the
		// configured ones before the name filter runs.
		allFromConfigured.add(forcedMapping.getAssetDeliveries(
				explicitAttribute).get(0));

		// Remove duplicates
		List<OtmmAssetDeliveryModel> all = allFromConfigured
				.stream()
				.filter(AssignmentMappingImpl
						.distinctByKey(OtmmAssetDeliveryModel::getName))
				.collect(Collectors.toList());

		return all;
	}
}
