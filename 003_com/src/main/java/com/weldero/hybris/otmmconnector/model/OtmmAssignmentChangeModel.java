/*
 * Records one assignment change event. It holds the item and the OpenText media involved, each
 * both as a reference and as a separate primary key. It also holds the asset id, the attribute id
 * and the tracking event, all stored as item attributes under their qualifier constants.
 */
package com.weldero.hybris.otmmconnector.model;

import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type OtmmAssignmentChange.
 */
public class OtmmAssignmentChangeModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmAssignmentChange";
	public static final String ITEM = "item";
	public static final String ITEMPK = "itemPk";
	public static final String ASSETID = "assetId";
	public static final String MEDIA = "media";
	public static final String MEDIAPK = "mediaPk";
	public static final String ATTRIBUTEID = "attributeId";
	public static final String EVENT = "event";

	public ItemModel getItem()
	{
		return getProperty(ITEM);
	}

	public void setItem(final ItemModel value)
	{
		setProperty(ITEM, value);
	}

	/**
	 * This PK is a separate attribute from the item reference. Setting the item does not set the
	 * PK, and setting the PK does not set the item, so the two stay in step only when the caller
	 * writes both. The same holds for media and mediaPk.
	 */
	public PK getItemPk()
	{
		return getProperty(ITEMPK);
	}

	public void setItemPk(final PK value)
	{
		setProperty(ITEMPK, value);
	}

	public String getAssetId()
	{
		return getProperty(ASSETID);
	}

	public void setAssetId(final String value)
	{
		setProperty(ASSETID, value);
	}

	public OpenTextMediaModel getMedia()
	{
		return getProperty(MEDIA);
	}

	public void setMedia(final OpenTextMediaModel value)
	{
		setProperty(MEDIA, value);
	}

	public PK getMediaPk()
	{
		return getProperty(MEDIAPK);
	}

	public void setMediaPk(final PK value)
	{
		setProperty(MEDIAPK, value);
	}

	public String getAttributeId()
	{
		return getProperty(ATTRIBUTEID);
	}

	public void setAttributeId(final String value)
	{
		setProperty(ATTRIBUTEID, value);
	}

	public OtmmTrackingEvent getEvent()
	{
		return getProperty(EVENT);
	}

	public void setEvent(final OtmmTrackingEvent value)
	{
		setProperty(EVENT, value);
	}
}
