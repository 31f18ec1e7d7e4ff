/*
 * Stand-in for the commerce platform (stubs/platform): the interceptor marker.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * Marker of everything the model service runs around a save or a removal.
 */
public interface Interceptor
{
	// marker
}
