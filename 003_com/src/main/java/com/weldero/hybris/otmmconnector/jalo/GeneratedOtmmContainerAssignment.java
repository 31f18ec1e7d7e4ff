package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.core.PK;
import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type OtmmContainerAssignment.
 */
@SuppressWarnings({"unused","cast"})
public abstract class GeneratedOtmmContainerAssignment extends GenericItem
{
	/** Qualifier of the <code>OtmmContainerAssignment.itemPk</code> attribute **/
	public static final String ITEMPK = "itemPk";
	/** Qualifier of the <code>OtmmContainerAssignment.mediaHolderPk</code> attribute **/
	public static final String MEDIAHOLDERPK = "mediaHolderPk";
	/** Qualifier of the <code>OtmmContainerAssignment.attributeId</code> attribute **/
	public static final String ATTRIBUTEID = "attributeId";
	/** Qualifier of the <code>OtmmContainerAssignment.containerQualifier</code> attribute **/
	public static final String CONTAINERQUALIFIER = "containerQualifier";
	/** Qualifier of the <code>OtmmContainerAssignment.containerCatalogVersion</code> attribute **/
	public static final String CONTAINERCATALOGVERSION = "containerCatalogVersion";
	// This type follows the same pattern: all five attributes are marked INITIAL in one shared,
	// read-only map.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(ITEMPK, AttributeMode.INITIAL);
		tmp.put(MEDIAHOLDERPK, AttributeMode.INITIAL);
		tmp.put(ATTRIBUTEID, AttributeMode.INITIAL);
		tmp.put(CONTAINERQUALIFIER, AttributeMode.INITIAL);
		tmp.put(CONTAINERCATALOGVERSION, AttributeMode.INITIAL);
		// Once wrapped, any put or remove on the map throws UnsupportedOperationException.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Every instance gets the same map object back, which must not be modified.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.attributeId</code> attribute.
	 * @return the attributeId - otmm attribute id (comparable to otmmAttributeId in otmmAssignmentStatus model)
	 */
	public String getAttributeId(final SessionContext ctx)
	{
		// Matching against otmmAttributeId of the status type can only be done by string
		// comparison, because no link between the two types is kept.
		return (String)getProperty( ctx, ATTRIBUTEID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.attributeId</code> attribute.
	 * @return the attributeId - otmm attribute id (comparable to otmmAttributeId in otmmAssignmentStatus model)
	 */
	public String getAttributeId()
	{
		return getAttributeId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.attributeId</code> attribute. 
	 * @param value the attributeId - otmm attribute id (comparable to otmmAttributeId in otmmAssignmentStatus model)
	 */
	public void setAttributeId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, ATTRIBUTEID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.attributeId</code> attribute. 
	 * @param value the attributeId - otmm attribute id (comparable to otmmAttributeId in otmmAssignmentStatus model)
	 */
	public void setAttributeId(final String value)
	{
		setAttributeId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.containerCatalogVersion</code> attribute.
	 * @return the containerCatalogVersion - catalogVersion of container
	 */
	public CatalogVersion getContainerCatalogVersion(final SessionContext ctx)
	{
		// Unlike the two PK attributes, this one is a real CatalogVersion reference. The cast
		// throws only if another type was stored.
		return (CatalogVersion)getProperty( ctx, CONTAINERCATALOGVERSION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.containerCatalogVersion</code> attribute.
	 * @return the containerCatalogVersion - catalogVersion of container
	 */
	public CatalogVersion getContainerCatalogVersion()
	{
		return getContainerCatalogVersion( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.containerCatalogVersion</code> attribute. 
	 * @param value the containerCatalogVersion - catalogVersion of container
	 */
	public void setContainerCatalogVersion(final SessionContext ctx, final CatalogVersion value)
	{
		setProperty(ctx, CONTAINERCATALOGVERSION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.containerCatalogVersion</code> attribute. 
	 * @param value the containerCatalogVersion - catalogVersion of container
	 */
	public void setContainerCatalogVersion(final CatalogVersion value)
	{
		setContainerCatalogVersion( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.containerQualifier</code> attribute.
	 * @return the containerQualifier - qualifier of otmm container code
	 */
	public String getContainerQualifier(final SessionContext ctx)
	{
		// The qualifier is a free string. No check against existing containers is made here.
		return (String)getProperty( ctx, CONTAINERQUALIFIER);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.containerQualifier</code> attribute.
	 * @return the containerQualifier - qualifier of otmm container code
	 */
	public String getContainerQualifier()
	{
		return getContainerQualifier( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.containerQualifier</code> attribute. 
	 * @param value the containerQualifier - qualifier of otmm container code
	 */
	public void setContainerQualifier(final SessionContext ctx, final String value)
	{
		setProperty(ctx, CONTAINERQUALIFIER,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.containerQualifier</code> attribute. 
	 * @param value the containerQualifier - qualifier of otmm container code
	 */
	public void setContainerQualifier(final String value)
	{
		setContainerQualifier( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.itemPk</code> attribute.
	 * @return the itemPk - pk of item to which assignment relates (comparable to otmmItem in otmmAssignmentStatus model)
	 */
	public PK getItemPk(final SessionContext ctx)
	{
		// itemPk holds a bare PK value, not an item reference as otmmItem does. Nothing here loads
		// the item or checks that an item with this key exists, so resolving it is up to the
		// caller.
		return (PK)getProperty( ctx, ITEMPK);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.itemPk</code> attribute.
	 * @return the itemPk - pk of item to which assignment relates (comparable to otmmItem in otmmAssignmentStatus model)
	 */
	public PK getItemPk()
	{
		return getItemPk( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.itemPk</code> attribute. 
	 * @param value the itemPk - pk of item to which assignment relates (comparable to otmmItem in otmmAssignmentStatus model)
	 */
	public void setItemPk(final SessionContext ctx, final PK value)
	{
		// Any PK can be stored, including one for an item that was never created. Null clears it.
		setProperty(ctx, ITEMPK,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.itemPk</code> attribute. 
	 * @param value the itemPk - pk of item to which assignment relates (comparable to otmmItem in otmmAssignmentStatus model)
	 */
	public void setItemPk(final PK value)
	{
		setItemPk( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.mediaHolderPk</code> attribute.
	 * @return the mediaHolderPk - pk of mediaHolder object
	 */
	public PK getMediaHolderPk(final SessionContext ctx)
	{
		// This is also a bare PK rather than a reference. The media holder is neither resolved nor
		// checked to exist when it is read.
		return (PK)getProperty( ctx, MEDIAHOLDERPK);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OtmmContainerAssignment.mediaHolderPk</code> attribute.
	 * @return the mediaHolderPk - pk of mediaHolder object
	 */
	public PK getMediaHolderPk()
	{
		return getMediaHolderPk( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.mediaHolderPk</code> attribute. 
	 * @param value the mediaHolderPk - pk of mediaHolder object
	 */
	public void setMediaHolderPk(final SessionContext ctx, final PK value)
	{
		setProperty(ctx, MEDIAHOLDERPK,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OtmmContainerAssignment.mediaHolderPk</code> attribute. 
	 * @param value the mediaHolderPk - pk of mediaHolder object
	 */
	public void setMediaHolderPk(final PK value)
	{
		setMediaHolderPk( getSession().getSessionContext(), value );
	}
	
}
