/*
 * Spring component that answers type-system questions about attribute types through TypeService.
 * It checks whether a type is Media or MediaContainer (including subtypes), a localized map
 * returning one of those, or the collection type with code MediaCollection or MediaContainerList.
 * It also looks up an item's attribute descriptor.
 */
package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.MapTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class ModelTypeHelper {

	@Resource
	private TypeService typeService;

	public boolean isMedia(TypeModel attributeType) {
		// The Media type is looked up by code on every call; isAssignableFrom also accepts
		// subtypes.
		TypeModel mediaModelType = typeService.getTypeForCode("Media");
		return typeService.isAssignableFrom(mediaModelType, attributeType);
	}

	public boolean isMediaCollection(TypeModel attributeType) {
		if (attributeType instanceof CollectionTypeModel) {
			// Checks only the exact type code, not the element type, so other collections of media
			// give false.
			return "MediaCollection".equals(attributeType.getCode());
		} else {
			return false;
		}
	}

	public boolean isLocalizedMedia(TypeModel attributeType) {
		if (attributeType instanceof MapTypeModel) {
			MapTypeModel mapTypeModel = (MapTypeModel) attributeType;
			// For localized maps only the value (return) type is checked, not the key type.
			TypeModel returnType = mapTypeModel.getReturntype();
			return isMedia(returnType);
		} else {
			return false;
		}
	}

	public boolean isMediaContainerList(TypeModel attributeType) {
		if (attributeType instanceof CollectionTypeModel) {
			return "MediaContainerList".equals(attributeType.getCode());
		} else {
			return false;
		}
	}

	public boolean isMediaContainer(TypeModel attributeType) {
		TypeModel mediaContainerModelType = typeService.getTypeForCode("MediaContainer");
		return typeService.isAssignableFrom(mediaContainerModelType, attributeType);
	}

	public boolean isLocalizedMediaContainer(TypeModel attributeType) {
		if (attributeType instanceof MapTypeModel) {
			MapTypeModel mapTypeModel = (MapTypeModel) attributeType;
			TypeModel returnType = mapTypeModel.getReturntype();
			return isMediaContainer(returnType);
		} else {
			return false;
		}
	}

	public AttributeDescriptorModel getAttribute(ItemModel item, String attribute) {
		// Looks up the descriptor by the item's type code and the attribute name.
		return typeService.getAttributeDescriptor(item.getItemtype(), attribute);
	}

}
