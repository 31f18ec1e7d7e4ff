/*
 * Stand-in for the commerce platform (stubs/platform): the jalo base of item types with their own deployment.
 */
package de.hybris.platform.jalo;

/**
 * A jalo item of a type with its own deployment.
 */
public abstract class GenericItem extends Item
{
	// nothing beyond Item
}
