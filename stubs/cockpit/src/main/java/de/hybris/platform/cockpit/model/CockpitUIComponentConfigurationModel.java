/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a cockpit configuration.
 */
package de.hybris.platform.cockpit.model;

import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the CockpitUIComponentConfiguration type: a configuration (XML) of a cockpit component for the
 * items of a type (the object template code), e.g. the editor area of products.
 */
public class CockpitUIComponentConfigurationModel extends ItemModel
{
	public static final String _TYPECODE = "CockpitUIComponentConfiguration";
	public static final String CODE = "code";
	public static final String OBJECTTEMPLATECODE = "objectTemplateCode";
	public static final String CONFIGURATION = "configuration";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public String getObjectTemplateCode()
	{
		return getProperty(OBJECTTEMPLATECODE);
	}

	public void setObjectTemplateCode(final String value)
	{
		setProperty(OBJECTTEMPLATECODE, value);
	}

	public String getConfiguration()
	{
		return getProperty(CONFIGURATION);
	}

	public void setConfiguration(final String value)
	{
		setProperty(CONFIGURATION, value);
	}
}
