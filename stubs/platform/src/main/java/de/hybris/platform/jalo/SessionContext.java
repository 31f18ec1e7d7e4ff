/*
 * Stand-in for the commerce platform (stubs/platform): the context of a jalo session.
 */
package de.hybris.platform.jalo;

/**
 * The context jalo getters and setters are called with; the in-memory platform keeps nothing in it.
 */
public class SessionContext
{
	// no state
}
