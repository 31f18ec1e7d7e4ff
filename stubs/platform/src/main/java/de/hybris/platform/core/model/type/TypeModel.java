/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Type type.
 */
package de.hybris.platform.core.model.type;

import de.hybris.platform.core.model.ItemModel;
import java.util.Locale;

/**
 * Model of the Type type.
 */
public class TypeModel extends ItemModel
{
	public static final String _TYPECODE = "Type";
	public static final String CODE = "code";
	public static final String NAME = "name";

	public String getCode()
	{
		return getProperty(CODE);
	}

	public void setCode(final String value)
	{
		setProperty(CODE, value);
	}

	public String getName()
	{
		return getName(Locale.getDefault());
	}

	public String getName(final Locale loc)
	{
		return getLocalizedProperty(NAME, loc);
	}

	public void setName(final String value)
	{
		setName(value, Locale.getDefault());
	}

	public void setName(final String value, final Locale loc)
	{
		setLocalizedProperty(NAME, loc, value);
	}
}
