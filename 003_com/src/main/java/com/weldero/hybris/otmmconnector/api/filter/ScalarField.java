package com.weldero.hybris.otmmconnector.api.filter;

/**
 * A scalar OTMM metadata field, named by its field id.
 */
public class ScalarField implements Field
{
	private final String name;

	public ScalarField(final String name)
	{
		this.name = name;
	}

	@Override
	public String getName()
	{
		return name;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
