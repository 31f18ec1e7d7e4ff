/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Language type.
 */
package de.hybris.platform.core.model.c2l;

import de.hybris.platform.core.model.ItemModel;
import java.util.Locale;

/**
 * Model of the Language type.
 */
public class LanguageModel extends ItemModel
{
	public static final String _TYPECODE = "Language";
	public static final String ISOCODE = "isocode";
	public static final String ACTIVE = "active";
	public static final String NAME = "name";

	public String getIsocode()
	{
		return getProperty(ISOCODE);
	}

	public void setIsocode(final String value)
	{
		setProperty(ISOCODE, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public String getName()
	{
		// This stub falls back to the JVM default locale; the platform's model uses the session's
		// current language.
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
