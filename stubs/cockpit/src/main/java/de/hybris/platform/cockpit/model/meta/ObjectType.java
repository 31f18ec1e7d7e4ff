/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a type as the cockpit sees it.
 */
package de.hybris.platform.cockpit.model.meta;

/**
 * A type of items, named by its type code.
 */
public interface ObjectType
{
	String getCode();
}
