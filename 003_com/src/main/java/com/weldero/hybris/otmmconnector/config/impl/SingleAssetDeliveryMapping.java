/*
 * Assignment mapping fixed to exactly one attribute and one asset delivery, both set once in the
 * constructor and returned as single-element immutable collections.
 */
package com.weldero.hybris.otmmconnector.config.impl;

import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Assignment mapping that binds a single {@link AttributeDescriptorModel} with a single {@link OtmmAssetDeliveryModel}.
 */
public class SingleAssetDeliveryMapping extends AbstractAssignmentMappingImpl implements AssignmentMapping
{
	private OtmmAssetDeliveryModel assetDelivery;

	private AttributeDescriptorModel attribute;

	public SingleAssetDeliveryMapping(final AttributeDescriptorModel attribute, final OtmmAssetDeliveryModel assetDelivery)
	{
		this.attribute = attribute;
		this.assetDelivery = assetDelivery;
	}

	@Override
	public Collection<AttributeDescriptorModel> getAttributes()
	{
		return Collections.singleton(this.attribute);
	}

	/**
	 * The argument is ignored: the same single delivery is returned for any attribute, even one
	 * other than the mapped attribute, and a null delivery passed to the constructor comes back as
	 * a list holding null.
	 */
	@Override
	public List<OtmmAssetDeliveryModel> getAssetDeliveries(final AttributeDescriptorModel attribute)
	{
		return Collections.singletonList(this.assetDelivery);
	}

	@Override
	public List<OtmmAssetDeliveryModel> getAllAssetDeliveries()
	{
		return Collections.singletonList(this.assetDelivery);
	}
}
