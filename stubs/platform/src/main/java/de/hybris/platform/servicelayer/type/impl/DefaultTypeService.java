/*
 * Stand-in for the commerce platform (stubs/platform): the type system, in memory.
 */
package de.hybris.platform.servicelayer.type.impl;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AtomicTypeModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.MapTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Resource;

/**
 * Holds the types by code (case-insensitive) with their model classes and attribute descriptors; each
 * type and descriptor is also saved as a model, so flexible search finds them. Types are entered by the
 * platform's own table and by each extension's type initializer.
 */
public class DefaultTypeService implements TypeService
{
	private final Map<String, TypeModel> types = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Class<? extends ItemModel>> modelClasses = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Map<String, Map<String, AttributeDescriptorModel>> attributes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	@Resource
	private ModelService modelService;

	@Override
	public TypeModel getTypeForCode(final String code)
	{
		final TypeModel type = types.get(code);
		if (type == null)
		{
			throw new UnknownIdentifierException("no type " + code);
		}
		return type;
	}

	@Override
	public ComposedTypeModel getComposedTypeForCode(final String code)
	{
		final TypeModel type = getTypeForCode(code);
		if (!(type instanceof ComposedTypeModel))
		{
			throw new UnknownIdentifierException(code + " is not a composed type");
		}
		return (ComposedTypeModel) type;
	}

	@Override
	public ComposedTypeModel getComposedTypeForClass(final Class<?> modelClass)
	{
		return getComposedTypeForCode(ItemModel.typeCodeOf(modelClass));
	}

	/** The model class of a composed type (the nearest supertype's where the type has none of its own). */
	public Class<? extends ItemModel> getModelClass(final String code)
	{
		for (ComposedTypeModel type = getComposedTypeForCode(code); type != null; type = type.getSuperType())
		{
			final Class<? extends ItemModel> modelClass = modelClasses.get(type.getCode());
			if (modelClass != null)
			{
				return modelClass;
			}
		}
		return ItemModel.class;
	}

	@Override
	public AttributeDescriptorModel getAttributeDescriptor(final ComposedTypeModel type, final String qualifier)
	{
		for (ComposedTypeModel current = type; current != null; current = current.getSuperType())
		{
			final AttributeDescriptorModel descriptor = attributes.getOrDefault(current.getCode(), Map.of()).get(qualifier);
			if (descriptor != null)
			{
				return descriptor;
			}
		}
		throw new UnknownIdentifierException("no attribute " + qualifier + " in type " + (type == null ? null : type.getCode()));
	}

	@Override
	public AttributeDescriptorModel getAttributeDescriptor(final String typeCode, final String qualifier)
	{
		return getAttributeDescriptor(getComposedTypeForCode(typeCode), qualifier);
	}

	@Override
	public Set<AttributeDescriptorModel> getAttributeDescriptorsForType(final ComposedTypeModel type)
	{
		final Map<String, AttributeDescriptorModel> all = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final List<ComposedTypeModel> chain = new ArrayList<>();
		for (ComposedTypeModel current = type; current != null; current = current.getSuperType())
		{
			chain.add(0, current);
		}
		chain.forEach(current -> all.putAll(attributes.getOrDefault(current.getCode(), Map.of())));
		return new LinkedHashSet<>(all.values());
	}

	@Override
	public boolean hasAttribute(final ComposedTypeModel type, final String qualifier)
	{
		try
		{
			getAttributeDescriptor(type, qualifier);
			return true;
		}
		catch (final UnknownIdentifierException e)
		{
			return false;
		}
	}

	@Override
	public boolean isAssignableFrom(final TypeModel superType, final TypeModel type)
	{
		if (superType == null || type == null)
		{
			return false;
		}
		if (superType.getCode().equalsIgnoreCase(type.getCode()))
		{
			return true;
		}
		return type instanceof ComposedTypeModel && isAssignableFrom(superType, ((ComposedTypeModel) type).getSuperType());
	}

	@Override
	public boolean isAssignableFrom(final String superTypeCode, final String typeCode)
	{
		return isAssignableFrom(getTypeForCode(superTypeCode), getTypeForCode(typeCode));
	}

	/** Whether a type of this code exists. */
	public boolean hasType(final String code)
	{
		return types.containsKey(code);
	}

	/** Enters a composed type below its supertype (null for the root); the model class may be null. */
	public ComposedTypeModel createComposedType(final String code, final String superTypeCode, final Class<?> jaloClass,
			final Class<? extends ItemModel> modelClass, final boolean isAbstract)
	{
		final ComposedTypeModel type = new ComposedTypeModel();
		type.setCode(code);
		type.setSuperType(superTypeCode == null ? null : getComposedTypeForCode(superTypeCode));
		type.setJaloclass(jaloClass);
		type.setAbstract(isAbstract);
		if (modelClass != null)
		{
			modelClasses.put(code, modelClass);
		}
		return store(type);
	}

	/** Enters an atomic type for a Java class. */
	public AtomicTypeModel createAtomicType(final Class<?> javaClass)
	{
		final AtomicTypeModel type = new AtomicTypeModel();
		type.setCode(javaClass.getName());
		type.setJavaClass(javaClass);
		return store(type);
	}

	/** Enters a collection type (kind: 0 collection, 1 set, 2 list, 3 sorted set). */
	public CollectionTypeModel createCollectionType(final String code, final String elementTypeCode, final int kind)
	{
		final CollectionTypeModel type = new CollectionTypeModel();
		type.setCode(code);
		type.setElementType(getTypeForCode(elementTypeCode));
		type.setTypeOfCollection(kind);
		return store(type);
	}

	/** Enters a map type; "localized:X" is the map from language to X. */
	public MapTypeModel createMapType(final String code, final String argumentTypeCode, final String returnTypeCode)
	{
		final MapTypeModel type = new MapTypeModel();
		type.setCode(code);
		type.setArgumentType(getTypeForCode(argumentTypeCode));
		type.setReturntype(getTypeForCode(returnTypeCode));
		return store(type);
	}

	/**
	 * Enters (or, with redeclare, replaces) an attribute of a type. A type code of the form
	 * "localized:X" makes a localized attribute of X.
	 */
	public AttributeDescriptorModel createAttribute(final String enclosingTypeCode, final String qualifier, final String typeCode,
			final int modifiers)
	{
		final boolean localized = typeCode.startsWith("localized:");
		if (localized && !hasType(typeCode))
		{
			createMapType(typeCode, "Language", typeCode.substring("localized:".length()));
		}
		final AttributeDescriptorModel descriptor = new AttributeDescriptorModel();
		descriptor.setQualifier(qualifier);
		descriptor.setEnclosingType(getComposedTypeForCode(enclosingTypeCode));
		descriptor.setAttributeType(localized ? ((MapTypeModel) getTypeForCode(typeCode)).getReturntype() : getTypeForCode(typeCode));
		descriptor.setLocalized(localized);
		descriptor.setModifiers(modifiers);
		descriptor.setReadable((modifiers & 1) != 0);
		descriptor.setWritable((modifiers & 2) != 0);
		descriptor.setOptional((modifiers & 8) != 0);
		descriptor.setSearch((modifiers & 16) != 0);
		descriptor.setPartOf((modifiers & 32) != 0);
		descriptor.setUnique(false);
		attributes.computeIfAbsent(enclosingTypeCode, k -> new TreeMap<>(String.CASE_INSENSITIVE_ORDER)).put(qualifier, descriptor);
		return store(descriptor);
	}

	/** Sets what an extension's type initializer gives an attribute after creating it. */
	public void setAttributeProperties(final String typeCode, final String qualifier, final boolean unique, final Object defaultValue,
			final String attributeHandler)
	{
		final AttributeDescriptorModel descriptor = getAttributeDescriptor(typeCode, qualifier);
		descriptor.setUnique(unique);
		descriptor.setDefaultValue(defaultValue);
		descriptor.setAttributeHandler(attributeHandler);
		modelService.save(descriptor);
	}

	/** The descriptors of a type that must have a value when a model of it is saved. */
	public List<AttributeDescriptorModel> getMandatoryAttributes(final String typeCode)
	{
		final List<AttributeDescriptorModel> mandatory = new ArrayList<>();
		for (final AttributeDescriptorModel descriptor : getAttributeDescriptorsForType(getComposedTypeForCode(typeCode)))
		{
			if (Boolean.FALSE.equals(descriptor.getOptional()) && descriptor.getDefaultValue() == null)
			{
				mandatory.add(descriptor);
			}
		}
		return mandatory;
	}

	private <T extends TypeModel> T store(final T type)
	{
		type.setName(type.getCode(), Locale.ENGLISH);
		types.put(type.getCode(), type);
		modelService.save(type);
		return type;
	}

	private AttributeDescriptorModel store(final AttributeDescriptorModel descriptor)
	{
		modelService.save(descriptor);
		return descriptor;
	}
}
