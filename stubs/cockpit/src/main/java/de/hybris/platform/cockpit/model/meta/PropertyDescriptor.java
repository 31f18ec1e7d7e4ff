/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): an attribute as the cockpit sees it.
 */
package de.hybris.platform.cockpit.model.meta;

/**
 * An attribute of a type: its qualifier (type code, dot, attribute, e.g. Product.picture) and whether it holds
 * one value or a collection.
 */
public class PropertyDescriptor
{
	/** How many values an attribute holds. */
	public enum Multiplicity
	{
		SINGLE, LIST
	}

	private final String qualifier;
	private final Multiplicity multiplicity;
	public PropertyDescriptor(final String qualifier, final Multiplicity multiplicity)
	{
		this.qualifier = qualifier;
		this.multiplicity = multiplicity;
	}

	public String getQualifier()
	{
		return qualifier;
	}

	public Multiplicity getMultiplicity()
	{
		return multiplicity;
	}
}
