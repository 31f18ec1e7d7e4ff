/*
 * Stand-in for the commerce platform (stubs/platform): the model service, keeping every saved model in memory.
 */
package de.hybris.platform.servicelayer.internal.model.impl;

import de.hybris.platform.core.HybrisEnumValue;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.enumeration.impl.DefaultEnumerationService;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.exceptions.ModelRemovalException;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.interceptor.Interceptor;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;
import de.hybris.platform.servicelayer.interceptor.RemoveInterceptor;
import de.hybris.platform.servicelayer.interceptor.ValidateInterceptor;
import de.hybris.platform.servicelayer.interceptor.impl.InterceptorMapping;
import de.hybris.platform.servicelayer.internal.converter.ConverterRegistry;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.impl.DefaultTypeService;
import de.hybris.platform.tx.Transaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

/**
 * Keeps saved models by PK. A save runs the prepare and validate interceptors mapped to the model's type
 * (and its supertypes) by the InterceptorMapping beans, checks the mandatory attributes, saves the new
 * models it refers to and those the interceptors register, then gives new models a PK and a creation
 * time. A removal runs the remove interceptors and drops the removed items from the attributes that
 * referred to them. An item locked in a transaction is held for it: another thread's save, refresh or
 * removal of that item waits until the transaction commits or rolls back.
 */
public class DefaultModelService implements ModelService, BeanFactoryAware
{
	private final Map<PK, ItemModel> items = new ConcurrentHashMap<>();
	private final Map<PK, ReentrantLock> rowLocks = new ConcurrentHashMap<>();
	private final AtomicLong lastPk = new AtomicLong(8796093022208L);
	private ListableBeanFactory beanFactory;
	private List<InterceptorMapping> mappings;

	@Resource
	private DefaultTypeService typeService;

	@Resource
	private DefaultEnumerationService enumerationService;

	@Override
	public void setBeanFactory(final BeanFactory beanFactory)
	{
		this.beanFactory = (ListableBeanFactory) beanFactory;
	}

	@Override
	public <T> T create(final Class<T> modelClass)
	{
		try
		{
			final T model = modelClass.getDeclaredConstructor().newInstance();
			// Only attribute default values are applied here; the platform's model service also
			// runs the init-defaults interceptors mapped to the type when it creates a model, and
			// this stub has no such step.
			applyDefaults((ItemModel) model);
			return model;
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException("cannot create a model of " + modelClass, e);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T create(final String typeCode)
	{
		final ItemModel model = create(typeService.getModelClass(typeCode));
		model.setItemtype(typeService.getComposedTypeForCode(typeCode).getCode());
		applyDefaults(model);
		return (T) model;
	}

	private void applyDefaults(final ItemModel model)
	{
		if (typeService == null || !typeService.hasType(model.getItemtype()))
		{
			return;
		}
		for (final AttributeDescriptorModel descriptor : typeService
				.getAttributeDescriptorsForType(typeService.getComposedTypeForCode(model.getItemtype())))
		{
			if (descriptor.getDefaultValue() != null && model.getProperty(descriptor.getQualifier()) == null)
			{
				model.setProperty(descriptor.getQualifier(), descriptor.getDefaultValue());
			}
		}
	}

	@Override
	public void save(final Object model)
	{
		saveAll(Collections.singletonList(model));
	}

	@Override
	public void saveAll(final Object... models)
	{
		saveAll(Arrays.asList(models));
	}

	@Override
	public void saveAll(final Collection<?> models)
	{
		models.forEach(this::awaitRow);
		doSaveAll(models);
	}

	private synchronized void doSaveAll(final Collection<?> models)
	{
		final Context ctx = new Context();
		final Set<ItemModel> toSave = Collections.newSetFromMap(new IdentityHashMap<>());
		final List<ItemModel> pending = new ArrayList<>();
		for (final Object model : models)
		{
			if (model instanceof HybrisEnumValue)
			{
				enumerationService.save((HybrisEnumValue) model);
			}
			else
			{
				pending.add((ItemModel) model);
			}
		}
		while (!pending.isEmpty())
		{
			final ItemModel model = pending.remove(0);
			if (!toSave.add(model))
			{
				continue;
			}
			for (final Interceptor interceptor : interceptorsFor(model))
			{
				if (interceptor instanceof PrepareInterceptor)
				{
					call(() -> ((PrepareInterceptor<Object>) interceptor).onPrepare(model, ctx), model);
				}
			}
			pending.addAll(ctx.drain(PersistenceOperation.SAVE));
			pending.addAll(newReferences(model));
		}
		for (final ItemModel model : toSave)
		{
			for (final Interceptor interceptor : interceptorsFor(model))
			{
				if (interceptor instanceof ValidateInterceptor)
				{
					call(() -> ((ValidateInterceptor<Object>) interceptor).onValidate(model, ctx), model);
				}
			}
			checkMandatory(model);
			checkUnique(model);
		}
		final Date now = new Date();
		for (final ItemModel model : toSave)
		{
			// Every new model here takes the next value of one counter shared by all types, so a
			// PK says nothing of its item's type; the platform's model service creates PKs that
			// encode the item's type code.
			final PK pk = model.getPk() == null ? PK.fromLong(lastPk.incrementAndGet()) : model.getPk();
			model.markSaved(pk, now);
			items.put(pk, model);
		}
		final List<ItemModel> toRemove = ctx.drain(PersistenceOperation.DELETE);
		if (!toRemove.isEmpty())
		{
			doRemoveAll(toRemove);
		}
	}

	private void checkMandatory(final ItemModel model)
	{
		if (!typeService.hasType(model.getItemtype()))
		{
			return;
		}
		final List<String> missing = typeService.getMandatoryAttributes(model.getItemtype()).stream()
				.map(AttributeDescriptorModel::getQualifier).filter(qualifier -> model.getProperty(qualifier) == null)
				.collect(Collectors.toList());
		if (!missing.isEmpty())
		{
			throw new ModelSavingException("missing values for " + missing + " in model " + model);
		}
	}

	/** Refuses a model whose unique attributes hold the values of another stored item of their type. */
	private void checkUnique(final ItemModel model)
	{
		if (!typeService.hasType(model.getItemtype()))
		{
			return;
		}
		final List<AttributeDescriptorModel> unique = typeService
				.getAttributeDescriptorsForType(typeService.getComposedTypeForCode(model.getItemtype())).stream()
				.filter(descriptor -> Boolean.TRUE.equals(descriptor.getUnique())).collect(Collectors.toList());
		if (unique.isEmpty())
		{
			return;
		}
		final String typeCode = unique.get(0).getEnclosingType().getCode();
		for (final ItemModel other : items.values())
		{
			if (other != model && typeService.isAssignableFrom(typeCode, other.getItemtype()) && unique.stream()
					.allMatch(descriptor -> Objects.equals(model.getProperty(descriptor.getQualifier()), other.getProperty(descriptor.getQualifier()))))
			{
				throw new ModelSavingException("model " + model + " has the unique values of " + other);
			}
		}
	}

	/** The unsaved models that a model refers to, directly or in a collection or map. */
	private static List<ItemModel> newReferences(final ItemModel model)
	{
		final List<ItemModel> found = new ArrayList<>();
		for (final Object value : model.getProperties().values())
		{
			final Collection<?> candidates = value instanceof Collection ? (Collection<?>) value
					: value instanceof Map ? ((Map<?, ?>) value).values() : Collections.singletonList(value);
			for (final Object candidate : candidates)
			{
				if (candidate instanceof ItemModel && ((ItemModel) candidate).getPk() == null)
				{
					found.add((ItemModel) candidate);
				}
			}
		}
		return found;
	}

	@Override
	public void remove(final Object model)
	{
		removeAll(Collections.singletonList(model));
	}

	@Override
	public void removeAll(final Collection<?> models)
	{
		models.forEach(this::awaitRow);
		doRemoveAll(models);
	}

	private synchronized void doRemoveAll(final Collection<?> models)
	{
		final Context ctx = new Context();
		final Set<ItemModel> toRemove = Collections.newSetFromMap(new IdentityHashMap<>());
		final List<ItemModel> pending = new ArrayList<>();
		models.forEach(model -> pending.add((ItemModel) model));
		while (!pending.isEmpty())
		{
			final ItemModel model = pending.remove(0);
			if (!toRemove.add(model))
			{
				continue;
			}
			for (final Interceptor interceptor : interceptorsFor(model))
			{
				if (interceptor instanceof RemoveInterceptor)
				{
					try
					{
						((RemoveInterceptor<Object>) interceptor).onRemove(model, ctx);
					}
					catch (final InterceptorException e)
					{
						throw new ModelRemovalException(e.getMessage(), e);
					}
				}
			}
			pending.addAll(ctx.drain(PersistenceOperation.DELETE));
		}
		toRemove.stream().map(ItemModel::getPk).filter(pk -> pk != null).forEach(items::remove);
		items.values().forEach(item -> item.dropReferences(toRemove));
		final List<ItemModel> toSave = ctx.drain(PersistenceOperation.SAVE);
		if (!toSave.isEmpty())
		{
			doSaveAll(toSave);
		}
	}

	@Override
	public void refresh(final Object model)
	{
		awaitRow(model);
		((ItemModel) model).restoreSaved();
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> T get(final PK pk)
	{
		// Models come back straight from the in-memory map and no load interceptors run on them,
		// whereas the platform's model service runs the load interceptors mapped to the type when
		// it loads a model.
		final ItemModel model = pk == null ? null : items.get(pk);
		if (model == null)
		{
			throw new ModelLoadingException("no item found for pk " + pk);
		}
		return (T) model;
	}

	@Override
	public void lock(final PK pk)
	{
		if (!Transaction.current().isRunning())
		{
			throw new IllegalStateException("no transaction is running to lock " + pk);
		}
		get(pk);
		final ReentrantLock lock = rowLocks.computeIfAbsent(pk, key -> new ReentrantLock());
		if (!lock.isHeldByCurrentThread())
		{
			lock.lock();
			Transaction.current().holdUntilEnd(lock);
		}
	}

	/**
	 * Waits while another thread's transaction holds the item's lock. A thread inside a save or removal
	 * (an interceptor's) does not wait, since the lock holder may wait for that save.
	 */
	private void awaitRow(final Object model)
	{
		final PK pk = model instanceof ItemModel ? ((ItemModel) model).getPk() : null;
		final ReentrantLock lock = pk == null ? null : rowLocks.get(pk);
		if (lock != null && !lock.isHeldByCurrentThread() && !Thread.holdsLock(this))
		{
			lock.lock();
			lock.unlock();
		}
	}

	@Override
	public boolean isNew(final Object model)
	{
		return ((ItemModel) model).getPk() == null;
	}

	@Override
	public <T> T getAttributeValue(final Object model, final String attribute)
	{
		final T value = ((ItemModel) model).getProperty(attribute);
		return value == null && isCollection(((ItemModel) model).getItemtype(), attribute) ? (T) new ArrayList<Object>() : value;
	}

	/**
	 * Whether the type's attribute holds a collection, which reads as empty when unset.
	 */
	private boolean isCollection(final String typeCode, final String attribute)
	{
		return typeService != null && typeService.hasType(typeCode)
				&& typeService.hasAttribute(typeService.getComposedTypeForCode(typeCode), attribute)
				&& typeService.getAttributeDescriptor(typeCode, attribute).getAttributeType() instanceof CollectionTypeModel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <T> Map<Locale, T> getAttributeValues(final Object model, final String attribute, final Locale... locales)
	{
		final Map<Locale, T> all = ((ItemModel) model).getProperty(attribute);
		final Map<Locale, T> result = new LinkedHashMap<>();
		for (final Locale locale : locales)
		{
			result.put(locale, all == null ? null : all.get(locale));
		}
		return result;
	}

	@Override
	public void setAttributeValue(final Object model, final String attribute, final Object value)
	{
		((ItemModel) model).setProperty(attribute, value);
	}

	/** The registry of the models' converters. */
	public ConverterRegistry lookupConverterRegistry()
	{
		return beanFactory.getBean("converterRegistry", ConverterRegistry.class);
	}

	/** Every stored model, in PK order. */
	public List<ItemModel> getAll()
	{
		final List<ItemModel> all = new ArrayList<>(items.values());
		all.sort(Comparator.comparing(ItemModel::getPk));
		return all;
	}

	private List<Interceptor> interceptorsFor(final ItemModel model)
	{
		if (mappings == null)
		{
			mappings = new ArrayList<>(beanFactory.getBeansOfType(InterceptorMapping.class).values());
			mappings.sort(Comparator.comparingInt(InterceptorMapping::getOrder));
		}
		if (mappings.isEmpty() || !typeService.hasType(model.getItemtype()))
		{
			return Collections.emptyList();
		}
		return mappings.stream().filter(mapping -> typeService.hasType(mapping.getTypeCode())
				&& typeService.isAssignableFrom(mapping.getTypeCode(), model.getItemtype()))
				.map(InterceptorMapping::getInterceptor).collect(Collectors.toList());
	}

	private interface InterceptorCall
	{
		void run() throws InterceptorException;
	}

	private static void call(final InterceptorCall call, final ItemModel model)
	{
		try
		{
			call.run();
		}
		catch (final InterceptorException e)
		{
			throw new ModelSavingException("interceptor refused " + model + ": " + e.getMessage(), e);
		}
	}

	/** The context of one save or removal. */
	private class Context implements InterceptorContext
	{
		private final Map<ItemModel, PersistenceOperation> registered = new LinkedHashMap<>();

		@Override
		public ModelService getModelService()
		{
			return DefaultModelService.this;
		}

		@Override
		public boolean isNew(final Object model)
		{
			return DefaultModelService.this.isNew(model);
		}

		@Override
		public boolean isModified(final Object model, final String attribute)
		{
			return ((ItemModel) model).getModifiedProperties().stream().anyMatch(attribute::equalsIgnoreCase);
		}

		@Override
		public Map<String, Set<Locale>> getDirtyAttributes(final Object model)
		{
			final ItemModel item = (ItemModel) model;
			final Map<String, Set<Locale>> dirty = new HashMap<>();
			for (final String qualifier : item.getModifiedProperties())
			{
				final Object value = item.getProperty(qualifier);
				final Set<Locale> locales = new LinkedHashSet<>();
				if (value instanceof Map)
				{
					final Map<?, ?> old = item.getItemModelContext().getOriginalValue(qualifier);
					((Map<?, ?>) value).forEach((key, newValue) -> {
						if (key instanceof Locale && (old == null || !java.util.Objects.equals(old.get(key), newValue)))
						{
							locales.add((Locale) key);
						}
					});
				}
				dirty.put(qualifier, locales);
			}
			return dirty;
		}

		@Override
		public void registerElementFor(final Object model, final PersistenceOperation operation)
		{
			registered.put((ItemModel) model, operation);
		}

		List<ItemModel> drain(final PersistenceOperation operation)
		{
			final List<ItemModel> found = registered.entrySet().stream().filter(entry -> entry.getValue() == operation)
					.map(Map.Entry::getKey).collect(Collectors.toList());
			found.forEach(registered::remove);
			return found;
		}
	}
}
