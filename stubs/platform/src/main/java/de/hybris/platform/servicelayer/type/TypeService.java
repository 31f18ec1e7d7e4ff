/*
 * Stand-in for the commerce platform (stubs/platform): the service that answers questions about types.
 */
package de.hybris.platform.servicelayer.type;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;

import java.util.Set;

/**
 * Types and their attribute descriptors by code, qualifier or model class.
 */
public interface TypeService
{
	TypeModel getTypeForCode(String code);

	ComposedTypeModel getComposedTypeForCode(String code);

	ComposedTypeModel getComposedTypeForClass(Class<?> modelClass);

	AttributeDescriptorModel getAttributeDescriptor(ComposedTypeModel type, String qualifier);

	AttributeDescriptorModel getAttributeDescriptor(String typeCode, String qualifier);

	/** The attribute descriptors of a type, its inherited ones included. */
	Set<AttributeDescriptorModel> getAttributeDescriptorsForType(ComposedTypeModel type);

	boolean hasAttribute(ComposedTypeModel type, String qualifier);

	/** True where type is superType or one of its subtypes. */
	boolean isAssignableFrom(TypeModel superType, TypeModel type);

	boolean isAssignableFrom(String superTypeCode, String typeCode);
}
