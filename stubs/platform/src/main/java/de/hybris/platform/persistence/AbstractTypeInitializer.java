/*
 * Stand-in for the commerce platform (stubs/platform): the base of each extension's GeneratedTypeInitializer.
 */
package de.hybris.platform.persistence;

import de.hybris.platform.core.Registry;
import de.hybris.platform.enumeration.impl.DefaultEnumerationService;
import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;

import java.util.List;
import java.util.Map;

/**
 * Runs an extension's four initialisation steps in the platform's order: remove objects, create types,
 * modify types, create objects. The steps enter the extension's types, attributes and enumeration
 * values into the type system of the current tenant.
 */
public abstract class AbstractTypeInitializer
{
	private final ManagerEJB manager;
	private final Map params;

	protected AbstractTypeInitializer(final ManagerEJB manager, final Map params)
	{
		this.manager = manager;
		this.params = params;
	}

	/** Runs the four steps. */
	public void execute() throws JaloBusinessException
	{
		performRemoveObjects(manager, params);
		performCreateTypes(manager, params);
		performModifyTypes(manager, params);
		performCreateObjects(manager, params);
	}

	protected abstract void performRemoveObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performModifyTypes(ManagerEJB manager, Map params) throws JaloBusinessException;

	protected abstract void performCreateObjects(ManagerEJB manager, Map params) throws JaloBusinessException;

	private static DefaultTypeService types()
	{
		return Registry.getApplicationContext().getBean("typeService", DefaultTypeService.class);
	}

	protected void createItemType(final String code, final String superTypeCode, final Class jaloClass, final String deployment,
			final boolean singleton, final Object metaType, final boolean isAbstract)
	{
		// The deployment, singleton flag and meta type are dropped here, so the in-memory composed
		// type carries none of them, whereas the platform records them on the type it creates.
		types().createComposedType(code, superTypeCode, jaloClass, modelClassOf(jaloClass, code), isAbstract);
	}

	/** The model class the platform generates beside a jalo class: &lt;package&gt;.model.&lt;code&gt;Model. */
	private static Class modelClassOf(final Class jaloClass, final String code)
	{
		final String jaloPackage = jaloClass.getPackage().getName();
		final String modelName = jaloPackage.substring(0, jaloPackage.lastIndexOf('.')) + ".model." + code + "Model";
		try
		{
			return Class.forName(modelName, true, jaloClass.getClassLoader());
		}
		catch (final ClassNotFoundException e)
		{
			return null;
		}
	}

	protected void createRelationType(final String code, final String superTypeCode, final boolean localized)
	{
		types().createComposedType(code, "Item", null, null, false);
	}

	protected void createEnumerationType(final String code, final String superTypeCode)
	{
		types().createComposedType(code, superTypeCode == null ? "EnumerationValue" : superTypeCode, null, null, false);
	}

	protected void createCollectionType(final String code, final String elementTypeCode, final int kind)
	{
		types().createCollectionType(code, elementTypeCode, kind);
	}

	protected void createPropertyAttribute(final String typeCode, final String qualifier, final Map localizedNames,
			final String attributeTypeCode, final int modifiers, final Object defaultValue, final Map sqlColumnDefinitions)
	{
		// Localized names, default value and SQL column definitions are ignored in this stub,
		// whereas the platform stores them on the new attribute descriptor.
		types().createAttribute(typeCode, qualifier, attributeTypeCode, modifiers);
	}

	protected void createDynamicAttribute(final String typeCode, final String qualifier, final String attributeTypeCode,
			final Object defaultValue, final int modifiers)
	{
		types().createAttribute(typeCode, qualifier, attributeTypeCode, modifiers);
	}

	protected void redeclareAttribute(final String typeCode, final String qualifier, final String attributeTypeCode, final int modifiers)
	{
		types().createAttribute(typeCode, qualifier, attributeTypeCode, modifiers);
	}

	/**
	 * Enters both ends of a one-to-many relation: the source end on the target type, the target end (a
	 * collection of the target type) on the source type.
	 */
	protected void createRelationAttributes(final String relation, final boolean localized, final String sourceQualifier,
			final String sourceTypeCode, final boolean sourceNavigable, final int sourceModifiers, final boolean sourceOrdered,
			final boolean sourceMany, final int sourceKind, final String targetQualifier, final String targetTypeCode,
			final boolean targetNavigable, final int targetModifiers, final boolean targetOrdered, final boolean targetMany,
			final int targetKind)
	{
		final DefaultTypeService types = types();
		types.createAttribute(targetTypeCode, sourceQualifier, sourceTypeCode, sourceModifiers);
		final String collection = relation + "_" + targetQualifier;
		types.createCollectionType(collection, targetTypeCode, targetKind);
		types.createAttribute(sourceTypeCode, targetQualifier, collection, targetModifiers);
	}

	protected void connectRelation(final String relation, final boolean localized, final String sourceQualifier,
			final String sourceTypeCode, final boolean sourceNavigable, final int sourceModifiers, final String targetQualifier,
			final String targetTypeCode, final boolean targetNavigable, final int targetModifiers, final boolean ordered,
			final boolean partOf)
	{
		// both ends were entered by createRelationAttributes
	}

	protected void createEnumerationValues(final String enumCode, final boolean dynamic, final List<String> codes)
	{
		Registry.getApplicationContext().getBean("enumerationService", DefaultEnumerationService.class).addValues(enumCode, codes);
	}

	protected void setItemTypeProperties(final String typeCode, final boolean singleton, final boolean createJaloClass,
			final boolean generate, final Object metaType, final Map customProperties)
	{
		// the flags do not change the in-memory type system
	}

	protected void setDefaultProperties(final String typeCode, final boolean createJaloClass, final boolean generate,
			final Object metaType)
	{
		// the flags do not change the in-memory type system
	}

	protected void setAttributeProperties(final String typeCode, final String qualifier, final boolean unique,
			final Object defaultValue, final String defaultValueDefinition, final Object metaType, final boolean createJaloClass,
			final boolean generate, final Object persistenceQualifier, final Map customProperties, final String attributeHandler)
	{
		types().setAttributeProperties(typeCode, qualifier, unique, defaultValue, attributeHandler);
	}
}
