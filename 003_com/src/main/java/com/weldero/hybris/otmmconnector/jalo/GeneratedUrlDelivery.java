package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Attribute accessors for UrlDelivery items. Every value is read and written as a String through
 * the generic property store, under the qualifier constants below.
 */
public abstract class GeneratedUrlDelivery extends OtmmAssetDelivery
{
	/** Qualifier of the <code>UrlDelivery.urlTemplate</code> attribute **/
	public static final String URLTEMPLATE = "urlTemplate";
	/** Qualifier of the <code>UrlDelivery.urlAttribute</code> attribute **/
	public static final String URLATTRIBUTE = "urlAttribute";
	/** Qualifier of the <code>UrlDelivery.mimeType</code> attribute **/
	public static final String MIMETYPE = "mimeType";
	/** Qualifier of the <code>UrlDelivery.mimeTypeAttribute</code> attribute **/
	public static final String MIMETYPEATTRIBUTE = "mimeTypeAttribute";
	/**
	 * Attribute modes applied when an item of this type is created: the parent's entries plus the
	 * four UrlDelivery attributes.
	 */
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Starting from a copy of the parent map keeps the inherited modes. The parent class is
		// initialized before this block runs, so its map is already filled.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(OtmmAssetDelivery.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(URLTEMPLATE, AttributeMode.INITIAL);
		tmp.put(URLATTRIBUTE, AttributeMode.INITIAL);
		tmp.put(MIMETYPE, AttributeMode.INITIAL);
		tmp.put(MIMETYPEATTRIBUTE, AttributeMode.INITIAL);
		// Wrapped read-only so callers cannot alter the shared defaults. A subclass that adds
		// entries must copy this map the same way.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// Returns the merged map, so the four attributes below can be set at creation time
		// alongside the inherited ones.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.mimeType</code> attribute. 
	 * @return the mimeType
	 */
	public String getMimeType(final SessionContext ctx)
	{
		// The cast throws ClassCastException if a non-String value was stored under this
		// qualifier.
		return (String)getProperty( ctx, MIMETYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.mimeType</code> attribute. 
	 * @return the mimeType
	 */
	public String getMimeType()
	{
		// The overloads without a SessionContext use the context of the current session.
		return getMimeType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.mimeType</code> attribute. 
	 * @param value the mimeType
	 */
	public void setMimeType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, MIMETYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.mimeType</code> attribute. 
	 * @param value the mimeType
	 */
	public void setMimeType(final String value)
	{
		setMimeType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.mimeTypeAttribute</code> attribute. 
	 * @return the mimeTypeAttribute
	 */
	public String getMimeTypeAttribute(final SessionContext ctx)
	{
		return (String)getProperty( ctx, MIMETYPEATTRIBUTE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.mimeTypeAttribute</code> attribute. 
	 * @return the mimeTypeAttribute
	 */
	public String getMimeTypeAttribute()
	{
		return getMimeTypeAttribute( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.mimeTypeAttribute</code> attribute. 
	 * @param value the mimeTypeAttribute
	 */
	public void setMimeTypeAttribute(final SessionContext ctx, final String value)
	{
		setProperty(ctx, MIMETYPEATTRIBUTE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.mimeTypeAttribute</code> attribute. 
	 * @param value the mimeTypeAttribute
	 */
	public void setMimeTypeAttribute(final String value)
	{
		setMimeTypeAttribute( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.urlAttribute</code> attribute. 
	 * @return the urlAttribute
	 */
	public String getUrlAttribute(final SessionContext ctx)
	{
		return (String)getProperty( ctx, URLATTRIBUTE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.urlAttribute</code> attribute. 
	 * @return the urlAttribute
	 */
	public String getUrlAttribute()
	{
		return getUrlAttribute( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.urlAttribute</code> attribute. 
	 * @param value the urlAttribute
	 */
	public void setUrlAttribute(final SessionContext ctx, final String value)
	{
		setProperty(ctx, URLATTRIBUTE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.urlAttribute</code> attribute. 
	 * @param value the urlAttribute
	 */
	public void setUrlAttribute(final String value)
	{
		setUrlAttribute( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.urlTemplate</code> attribute. 
	 * @return the urlTemplate
	 */
	public String getUrlTemplate(final SessionContext ctx)
	{
		return (String)getProperty( ctx, URLTEMPLATE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>UrlDelivery.urlTemplate</code> attribute. 
	 * @return the urlTemplate
	 */
	public String getUrlTemplate()
	{
		return getUrlTemplate( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.urlTemplate</code> attribute. 
	 * @param value the urlTemplate
	 */
	public void setUrlTemplate(final SessionContext ctx, final String value)
	{
		setProperty(ctx, URLTEMPLATE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>UrlDelivery.urlTemplate</code> attribute. 
	 * @param value the urlTemplate
	 */
	public void setUrlTemplate(final String value)
	{
		setUrlTemplate( getSession().getSessionContext(), value );
	}
	
}
