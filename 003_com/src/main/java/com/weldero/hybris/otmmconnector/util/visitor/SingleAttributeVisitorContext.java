package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collection;
import java.util.Collections;

/**
 * A {@link MediaVisitorContext} that exposes only one given attribute
 * of any visited item.
 *
 */
public class SingleAttributeVisitorContext extends DefaultMediaVisitorContext {
	
	private AttributeDescriptorModel attribute;

	public SingleAttributeVisitorContext(AttributeDescriptorModel attribute) {
		this.attribute = attribute;
	}
	
	/**
	 * The same descriptor is returned for every item, whatever its type, so ItemElement visits
	 * only that attribute.
	 */
	@Override
	public Collection<AttributeDescriptorModel> getAttributes(ItemModel item) {
		return Collections.singleton(attribute);
	}
	
	
}
