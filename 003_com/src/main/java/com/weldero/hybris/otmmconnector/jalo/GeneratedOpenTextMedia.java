package com.weldero.hybris.otmmconnector.jalo;

import com.weldero.hybris.otmmconnector.constants.GeneratedTordarexConstants;

import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.media.Media;
import de.hybris.platform.util.OneToManyHandler;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generated class for type {@link com.weldero.hybris.otmmconnector.jalo.OpenTextMedia OpenTextMedia}.
 */
@SuppressWarnings({"cast","unchecked","boxing","null"})
public abstract class GeneratedOpenTextMedia extends Media
{
	/** Qualifier of the <code>OpenTextMedia.otmmAssetId</code> attribute **/
	public static final String OTMMASSETID = "otmmAssetId";
	/** Qualifier of the <code>OpenTextMedia.otmmOriginalAssetId</code> attribute **/
	public static final String OTMMORIGINALASSETID = "otmmOriginalAssetId";
	/** Qualifier of the <code>OpenTextMedia.otmmAssetName</code> attribute **/
	public static final String OTMMASSETNAME = "otmmAssetName";
	/** Qualifier of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute **/
	public static final String OTMMUSELATESTVERSION = "otmmUseLatestVersion";
	/** Qualifier of the <code>OpenTextMedia.otmmAssignmentType</code> attribute **/
	public static final String OTMMASSIGNMENTTYPE = "otmmAssignmentType";
	/** Qualifier of the <code>OpenTextMedia.otmmUrl</code> attribute **/
	public static final String OTMMURL = "otmmUrl";
	/** Qualifier of the <code>OpenTextMedia.otmmRenditionSet</code> attribute **/
	public static final String OTMMRENDITIONSET = "otmmRenditionSet";
	/** Qualifier of the <code>OpenTextMedia.otmmParameters</code> attribute **/
	public static final String OTMMPARAMETERS = "otmmParameters";
	/** Qualifier of the <code>OpenTextMedia.otmmAssetDeliveryName</code> attribute **/
	public static final String OTMMASSETDELIVERYNAME = "otmmAssetDeliveryName";
	/** Qualifier of the <code>OpenTextMedia.otmmAssetDelivery</code> attribute **/
	public static final String OTMMASSETDELIVERY = "otmmAssetDelivery";
	/** Qualifier of the <code>OpenTextMedia.assignedTo</code> attribute **/
	public static final String ASSIGNEDTO = "assignedTo";
	/**
	* {@link OneToManyHandler} for handling 1:n ASSIGNEDTO's relation attributes from 'one' side.
	**/
	protected static final OneToManyHandler<OtmmItemReference> ASSIGNEDTOHANDLER = new OneToManyHandler<OtmmItemReference>(
	GeneratedTordarexConstants.TC.OTMMITEMREFERENCE,
	true,
	"assignedFrom",
	null,
	false,
	true,
	2
	);
	// Attribute modes start from Media's map, and the ten otmm attributes are added as INITIAL.
	// assignedTo is left out because it is read and written through ASSIGNEDTOHANDLER, not through
	// getProperty or setProperty.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Copying Media's map first keeps every inherited mode. A clash with a Media key would be
		// overwritten with INITIAL.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(Media.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(OTMMASSETID, AttributeMode.INITIAL);
		tmp.put(OTMMORIGINALASSETID, AttributeMode.INITIAL);
		tmp.put(OTMMASSETNAME, AttributeMode.INITIAL);
		tmp.put(OTMMUSELATESTVERSION, AttributeMode.INITIAL);
		tmp.put(OTMMASSIGNMENTTYPE, AttributeMode.INITIAL);
		tmp.put(OTMMURL, AttributeMode.INITIAL);
		tmp.put(OTMMRENDITIONSET, AttributeMode.INITIAL);
		tmp.put(OTMMPARAMETERS, AttributeMode.INITIAL);
		tmp.put(OTMMASSETDELIVERYNAME, AttributeMode.INITIAL);
		tmp.put(OTMMASSETDELIVERY, AttributeMode.INITIAL);
		// The map is published unmodifiable, so writes through it throw
		// UnsupportedOperationException. It is shared by all instances.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	// This returns the shared map unchanged on each call. A subtype that adds attributes needs its
	// own override built from this map.
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.assignedTo</code> attribute.
	 * @return the assignedTo
	 */
	public List<OtmmItemReference> getAssignedTo(final SessionContext ctx)
	{
		// The list comes from the one-to-many handler, whose OtmmItemReference side holds the
		// "assignedFrom" end. It is not stored as a property of this media. The cast to List is
		// unchecked.
		return (List<OtmmItemReference>)ASSIGNEDTOHANDLER.getValues( ctx, this );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.assignedTo</code> attribute.
	 * @return the assignedTo
	 */
	public List<OtmmItemReference> getAssignedTo()
	{
		return getAssignedTo( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.assignedTo</code> attribute. 
	 * @param value the assignedTo
	 */
	public void setAssignedTo(final SessionContext ctx, final List<OtmmItemReference> value)
	{
		// This replaces the whole set of linked references through the handler. To change a single
		// link, use addToAssignedTo or removeFromAssignedTo instead.
		ASSIGNEDTOHANDLER.setValues( ctx, this, value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.assignedTo</code> attribute. 
	 * @param value the assignedTo
	 */
	public void setAssignedTo(final List<OtmmItemReference> value)
	{
		setAssignedTo( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Adds new value for attribute <code>OpenTextMedia.assignedTo</code>
	 * @param ctx session context
	 * @param value the item to add
	 */
	public void addToAssignedTo(final SessionContext ctx,final OtmmItemReference value)
	{
		// This adds one reference to the relation through the handler and leaves the other links
		// as they are.
		ASSIGNEDTOHANDLER.addValue( ctx, this , value );
	}
	
	/**
	 * <i>Generated method</i> - Adds new value for attribute <code>OpenTextMedia.assignedTo</code>
	 * @param value the item to add
	 */
	public void addToAssignedTo(final OtmmItemReference value)
	{
		addToAssignedTo( getSession().getSessionContext(), value);
	}
	
	/**
	 * <i>Generated method</i> - Removes value for attribute <code>OpenTextMedia.assignedTo</code>
	 * @param ctx session context
	 * @param value the item to remove
	 */
	public void removeFromAssignedTo(final SessionContext ctx,final OtmmItemReference value)
	{
		// This removes one reference from the relation through the handler and leaves the other
		// links as they are.
		ASSIGNEDTOHANDLER.removeValue( ctx, this , value );
	}
	
	/**
	 * <i>Generated method</i> - Removes value for attribute <code>OpenTextMedia.assignedTo</code>
	 * @param value the item to remove
	 */
	public void removeFromAssignedTo(final OtmmItemReference value)
	{
		removeFromAssignedTo( getSession().getSessionContext(), value );
	}
	
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetDelivery</code> attribute.
	 * @return the otmmAssetDelivery
	 */
	public OtmmAssetDelivery getOtmmAssetDelivery(final SessionContext ctx)
	{
		// The stored value must be an OtmmAssetDelivery or one of its subtypes, such as the
		// generated MediaDeliveryService base. Anything else throws ClassCastException, and null
		// passes through.
		return (OtmmAssetDelivery)getProperty( ctx, OTMMASSETDELIVERY);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetDelivery</code> attribute.
	 * @return the otmmAssetDelivery
	 */
	public OtmmAssetDelivery getOtmmAssetDelivery()
	{
		return getOtmmAssetDelivery( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetDelivery</code> attribute. 
	 * @param value the otmmAssetDelivery
	 */
	public void setOtmmAssetDelivery(final SessionContext ctx, final OtmmAssetDelivery value)
	{
		setProperty(ctx, OTMMASSETDELIVERY,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetDelivery</code> attribute. 
	 * @param value the otmmAssetDelivery
	 */
	public void setOtmmAssetDelivery(final OtmmAssetDelivery value)
	{
		setOtmmAssetDelivery( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetDeliveryName</code> attribute.
	 * @return the otmmAssetDeliveryName
	 */
	public String getOtmmAssetDeliveryName(final SessionContext ctx)
	{
		// otmmAssetDeliveryName is a separate String attribute. Nothing in this class keeps it in
		// step with the otmmAssetDelivery reference.
		return (String)getProperty( ctx, OTMMASSETDELIVERYNAME);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetDeliveryName</code> attribute.
	 * @return the otmmAssetDeliveryName
	 */
	public String getOtmmAssetDeliveryName()
	{
		return getOtmmAssetDeliveryName( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetDeliveryName</code> attribute. 
	 * @param value the otmmAssetDeliveryName
	 */
	public void setOtmmAssetDeliveryName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMASSETDELIVERYNAME,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetDeliveryName</code> attribute. 
	 * @param value the otmmAssetDeliveryName
	 */
	public void setOtmmAssetDeliveryName(final String value)
	{
		setOtmmAssetDeliveryName( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetId</code> attribute.
	 * @return the otmmAssetId
	 */
	public String getOtmmAssetId(final SessionContext ctx)
	{
		// otmmAssetId and otmmOriginalAssetId are stored independently. No code here copies or
		// compares one with the other.
		return (String)getProperty( ctx, OTMMASSETID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetId</code> attribute.
	 * @return the otmmAssetId
	 */
	public String getOtmmAssetId()
	{
		return getOtmmAssetId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetId</code> attribute. 
	 * @param value the otmmAssetId
	 */
	public void setOtmmAssetId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMASSETID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetId</code> attribute. 
	 * @param value the otmmAssetId
	 */
	public void setOtmmAssetId(final String value)
	{
		setOtmmAssetId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetName</code> attribute.
	 * @return the otmmAssetName
	 */
	public String getOtmmAssetName(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMASSETNAME);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssetName</code> attribute.
	 * @return the otmmAssetName
	 */
	public String getOtmmAssetName()
	{
		return getOtmmAssetName( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetName</code> attribute. 
	 * @param value the otmmAssetName
	 */
	public void setOtmmAssetName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMASSETNAME,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssetName</code> attribute. 
	 * @param value the otmmAssetName
	 */
	public void setOtmmAssetName(final String value)
	{
		setOtmmAssetName( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssignmentType</code> attribute.
	 * @return the otmmAssignmentType
	 */
	public String getOtmmAssignmentType(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMASSIGNMENTTYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmAssignmentType</code> attribute.
	 * @return the otmmAssignmentType
	 */
	public String getOtmmAssignmentType()
	{
		return getOtmmAssignmentType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssignmentType</code> attribute. 
	 * @param value the otmmAssignmentType
	 */
	public void setOtmmAssignmentType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMASSIGNMENTTYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmAssignmentType</code> attribute. 
	 * @param value the otmmAssignmentType
	 */
	public void setOtmmAssignmentType(final String value)
	{
		setOtmmAssignmentType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmOriginalAssetId</code> attribute.
	 * @return the otmmOriginalAssetId
	 */
	public String getOtmmOriginalAssetId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMORIGINALASSETID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmOriginalAssetId</code> attribute.
	 * @return the otmmOriginalAssetId
	 */
	public String getOtmmOriginalAssetId()
	{
		return getOtmmOriginalAssetId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmOriginalAssetId</code> attribute. 
	 * @param value the otmmOriginalAssetId
	 */
	public void setOtmmOriginalAssetId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMORIGINALASSETID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmOriginalAssetId</code> attribute. 
	 * @param value the otmmOriginalAssetId
	 */
	public void setOtmmOriginalAssetId(final String value)
	{
		setOtmmOriginalAssetId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmParameters</code> attribute.
	 * @return the otmmParameters
	 */
	public String getOtmmParameters(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMPARAMETERS);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmParameters</code> attribute.
	 * @return the otmmParameters
	 */
	public String getOtmmParameters()
	{
		return getOtmmParameters( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmParameters</code> attribute. 
	 * @param value the otmmParameters
	 */
	public void setOtmmParameters(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMPARAMETERS,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmParameters</code> attribute. 
	 * @param value the otmmParameters
	 */
	public void setOtmmParameters(final String value)
	{
		setOtmmParameters( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmRenditionSet</code> attribute.
	 * @return the otmmRenditionSet
	 */
	public String getOtmmRenditionSet(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMRENDITIONSET);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmRenditionSet</code> attribute.
	 * @return the otmmRenditionSet
	 */
	public String getOtmmRenditionSet()
	{
		return getOtmmRenditionSet( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmRenditionSet</code> attribute. 
	 * @param value the otmmRenditionSet
	 */
	public void setOtmmRenditionSet(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMRENDITIONSET,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmRenditionSet</code> attribute. 
	 * @param value the otmmRenditionSet
	 */
	public void setOtmmRenditionSet(final String value)
	{
		setOtmmRenditionSet( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUrl</code> attribute.
	 * @return the otmmUrl
	 */
	public String getOtmmUrl(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMURL);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUrl</code> attribute.
	 * @return the otmmUrl
	 */
	public String getOtmmUrl()
	{
		return getOtmmUrl( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUrl</code> attribute. 
	 * @param value the otmmUrl
	 */
	public void setOtmmUrl(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMURL,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUrl</code> attribute. 
	 * @param value the otmmUrl
	 */
	public void setOtmmUrl(final String value)
	{
		setOtmmUrl( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public Boolean isOtmmUseLatestVersion(final SessionContext ctx)
	{
		// This returns the wrapper type, so it yields null when no value is stored. Callers that
		// unbox it directly risk a NullPointerException; use the AsPrimitive variant instead.
		return (Boolean)getProperty( ctx, OTMMUSELATESTVERSION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public Boolean isOtmmUseLatestVersion()
	{
		return isOtmmUseLatestVersion( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @return the otmmUseLatestVersion, or false if unset
	 */
	public boolean isOtmmUseLatestVersionAsPrimitive(final SessionContext ctx)
	{
		// A null value is mapped to false. As a result, "unset" and "false" cannot be told apart
		// through this method; call isOtmmUseLatestVersion to see the null.
		Boolean value = isOtmmUseLatestVersion( ctx );
		return value != null ? value.booleanValue() : false;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @return the otmmUseLatestVersion, or false if unset
	 */
	public boolean isOtmmUseLatestVersionAsPrimitive()
	{
		return isOtmmUseLatestVersionAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final SessionContext ctx, final Boolean value)
	{
		// A null Boolean is stored as null. The primitive overloads below can only ever store TRUE
		// or FALSE.
		setProperty(ctx, OTMMUSELATESTVERSION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final Boolean value)
	{
		setOtmmUseLatestVersion( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final SessionContext ctx, final boolean value)
	{
		// Boolean.valueOf turns the primitive into the cached TRUE or FALSE instance, so this path
		// never stores null.
		setOtmmUseLatestVersion( ctx, Boolean.valueOf( value ) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OpenTextMedia.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final boolean value)
	{
		setOtmmUseLatestVersion( getSession().getSessionContext(), value );
	}
	
}
