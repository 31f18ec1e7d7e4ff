/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): an item as the cockpit holds it.
 */
package de.hybris.platform.cockpit.model.meta;

import java.util.Objects;

/**
 * An item of the platform wrapped for the cockpit; two are equal when they wrap equal items.
 */
public class TypedObject
{
	private final Object object;

	public TypedObject(final Object object)
	{
		this.object = object;
	}

	/** The wrapped item. */
	public Object getObject()
	{
		return object;
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof TypedObject && Objects.equals(object, ((TypedObject) other).object);
	}

	@Override
	public int hashCode()
	{
		return Objects.hashCode(object);
	}

	@Override
	public String toString()
	{
		return "TypedObject(" + object + ")";
	}
}
