/*
 * Maps each attribute covered by an assignment spec, the explicit one and its implicit ones, to
 * the spec that holds its asset delivery definitions. Lookups per attribute and the merged list of
 * all deliveries are both read from this single map, which is filled once in the constructor.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AssignmentMappingImpl extends AbstractAssignmentMappingImpl
		implements AssignmentMapping {

	private Map<AttributeDescriptorModel, AssetAssignmentSpecModel> attribute2ImplicitSpec = new HashMap<AttributeDescriptorModel, AssetAssignmentSpecModel>();

	/**
	 * Implicit specs go in first and the explicit spec last, so the explicit spec keeps the key
	 * when an implicit spec names the same attribute.
	 */
	public AssignmentMappingImpl(AssetAssignmentSpecModel explicit) {

		List<AssetAssignmentSpecModel> implicitSpecs = explicit
				.getOtmmImplicitAttributes();
		if (implicitSpecs != null) {
			implicitSpecs.forEach(spec -> {
				attribute2ImplicitSpec.put(spec.getOtmmExplicitAttribute(),
						spec);
			});
		}
		attribute2ImplicitSpec.put(explicit.getOtmmExplicitAttribute(),
				explicit);
	}

	@Override
	public Collection<AttributeDescriptorModel> getAttributes() {
		// A fresh copy of the keys, in HashMap order.
		return new ArrayList<AttributeDescriptorModel>(
				attribute2ImplicitSpec.keySet());
	}

	@Override
	public List<OtmmAssetDeliveryModel> getAssetDeliveries(
			AttributeDescriptorModel attribute) {
		AssetAssignmentSpecModel spec = attribute2ImplicitSpec.get(attribute);
		List<OtmmAssetDeliveryModel> assetDeliveryModels = null;
		if (spec != null) {
			List<OtmmAssetDeliveryModel> assetDeliveriesTemp = spec
					.getOtmmAssetDeliveryDefinitions();
			if (assetDeliveriesTemp != null) {
				assetDeliveryModels = new ArrayList<OtmmAssetDeliveryModel>(
						assetDeliveriesTemp);
			}
		}
		// An unmapped attribute and a spec without definitions both give an empty immutable list;
		// otherwise the caller gets its own copy.
		if (assetDeliveryModels == null) {
			assetDeliveryModels = Collections.emptyList();
		}
		return assetDeliveryModels;
	}

	@Override
	public List<OtmmAssetDeliveryModel> getAllAssetDeliveries() {
		// Specs with null definition lists are skipped, and only the first delivery seen for each
		// name is kept, in map iteration order.
		List<OtmmAssetDeliveryModel> all = attribute2ImplicitSpec.values()
				.stream()
				.filter(it -> it.getOtmmAssetDeliveryDefinitions() != null)
				.map(AssetAssignmentSpecModel::getOtmmAssetDeliveryDefinitions)
				.flatMap(Collection::stream)
				.filter(distinctByKey(OtmmAssetDeliveryModel::getName))
				.collect(Collectors.toList());
		return all;
	}

	/**
	 * Each call creates its own seen-map, so the predicate carries state and serves one stream;
	 * ConcurrentHashMap rejects null keys, so keys must be non-null.
	 */
	public static <T> Predicate<T> distinctByKey(
			Function<? super T, Object> keyExtractor) {
		Map<Object, String> seen = new ConcurrentHashMap<>();
		return t -> seen.put(keyExtractor.apply(t), "") == null;
	}
}
