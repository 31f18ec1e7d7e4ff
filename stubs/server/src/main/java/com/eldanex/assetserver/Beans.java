/*
 * Stand-in for the asset server (stubs/server): reads and fills the fields of the client SDK's beans.
 * The SDK holds only the members its client calls, mostly getters on the response side and setters
 * on the request side; the server needs the other half, so it reaches the JAXB-mapped fields
 * directly.
 */
package com.eldanex.assetserver;

import java.lang.reflect.Field;

/**
 * Field access by name on the SDK's beans (fields of superclasses included).
 */
public final class Beans
{
	private Beans()
	{
		// static access only
	}

	/**
	 * Sets the named fields of bean (name, value, name, value, ...) and returns it.
	 */
	public static <T> T of(final T bean, final Object... namesAndValues)
	{
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			try
			{
				field(bean, (String) namesAndValues[i]).set(bean, namesAndValues[i + 1]);
			}
			catch (final IllegalAccessException e)
			{
				throw new IllegalStateException(e);
			}
		}
		return bean;
	}

	/**
	 * The value of the named field of bean; null for a null bean.
	 */
	@SuppressWarnings("unchecked")
	public static <V> V get(final Object bean, final String name)
	{
		try
		{
			return bean == null ? null : (V) field(bean, name).get(bean);
		}
		catch (final IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static Field field(final Object bean, final String name)
	{
		for (Class<?> type = bean.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				final Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field;
			}
			catch (final NoSuchFieldException e)
			{
				// look in the superclass
			}
		}
		throw new IllegalArgumentException("No field " + name + " in " + bean.getClass().getName());
	}
}
