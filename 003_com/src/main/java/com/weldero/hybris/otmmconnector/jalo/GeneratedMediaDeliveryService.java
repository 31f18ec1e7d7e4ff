package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type {@link com.weldero.hybris.otmmconnector.jalo.MediaDeliveryService MediaDeliveryService}.
 */
@SuppressWarnings({"cast","unchecked","boxing","null"})
public abstract class GeneratedMediaDeliveryService extends OtmmAssetDelivery
{
	/** Qualifier of the <code>MediaDeliveryService.renditionSet</code> attribute **/
	public static final String RENDITIONSET = "renditionSet";
	/** Qualifier of the <code>MediaDeliveryService.command</code> attribute **/
	public static final String COMMAND = "command";
	/** Qualifier of the <code>MediaDeliveryService.mimeType</code> attribute **/
	public static final String MIMETYPE = "mimeType";
	/** Qualifier of the <code>MediaDeliveryService.mimeTypeAttribute</code> attribute **/
	public static final String MIMETYPEATTRIBUTE = "mimeTypeAttribute";
	/** Qualifier of the <code>MediaDeliveryService.renderedTo</code> attribute **/
	public static final String RENDEREDTO = "renderedTo";
	// Attribute modes for this type. The map holds every entry inherited from OtmmAssetDelivery
	// plus the five attributes declared here, all marked INITIAL. One map is shared by every
	// instance.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// The map starts as a copy of the parent's map so that inherited modes are kept. Any key
		// declared here that also exists in the parent ends up as INITIAL.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(OtmmAssetDelivery.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(RENDITIONSET, AttributeMode.INITIAL);
		tmp.put(COMMAND, AttributeMode.INITIAL);
		tmp.put(MIMETYPE, AttributeMode.INITIAL);
		tmp.put(MIMETYPEATTRIBUTE, AttributeMode.INITIAL);
		tmp.put(RENDEREDTO, AttributeMode.INITIAL);
		// The map is wrapped before publishing, so writes through DEFAULT_INITIAL_ATTRIBUTES throw
		// UnsupportedOperationException. After this line, tmp is never touched again.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	// This returns the same shared map on every call. A subtype that declares more attributes has
	// to override this again with its own extended map, as this class does over OtmmAssetDelivery.
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.command</code> attribute.
	 * @return the command
	 */
	public String getCommand(final SessionContext ctx)
	{
		// The cast is checked only at runtime. A non-String stored under "command" throws
		// ClassCastException here, and a null passes through unchanged. The other String getters
		// in this class follow the same rule.
		return (String)getProperty( ctx, COMMAND);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.command</code> attribute.
	 * @return the command
	 */
	public String getCommand()
	{
		// Every overload without a context argument resolves through the current session's
		// context. Use the ctx overloads to read or write under a different context.
		return getCommand( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.command</code> attribute. 
	 * @param value the command
	 */
	public void setCommand(final SessionContext ctx, final String value)
	{
		// The value is passed to setProperty as given, including null. No check on the command
		// text is done here.
		setProperty(ctx, COMMAND,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.command</code> attribute. 
	 * @param value the command
	 */
	public void setCommand(final String value)
	{
		setCommand( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.mimeType</code> attribute.
	 * @return the mimeType
	 */
	public String getMimeType(final SessionContext ctx)
	{
		return (String)getProperty( ctx, MIMETYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.mimeType</code> attribute.
	 * @return the mimeType
	 */
	public String getMimeType()
	{
		return getMimeType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.mimeType</code> attribute. 
	 * @param value the mimeType
	 */
	public void setMimeType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, MIMETYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.mimeType</code> attribute. 
	 * @param value the mimeType
	 */
	public void setMimeType(final String value)
	{
		setMimeType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.mimeTypeAttribute</code> attribute.
	 * @return the mimeTypeAttribute
	 */
	public String getMimeTypeAttribute(final SessionContext ctx)
	{
		return (String)getProperty( ctx, MIMETYPEATTRIBUTE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.mimeTypeAttribute</code> attribute.
	 * @return the mimeTypeAttribute
	 */
	public String getMimeTypeAttribute()
	{
		return getMimeTypeAttribute( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.mimeTypeAttribute</code> attribute. 
	 * @param value the mimeTypeAttribute
	 */
	public void setMimeTypeAttribute(final SessionContext ctx, final String value)
	{
		setProperty(ctx, MIMETYPEATTRIBUTE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.mimeTypeAttribute</code> attribute. 
	 * @param value the mimeTypeAttribute
	 */
	public void setMimeTypeAttribute(final String value)
	{
		setMimeTypeAttribute( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.renderedTo</code> attribute.
	 * @return the renderedTo
	 */
	public String getRenderedTo(final SessionContext ctx)
	{
		return (String)getProperty( ctx, RENDEREDTO);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.renderedTo</code> attribute.
	 * @return the renderedTo
	 */
	public String getRenderedTo()
	{
		return getRenderedTo( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.renderedTo</code> attribute. 
	 * @param value the renderedTo
	 */
	public void setRenderedTo(final SessionContext ctx, final String value)
	{
		setProperty(ctx, RENDEREDTO,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.renderedTo</code> attribute. 
	 * @param value the renderedTo
	 */
	public void setRenderedTo(final String value)
	{
		setRenderedTo( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.renditionSet</code> attribute.
	 * @return the renditionSet
	 */
	public String getRenditionSet(final SessionContext ctx)
	{
		return (String)getProperty( ctx, RENDITIONSET);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>MediaDeliveryService.renditionSet</code> attribute.
	 * @return the renditionSet
	 */
	public String getRenditionSet()
	{
		return getRenditionSet( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.renditionSet</code> attribute. 
	 * @param value the renditionSet
	 */
	public void setRenditionSet(final SessionContext ctx, final String value)
	{
		setProperty(ctx, RENDITIONSET,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>MediaDeliveryService.renditionSet</code> attribute. 
	 * @param value the renditionSet
	 */
	public void setRenditionSet(final String value)
	{
		setRenditionSet( getSession().getSessionContext(), value );
	}
	
}
