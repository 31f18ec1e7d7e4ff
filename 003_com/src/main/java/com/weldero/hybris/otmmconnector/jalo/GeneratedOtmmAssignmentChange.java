package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.core.PK;
import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.enumeration.EnumerationValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type {@link com.weldero.hybris.otmmconnector.jalo.OtmmAssignmentChange OtmmAssignmentChange}.
 */
@SuppressWarnings({"cast","unchecked","boxing","null"})
public abstract class GeneratedOtmmAssignmentChange extends GenericItem
{
	/** Qualifier of the <code>OtmmAssignmentChange.item</code> attribute **/
	public static final String ITEM = "item";
	/** Qualifier of the <code>OtmmAssignmentChange.itemPk</code> attribute **/
	public static final String ITEMPK = "itemPk";
	/** Qualifier of the <code>OtmmAssignmentChange.assetId</code> attribute **/
	public static final String ASSETID = "assetId";
	/** Qualifier of the <code>OtmmAssignmentChange.media</code> attribute **/
	public static final String MEDIA = "media";
	/** Qualifier of the <code>OtmmAssignmentChange.mediaPk</code> attribute **/
	public static final String MEDIAPK = "mediaPk";
	/** Qualifier of the <code>OtmmAssignmentChange.attributeId</code> attribute **/
	public static final String ATTRIBUTEID = "attributeId";
	/** Qualifier of the <code>OtmmAssignmentChange.event</code> attribute **/
	public static final String EVENT = "event";
	// Attribute modes for this type. Only the seven attributes declared here are listed, all
	// INITIAL.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// The map starts empty, not from a copy of GenericItem's map. Unlike the other generated
		// classes, no inherited entries are carried over.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(ITEM, AttributeMode.INITIAL);
		tmp.put(ITEMPK, AttributeMode.INITIAL);
		tmp.put(ASSETID, AttributeMode.INITIAL);
		tmp.put(MEDIA, AttributeMode.INITIAL);
		tmp.put(MEDIAPK, AttributeMode.INITIAL);
		tmp.put(ATTRIBUTEID, AttributeMode.INITIAL);
		tmp.put(EVENT, AttributeMode.INITIAL);
		// Published unmodifiable, so writes through DEFAULT_INITIAL_ATTRIBUTES throw
		// UnsupportedOperationException. The map is shared by every instance.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	// This returns the same shared map on each call. A subtype adding attributes needs its own
	// override built from this map.
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.assetId</code> attribute.
	 * @return the assetId
	 */
	public String getAssetId(final SessionContext ctx)
	{
		// The cast is checked only at runtime. A non-String stored under "assetId" throws
		// ClassCastException here, and null passes through.
		return (String)getProperty( ctx, ASSETID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.assetId</code> attribute.
	 * @return the assetId
	 */
	public String getAssetId()
	{
		return getAssetId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.assetId</code> attribute. 
	 * @param value the assetId
	 */
	public void setAssetId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, ASSETID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.assetId</code> attribute. 
	 * @param value the assetId
	 */
	public void setAssetId(final String value)
	{
		setAssetId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.attributeId</code> attribute.
	 * @return the attributeId
	 */
	public String getAttributeId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, ATTRIBUTEID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.attributeId</code> attribute.
	 * @return the attributeId
	 */
	public String getAttributeId()
	{
		return getAttributeId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.attributeId</code> attribute. 
	 * @param value the attributeId
	 */
	public void setAttributeId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, ATTRIBUTEID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.attributeId</code> attribute. 
	 * @param value the attributeId
	 */
	public void setAttributeId(final String value)
	{
		setAttributeId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.event</code> attribute.
	 * @return the event
	 */
	public EnumerationValue getEvent(final SessionContext ctx)
	{
		// event is read back as a raw EnumerationValue. A value of any other type stored under
		// "event" makes this cast fail.
		return (EnumerationValue)getProperty( ctx, EVENT);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.event</code> attribute.
	 * @return the event
	 */
	public EnumerationValue getEvent()
	{
		return getEvent( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.event</code> attribute. 
	 * @param value the event
	 */
	public void setEvent(final SessionContext ctx, final EnumerationValue value)
	{
		setProperty(ctx, EVENT,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.event</code> attribute. 
	 * @param value the event
	 */
	public void setEvent(final EnumerationValue value)
	{
		setEvent( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.item</code> attribute.
	 * @return the item
	 */
	public Item getItem(final SessionContext ctx)
	{
		// item accepts any Item. itemPk is a separate PK attribute, and nothing in this class
		// derives one from the other, so a caller that changes one must set the other itself.
		return (Item)getProperty( ctx, ITEM);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.item</code> attribute.
	 * @return the item
	 */
	public Item getItem()
	{
		return getItem( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.item</code> attribute. 
	 * @param value the item
	 */
	public void setItem(final SessionContext ctx, final Item value)
	{
		setProperty(ctx, ITEM,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.item</code> attribute. 
	 * @param value the item
	 */
	public void setItem(final Item value)
	{
		setItem( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.itemPk</code> attribute.
	 * @return the itemPk
	 */
	public PK getItemPk(final SessionContext ctx)
	{
		// The stored PK is returned as is. It is never filled in from item, and it stays null
		// unless it is set explicitly.
		return (PK)getProperty( ctx, ITEMPK);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.itemPk</code> attribute.
	 * @return the itemPk
	 */
	public PK getItemPk()
	{
		return getItemPk( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.itemPk</code> attribute. 
	 * @param value the itemPk
	 */
	public void setItemPk(final SessionContext ctx, final PK value)
	{
		setProperty(ctx, ITEMPK,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.itemPk</code> attribute. 
	 * @param value the itemPk
	 */
	public void setItemPk(final PK value)
	{
		setItemPk( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.media</code> attribute.
	 * @return the media
	 */
	public OpenTextMedia getMedia(final SessionContext ctx)
	{
		// media is typed as OpenTextMedia, which is narrower than item. A plain Media stored under
		// "media" throws ClassCastException here.
		return (OpenTextMedia)getProperty( ctx, MEDIA);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.media</code> attribute.
	 * @return the media
	 */
	public OpenTextMedia getMedia()
	{
		return getMedia( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.media</code> attribute. 
	 * @param value the media
	 */
	public void setMedia(final SessionContext ctx, final OpenTextMedia value)
	{
		setProperty(ctx, MEDIA,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.media</code> attribute. 
	 * @param value the media
	 */
	public void setMedia(final OpenTextMedia value)
	{
		setMedia( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.mediaPk</code> attribute.
	 * @return the mediaPk
	 */
	public PK getMediaPk(final SessionContext ctx)
	{
		// mediaPk is stored separately from media. Setting one leaves the other unchanged, so both
		// need setting to agree.
		return (PK)getProperty( ctx, MEDIAPK);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmAssignmentChange.mediaPk</code> attribute.
	 * @return the mediaPk
	 */
	public PK getMediaPk()
	{
		return getMediaPk( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.mediaPk</code> attribute. 
	 * @param value the mediaPk
	 */
	public void setMediaPk(final SessionContext ctx, final PK value)
	{
		// The PK is stored as given, null included. No check against the media attribute is made
		// here.
		setProperty(ctx, MEDIAPK,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmAssignmentChange.mediaPk</code> attribute. 
	 * @param value the mediaPk
	 */
	public void setMediaPk(final PK value)
	{
		setMediaPk( getSession().getSessionContext(), value );
	}
	
}
