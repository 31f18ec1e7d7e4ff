/*
 * Stand-in for the commerce platform (stubs/platform): the persistence manager a type initializer works on.
 */
package de.hybris.platform.persistence;

/**
 * The manager handed to each extension's type initializer; the in-memory platform keeps no state in it.
 */
public class ManagerEJB
{
	// no members are called
}
