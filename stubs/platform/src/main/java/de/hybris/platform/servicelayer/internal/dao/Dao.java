/*
 * Stand-in for the commerce platform (stubs/platform): the marker of data access objects.
 */
package de.hybris.platform.servicelayer.internal.dao;

/**
 * Marker of a data access object.
 */
public interface Dao
{
	// marker
}
