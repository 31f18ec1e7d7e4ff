/*
 * Stand-in for the commerce platform (stubs/platform): the model of the platform's CatalogVersion type.
 */
package de.hybris.platform.catalog.model;

import de.hybris.platform.core.model.ItemModel;

/**
 * Model of the CatalogVersion type.
 */
public class CatalogVersionModel extends ItemModel
{
	public static final String _TYPECODE = "CatalogVersion";
	public static final String CATALOG = "catalog";
	public static final String VERSION = "version";
	public static final String ACTIVE = "active";
	public static final String MNEMONIC = "mnemonic";

	public CatalogModel getCatalog()
	{
		return getProperty(CATALOG);
	}

	public void setCatalog(final CatalogModel value)
	{
		setProperty(CATALOG, value);
	}

	public String getVersion()
	{
		return getProperty(VERSION);
	}

	public void setVersion(final String value)
	{
		setProperty(VERSION, value);
	}

	public Boolean getActive()
	{
		return getProperty(ACTIVE);
	}

	public void setActive(final Boolean value)
	{
		setProperty(ACTIVE, value);
	}

	public String getMnemonic()
	{
		return getProperty(MNEMONIC);
	}

	public void setMnemonic(final String value)
	{
		setProperty(MNEMONIC, value);
	}
}
