/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the cockpit's view of the type system.
 */
package de.hybris.platform.cockpit.services.meta;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;

/**
 * Wraps items for the cockpit and describes their attributes, from the platform's type service.
 */
public class TypeService
{
	private final de.hybris.platform.servicelayer.type.TypeService platformTypeService;

	public TypeService(final de.hybris.platform.servicelayer.type.TypeService platformTypeService)
	{
		this.platformTypeService = platformTypeService;
	}

	/** The item wrapped (a wrapped one as it is); null for null. */
	public TypedObject wrapItem(final Object item)
	{
		return item == null || item instanceof TypedObject ? (TypedObject) item : new TypedObject(item);
	}

	/** The attribute of that type: a collection attribute holds a list, any other one value. */
	public PropertyDescriptor getPropertyDescriptor(final String typeCode, final String attribute)
	{
		final AttributeDescriptorModel descriptor = platformTypeService.getAttributeDescriptor(typeCode, attribute);
		return new PropertyDescriptor(typeCode + "." + attribute,
				descriptor.getAttributeType() instanceof CollectionTypeModel ? PropertyDescriptor.Multiplicity.LIST
						: PropertyDescriptor.Multiplicity.SINGLE);
	}
}
