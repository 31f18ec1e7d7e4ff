/*
 * Stand-in for the commerce platform (stubs/platform): one choice that system setup offers.
 */
package de.hybris.platform.core.initialization;

import java.util.ArrayList;
import java.util.List;

/**
 * A named parameter with a label and the values to choose from, some of them preselected.
 */
public class SystemSetupParameter
{
	private final String key;
	private String label;
	private final List<String> values = new ArrayList<>();
	private final List<String> defaultValues = new ArrayList<>();

	public SystemSetupParameter(final String key)
	{
		this.key = key;
	}

	public String getKey()
	{
		return key;
	}

	public void setLabel(final String label)
	{
		this.label = label;
	}

	public String getLabel()
	{
		return label;
	}

	public void addValue(final String value)
	{
		addValue(value, false);
	}

	public void addValue(final String value, final boolean preselected)
	{
		values.add(value);
		if (preselected)
		{
			defaultValues.add(value);
		}
	}

	public List<String> getValues()
	{
		return values;
	}

	/** The preselected values, which a setup that keeps the defaults submits. */
	public List<String> getDefaultValues()
	{
		return defaultValues;
	}
}
