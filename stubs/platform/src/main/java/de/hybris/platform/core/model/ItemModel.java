/*
 * Stand-in for the commerce platform (stubs/platform): the base of every model.
 */
package de.hybris.platform.core.model;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.servicelayer.model.attribute.DynamicAttributeHandler;
import de.hybris.platform.servicelayer.type.TypeService;
import de.hybris.platform.servicelayer.model.ItemModelContext;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * A model: its attribute values by qualifier (case-insensitive), the qualifiers changed since the last
 * save, and the PK and creation time the model service gives it on the first save.
 */
public class ItemModel implements Serializable
{
	public static final String _TYPECODE = "Item";
	public static final String PK = "pk";
	public static final String CREATIONTIME = "creationtime";
	public static final String MODIFIEDTIME = "modifiedtime";
	public static final String ITEMTYPE = "itemtype";

	private final Map<String, Object> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private final Set<String> modified = new LinkedHashSet<>();
	private Map<String, Object> saved = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
	private String itemtype = typeCodeOf(getClass());

	/** The type code a model class declares in its own _TYPECODE. */
	public static String typeCodeOf(final Class<?> modelClass)
	{
		try
		{
			final Field field = modelClass.getDeclaredField("_TYPECODE");
			return (String) field.get(null);
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalArgumentException(modelClass.getName() + " declares no _TYPECODE", e);
		}
	}

	public PK getPk()
	{
		return (PK) values.get(PK);
	}

	public Date getCreationtime()
	{
		return (Date) values.get(CREATIONTIME);
	}

	public Date getModifiedtime()
	{
		return (Date) values.get(MODIFIEDTIME);
	}

	/** The code of the item's type. */
	public String getItemtype()
	{
		return itemtype;
	}

	public void setItemtype(final String itemtype)
	{
		this.itemtype = itemtype;
	}

	/** The value of an attribute (null where none was set). */
	@SuppressWarnings("unchecked")
	public <T> T getProperty(final String qualifier)
	{
		return (T) values.get(qualifier);
	}

	/** Sets an attribute's value and marks it modified. */
	public void setProperty(final String qualifier, final Object value)
	{
		values.put(qualifier, value);
		modified.add(qualifier);
	}

	/** The value of a dynamic attribute: what the handler its descriptor names gives, else the kept value. */
	@SuppressWarnings("unchecked")
	protected <T> T getDynamicProperty(final String qualifier)
	{
		final DynamicAttributeHandler<Object, ItemModel> handler = attributeHandler(qualifier);
		return handler == null ? getProperty(qualifier) : (T) handler.get(this);
	}

	/** Sets a dynamic attribute through the handler its descriptor names, else keeps the value. */
	protected void setDynamicProperty(final String qualifier, final Object value)
	{
		final DynamicAttributeHandler<Object, ItemModel> handler = attributeHandler(qualifier);
		if (handler == null)
		{
			setProperty(qualifier, value);
		}
		else
		{
			handler.set(this, value);
		}
	}

	@SuppressWarnings("unchecked")
	private DynamicAttributeHandler<Object, ItemModel> attributeHandler(final String qualifier)
	{
		final AttributeDescriptorModel descriptor = Registry.getApplicationContext().getBean("typeService", TypeService.class)
				.getAttributeDescriptor(itemtype, qualifier);
		final String handler = descriptor.getAttributeHandler();
		return handler == null ? null : Registry.getApplicationContext().getBean(handler, DynamicAttributeHandler.class);
	}

	/** The value of a localized attribute for one locale. */
	@SuppressWarnings("unchecked")
	protected <T> T getLocalizedProperty(final String qualifier, final Locale locale)
	{
		final Map<Locale, T> map = (Map<Locale, T>) values.get(qualifier);
		return map == null ? null : map.get(locale);
	}

	/** Sets a localized attribute's value for one locale. */
	@SuppressWarnings("unchecked")
	protected void setLocalizedProperty(final String qualifier, final Locale locale, final Object value)
	{
		final Map<Locale, Object> map = new HashMap<>((Map<Locale, Object>) values.getOrDefault(qualifier, Collections.emptyMap()));
		map.put(locale, value);
		setProperty(qualifier, map);
	}

	/** All values set so far. */
	public Map<String, Object> getProperties()
	{
		return Collections.unmodifiableMap(values);
	}

	/** The qualifiers changed since the last save. */
	public Set<String> getModifiedProperties()
	{
		return Collections.unmodifiableSet(modified);
	}

	/** Called by the model service once the model is stored. */
	public void markSaved(final PK pk, final Date now)
	{
		if (getPk() == null)
		{
			values.put(PK, pk);
			values.put(CREATIONTIME, now);
		}
		values.put(MODIFIEDTIME, now);
		modified.clear();
		saved = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		saved.putAll(values);
	}

	/**
	 * Called by the model service once items are removed: an attribute that referred to one of them reads
	 * null, a collection or localized value no longer holds it.
	 */
	public void dropReferences(final Collection<ItemModel> removed)
	{
		final Set<PK> pks = new HashSet<>();
		removed.stream().map(ItemModel::getPk).filter(pk -> pk != null).forEach(pks::add);
		for (final Map<String, Object> state : List.of(values, saved))
		{
			state.replaceAll((qualifier, value) -> withoutRemoved(value, pks));
		}
	}

	private static boolean isRemoved(final Object value, final Set<PK> removed)
	{
		return value instanceof ItemModel && removed.contains(((ItemModel) value).getPk());
	}

	private static Object withoutRemoved(final Object value, final Set<PK> removed)
	{
		if (isRemoved(value, removed))
		{
			return null;
		}
		if (value instanceof Collection && ((Collection<?>) value).stream().anyMatch(element -> isRemoved(element, removed)))
		{
			final Collection<Object> kept = value instanceof Set ? new LinkedHashSet<>() : new ArrayList<>();
			((Collection<?>) value).stream().filter(element -> !isRemoved(element, removed)).forEach(kept::add);
			return kept;
		}
		if (value instanceof Map && ((Map<?, ?>) value).values().stream().anyMatch(element -> isRemoved(element, removed)))
		{
			final Map<Object, Object> kept = new HashMap<>((Map<?, ?>) value);
			kept.values().removeIf(element -> isRemoved(element, removed));
			return kept;
		}
		return value;
	}

	/** Drops the changes since the last save (the saved values stay readable meanwhile, for other threads). */
	public void restoreSaved()
	{
		values.keySet().retainAll(saved.keySet());
		values.putAll(saved);
		modified.clear();
	}

	/** The stored state of this model. */
	public ItemModelContext getItemModelContext()
	{
		return new ItemModelContext()
		{
			@Override
			public boolean isNew()
			{
				return saved.get(PK) == null;
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T> T getOriginalValue(final String attribute)
			{
				return (T) saved.get(attribute);
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T> T getOriginalValue(final String attribute, final Locale locale)
			{
				final Map<Locale, T> map = (Map<Locale, T>) saved.get(attribute);
				return map == null ? null : map.get(locale);
			}
		};
	}

	@Override
	public boolean equals(final Object other)
	{
		if (this == other)
		{
			return true;
		}
		return other instanceof ItemModel && getPk() != null && getPk().equals(((ItemModel) other).getPk());
	}

	@Override
	public int hashCode()
	{
		return getPk() == null ? System.identityHashCode(this) : getPk().hashCode();
	}

	@Override
	public String toString()
	{
		return itemtype + "(" + getPk() + ")";
	}
}
