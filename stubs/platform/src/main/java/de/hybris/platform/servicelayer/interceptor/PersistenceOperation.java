/*
 * Stand-in for the commerce platform (stubs/platform): what a model registered with an interceptor context is meant for.
 */
package de.hybris.platform.servicelayer.interceptor;

/**
 * What is done with a model registered by an interceptor.
 */
public enum PersistenceOperation
{
	SAVE, DELETE
}
