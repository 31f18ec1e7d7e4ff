/*
 * Stand-in for the commerce platform (stubs/platform): the primary key of an item.
 */
package de.hybris.platform.core;

import java.io.Serializable;

/**
 * An item's primary key: a positive long.
 */
public final class PK implements Serializable, Comparable<PK>
{
	private final long value;

	private PK(final long value)
	{
		this.value = value;
	}

	public static PK fromLong(final long value)
	{
		return new PK(value);
	}

	/** The key of a decimal string; null for null or an empty string. */
	public static PK parse(final String value)
	{
		return value == null || value.trim().isEmpty() ? null : new PK(Long.parseLong(value.trim()));
	}

	public long getLongValue()
	{
		return value;
	}

	public Long getLong()
	{
		return Long.valueOf(value);
	}

	public String getLongValueAsString()
	{
		return Long.toString(value);
	}

	@Override
	public int compareTo(final PK other)
	{
		return Long.compare(value, other.value);
	}

	@Override
	public boolean equals(final Object other)
	{
		return other instanceof PK && ((PK) other).value == value;
	}

	@Override
	public int hashCode()
	{
		return Long.hashCode(value);
	}

	@Override
	public String toString()
	{
		return getLongValueAsString();
	}
}
