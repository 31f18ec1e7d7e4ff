/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's Catalog type.
 */
package de.hybris.platform.catalog.model;

import de.hybris.platform.core.model.ItemModel;
import java.util.Locale;

/**
 * Model of the Catalog type.
 */
public class CatalogModel extends ItemModel
{
	public static final String _TYPECODE = "Catalog";
	public static final String ID = "id";
	public static final String NAME = "name";
	public static final String ACTIVECATALOGVERSION = "activeCatalogVersion";

	public String getId()
	{
		return getProperty(ID);
	}

	public void setId(final String value)
	{
		setProperty(ID, value);
	}

	/**
	 * Here the JVM's default locale is used, also by setName; the platform's model uses the
	 * session language instead.
	 */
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

	public CatalogVersionModel getActiveCatalogVersion()
	{
		return getProperty(ACTIVECATALOGVERSION);
	}

	public void setActiveCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(ACTIVECATALOGVERSION, value);
	}
}
