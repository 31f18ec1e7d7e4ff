/*
 * Stand-in for the commerce platform (stubs/platform): the initialization of a tenant's type system.
 */
package de.hybris.platform.core;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFolderModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.core.model.type.AtomicTypeModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.MapTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.cronjob.model.JobModel;
import de.hybris.platform.impex.model.ImpExMediaModel;
import de.hybris.platform.jalo.JaloBusinessException;
import de.hybris.platform.persistence.AbstractTypeInitializer;
import de.hybris.platform.persistence.ManagerEJB;
import de.hybris.platform.servicelayer.internal.model.ServicelayerJobModel;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;
import de.hybris.platform.task.TaskModel;
import de.hybris.platform.validation.model.constraints.TypeConstraintModel;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.springframework.context.ApplicationContext;

/**
 * Enters the platform's own types (their attributes read from the model classes: each qualifier
 * constant with its getter), then runs each extension's &lt;extension&gt;.GeneratedTypeInitializer, as
 * the platform's initialization does.
 */
final class TypeSystemInitialization
{
	private static final Class<?>[] ATOMIC =
	{ String.class, Boolean.class, Integer.class, Long.class, Double.class, Date.class, PK.class, Object.class, Class.class,
			Locale.class };

	private final DefaultTypeService types;

	TypeSystemInitialization(final ApplicationContext context)
	{
		types = context.getBean("typeService", DefaultTypeService.class);
	}

	void run(final List<ExtensionInfo> extensions)
	{
		for (final Class<?> atomic : ATOMIC)
		{
			types.createAtomicType(atomic);
		}
		// The platform builds these types from the items.xml of its extensions. This stub
		// hard-codes the list of types with their supertypes and reads each type's attributes from
		// the qualifier constants and getters of its model class.
		types.createComposedType("Item", null, null, ItemModel.class, true);
		types.createComposedType("GenericItem", "Item", null, null, true);
		types.createComposedType("EnumerationValue", "Item", null, null, false);
		composed(TypeModel.class, "Item");
		composed(AtomicTypeModel.class, "Type");
		composed(ComposedTypeModel.class, "Type");
		composed(CollectionTypeModel.class, "Type");
		composed(MapTypeModel.class, "Type");
		composed(AttributeDescriptorModel.class, "Item");
		composed(LanguageModel.class, "Item");
		composed(UserModel.class, "Item");
		composed(CatalogModel.class, "Item");
		composed(CatalogVersionModel.class, "Item");
		composed(MediaFolderModel.class, "Item");
		composed(MediaFormatModel.class, "Item");
		composed(MediaModel.class, "Item");
		composed(MediaContainerModel.class, "Item");
		composed(ImpExMediaModel.class, "Media");
		composed(ProductModel.class, "Item");
		types.createComposedType(CronJobStatus._TYPECODE, "EnumerationValue", null, null, false);
		types.createComposedType(CronJobResult._TYPECODE, "EnumerationValue", null, null, false);
		composed(JobModel.class, "Item");
		composed(ServicelayerJobModel.class, "Job");
		composed(CronJobModel.class, "Item");
		composed(TaskModel.class, "Item");
		composed(TypeConstraintModel.class, "Item");
		for (final Class<? extends ItemModel> modelClass : List.of(ItemModel.class, TypeModel.class, AtomicTypeModel.class,
				ComposedTypeModel.class, CollectionTypeModel.class, MapTypeModel.class, AttributeDescriptorModel.class,
				LanguageModel.class, UserModel.class, CatalogModel.class, CatalogVersionModel.class, MediaFolderModel.class,
				MediaFormatModel.class, MediaModel.class, MediaContainerModel.class, ProductModel.class, JobModel.class,
				ServicelayerJobModel.class, CronJobModel.class, TaskModel.class, TypeConstraintModel.class))
		{
			attributes(modelClass);
		}
		types.setAttributeProperties(MediaFormatModel._TYPECODE, MediaFormatModel.QUALIFIER, true, null, null);
		for (final ExtensionInfo extension : extensions)
		{
			runTypeInitializer(extension.getName());
		}
	}

	private void composed(final Class<? extends ItemModel> modelClass, final String superTypeCode)
	{
		types.createComposedType(ItemModel.typeCodeOf(modelClass), superTypeCode, null, modelClass, false);
	}

	/** One attribute per qualifier constant that the model class declares with a getter. */
	private void attributes(final Class<? extends ItemModel> modelClass)
	{
		final String typeCode = ItemModel.typeCodeOf(modelClass);
		for (final Field field : modelClass.getDeclaredFields())
		{
			if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class || field.getName().startsWith("_"))
			{
				continue;
			}
			try
			{
				final String qualifier = (String) field.get(null);
				final String getter = "get" + Character.toUpperCase(qualifier.charAt(0)) + qualifier.substring(1);
				final Method method = modelClass.getMethod(getter);
				final boolean localized = hasMethod(modelClass, getter, Locale.class);
				final String typeCode1 = typeCodeOf(method.getGenericReturnType(), typeCode + "." + qualifier);
				// Every attribute gets the same fixed modifiers value, 31. In the platform, each
				// attribute takes its modifiers from its own definition in items.xml.
				types.createAttribute(typeCode, qualifier, localized ? "localized:" + typeCode1 : typeCode1, 31);
			}
			catch (final ReflectiveOperationException e)
			{
				throw new IllegalStateException("no getter for " + field, e);
			}
		}
	}

	private static boolean hasMethod(final Class<?> type, final String name, final Class<?> parameter)
	{
		try
		{
			type.getMethod(name, parameter);
			return true;
		}
		catch (final NoSuchMethodException e)
		{
			return false;
		}
	}

	private String typeCodeOf(final Type javaType, final String attribute)
	{
		if (javaType instanceof ParameterizedType)
		{
			final ParameterizedType parameterized = (ParameterizedType) javaType;
			final Class<?> raw = (Class<?>) parameterized.getRawType();
			if (Collection.class.isAssignableFrom(raw))
			{
				final String element = typeCodeOf(parameterized.getActualTypeArguments()[0], attribute);
				final String code = element + (List.class.isAssignableFrom(raw) ? "List" : "Collection");
				if (!types.hasType(code))
				{
					types.createCollectionType(code, element, List.class.isAssignableFrom(raw) ? 2 : 0);
				}
				return code;
			}
			return typeCodeOf(raw, attribute);
		}
		final Class<?> type = (Class<?>) javaType;
		if (ItemModel.class.isAssignableFrom(type) || HybrisEnumValue.class.isAssignableFrom(type))
		{
			return ItemModel.typeCodeOf(type);
		}
		return type.getName();
	}

	private static void runTypeInitializer(final String extension)
	{
		final Class<?> initializer;
		try
		{
			initializer = Class.forName(extension + ".GeneratedTypeInitializer");
		}
		catch (final ClassNotFoundException e)
		{
			return;
		}
		try
		{
			((AbstractTypeInitializer) initializer.getConstructor(ManagerEJB.class, java.util.Map.class)
					.newInstance(new ManagerEJB(), new HashMap<>())).execute();
		}
		catch (final ReflectiveOperationException | JaloBusinessException e)
		{
			throw new IllegalStateException("type initialization of " + extension + " failed", e);
		}
	}
}
