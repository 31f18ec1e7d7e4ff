/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's MediaFormat type.
 */
package de.hybris.platform.core.model.media;

import de.hybris.platform.core.model.ItemModel;
import java.util.Locale;

/**
 * Model of the MediaFormat type.
 */
public class MediaFormatModel extends ItemModel
{
	public static final String _TYPECODE = "MediaFormat";
	public static final String QUALIFIER = "qualifier";
	public static final String NAME = "name";

	public String getQualifier()
	{
		return getProperty(QUALIFIER);
	}

	public void setQualifier(final String value)
	{
		setProperty(QUALIFIER, value);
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
