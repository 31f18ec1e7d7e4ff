/*
 * Links an item and a media holder by primary key for one attribute. It also stores a container
 * qualifier and the container's catalog version, each as an item attribute under its qualifier
 * constant.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type OtmmContainerAssignment.
 */
public class OtmmContainerAssignmentModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmContainerAssignment";
	public static final String ITEMPK = "itemPk";
	public static final String MEDIAHOLDERPK = "mediaHolderPk";
	public static final String ATTRIBUTEID = "attributeId";
	public static final String CONTAINERQUALIFIER = "containerQualifier";
	public static final String CONTAINERCATALOGVERSION = "containerCatalogVersion";

	/**
	 * Item and media holder are held as PK values, not model references, so reading them loads
	 * neither item. A caller resolves a PK through the model service when it needs the model.
	 */
	public PK getItemPk()
	{
		return getProperty(ITEMPK);
	}

	public void setItemPk(final PK value)
	{
		setProperty(ITEMPK, value);
	}

	public PK getMediaHolderPk()
	{
		return getProperty(MEDIAHOLDERPK);
	}

	public void setMediaHolderPk(final PK value)
	{
		setProperty(MEDIAHOLDERPK, value);
	}

	public String getAttributeId()
	{
		return getProperty(ATTRIBUTEID);
	}

	public void setAttributeId(final String value)
	{
		setProperty(ATTRIBUTEID, value);
	}

	public String getContainerQualifier()
	{
		return getProperty(CONTAINERQUALIFIER);
	}

	public void setContainerQualifier(final String value)
	{
		setProperty(CONTAINERQUALIFIER, value);
	}

	public CatalogVersionModel getContainerCatalogVersion()
	{
		return getProperty(CONTAINERCATALOGVERSION);
	}

	public void setContainerCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CONTAINERCATALOGVERSION, value);
	}
}
