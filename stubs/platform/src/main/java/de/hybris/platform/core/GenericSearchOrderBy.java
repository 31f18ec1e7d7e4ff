/*
 * Stand-in for the commerce platform (stubs/platform): the order of a generic search.
 */
package de.hybris.platform.core;

/**
 * Orders the hits by one field, ascending or descending.
 */
public class GenericSearchOrderBy
{
	final GenericSearchField field;
	final boolean ascending;

	public GenericSearchOrderBy(final GenericSearchField field, final boolean ascending)
	{
		this.field = field;
		this.ascending = ascending;
	}
}
