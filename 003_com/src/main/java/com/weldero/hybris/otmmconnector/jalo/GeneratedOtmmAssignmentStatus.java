package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.jalo.GenericItem;
import de.hybris.platform.jalo.Item;
import de.hybris.platform.jalo.SessionContext;
import de.hybris.platform.jalo.enumeration.EnumerationValue;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Generated class for type OTMMAssignmentStatus.
 */
@SuppressWarnings({"unused","cast"})
public abstract class GeneratedOtmmAssignmentStatus extends GenericItem
{
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmItem</code> attribute **/
	public static final String OTMMITEM = "otmmItem";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmAttributeId</code> attribute **/
	public static final String OTMMATTRIBUTEID = "otmmAttributeId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmAttributeKey</code> attribute **/
	public static final String OTMMATTRIBUTEKEY = "otmmAttributeKey";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmCatalogId</code> attribute **/
	public static final String OTMMCATALOGID = "otmmCatalogId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmCatId</code> attribute **/
	public static final String OTMMCATID = "otmmCatId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmCatVersion</code> attribute **/
	public static final String OTMMCATVERSION = "otmmCatVersion";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmProductCode</code> attribute **/
	public static final String OTMMPRODUCTCODE = "otmmProductCode";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmCustomKeyword</code> attribute **/
	public static final String OTMMCUSTOMKEYWORD = "otmmCustomKeyword";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmAssetId</code> attribute **/
	public static final String OTMMASSETID = "otmmAssetId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmOriginalAssetId</code> attribute **/
	public static final String OTMMORIGINALASSETID = "otmmOriginalAssetId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmMimeType</code> attribute **/
	public static final String OTMMMIMETYPE = "otmmMimeType";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmModelType</code> attribute **/
	public static final String OTMMMODELTYPE = "otmmModelType";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmAssetName</code> attribute **/
	public static final String OTMMASSETNAME = "otmmAssetName";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmStatus</code> attribute **/
	public static final String OTMMSTATUS = "otmmStatus";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmJobId</code> attribute **/
	public static final String OTMMJOBID = "otmmJobId";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmSyncDir</code> attribute **/
	public static final String OTMMSYNCDIR = "otmmSyncDir";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmContentType</code> attribute **/
	public static final String OTMMCONTENTTYPE = "otmmContentType";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute **/
	public static final String OTMMSIZEINBYTES = "otmmSizeInBytes";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute **/
	public static final String OTMMUSELATESTVERSION = "otmmUseLatestVersion";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute **/
	public static final String OTMMVERSIONUPDATE = "otmmVersionUpdate";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmSelectedAssetDelivery</code> attribute **/
	public static final String OTMMSELECTEDASSETDELIVERY = "otmmSelectedAssetDelivery";
	/** Qualifier of the <code>OTMMAssignmentStatus.otmmParameters</code> attribute **/
	public static final String OTMMPARAMETERS = "otmmParameters";
	// These are the attribute modes for every attribute of this type, keyed by qualifier, and each
	// one is marked INITIAL. A new attribute constant that isn't added to this map gets no mode
	// from this class.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// The map is filled in a private HashMap and published only once complete. Iteration order
		// is unspecified, so nothing may rely on the order of these puts.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>();
		tmp.put(OTMMITEM, AttributeMode.INITIAL);
		tmp.put(OTMMATTRIBUTEID, AttributeMode.INITIAL);
		tmp.put(OTMMATTRIBUTEKEY, AttributeMode.INITIAL);
		tmp.put(OTMMCATALOGID, AttributeMode.INITIAL);
		tmp.put(OTMMCATID, AttributeMode.INITIAL);
		tmp.put(OTMMCATVERSION, AttributeMode.INITIAL);
		tmp.put(OTMMPRODUCTCODE, AttributeMode.INITIAL);
		tmp.put(OTMMCUSTOMKEYWORD, AttributeMode.INITIAL);
		tmp.put(OTMMASSETID, AttributeMode.INITIAL);
		tmp.put(OTMMORIGINALASSETID, AttributeMode.INITIAL);
		tmp.put(OTMMMIMETYPE, AttributeMode.INITIAL);
		tmp.put(OTMMMODELTYPE, AttributeMode.INITIAL);
		tmp.put(OTMMASSETNAME, AttributeMode.INITIAL);
		tmp.put(OTMMSTATUS, AttributeMode.INITIAL);
		tmp.put(OTMMJOBID, AttributeMode.INITIAL);
		tmp.put(OTMMSYNCDIR, AttributeMode.INITIAL);
		tmp.put(OTMMCONTENTTYPE, AttributeMode.INITIAL);
		tmp.put(OTMMSIZEINBYTES, AttributeMode.INITIAL);
		tmp.put(OTMMUSELATESTVERSION, AttributeMode.INITIAL);
		tmp.put(OTMMVERSIONUPDATE, AttributeMode.INITIAL);
		tmp.put(OTMMSELECTEDASSETDELIVERY, AttributeMode.INITIAL);
		tmp.put(OTMMPARAMETERS, AttributeMode.INITIAL);
		// The wrapper makes the shared map read-only. Calling put or remove on it throws
		// UnsupportedOperationException for every instance and subclass.
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		// The same shared instance comes back on every call. A subclass that needs extra modes
		// must build its own map rather than alter this one.
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAssetId</code> attribute.
	 * @return the otmmAssetId - id of the asset in OTMM
	 */
	public String getOtmmAssetId(final SessionContext ctx)
	{
		// getProperty yields Object. The cast passes null through unchanged and throws
		// ClassCastException only if a non-String value was stored under this qualifier. Every
		// String getter below behaves the same way.
		return (String)getProperty( ctx, OTMMASSETID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAssetId</code> attribute.
	 * @return the otmmAssetId - id of the asset in OTMM
	 */
	public String getOtmmAssetId()
	{
		// Uses the current session's context. A caller needing a different context, for instance
		// another language, passes it to the two-argument overload instead.
		return getOtmmAssetId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAssetId</code> attribute. 
	 * @param value the otmmAssetId - id of the asset in OTMM
	 */
	public void setOtmmAssetId(final SessionContext ctx, final String value)
	{
		// Any value is stored as given, including null or an empty string. No format check is made
		// on the id.
		setProperty(ctx, OTMMASSETID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAssetId</code> attribute. 
	 * @param value the otmmAssetId - id of the asset in OTMM
	 */
	public void setOtmmAssetId(final String value)
	{
		setOtmmAssetId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAssetName</code> attribute.
	 * @return the otmmAssetName - otmm asset name
	 */
	public String getOtmmAssetName(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMASSETNAME);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAssetName</code> attribute.
	 * @return the otmmAssetName - otmm asset name
	 */
	public String getOtmmAssetName()
	{
		return getOtmmAssetName( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAssetName</code> attribute. 
	 * @param value the otmmAssetName - otmm asset name
	 */
	public void setOtmmAssetName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMASSETNAME,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAssetName</code> attribute. 
	 * @param value the otmmAssetName - otmm asset name
	 */
	public void setOtmmAssetName(final String value)
	{
		setOtmmAssetName( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAttributeId</code> attribute.
	 * @return the attribute id
	 */
	public String getOtmmAttributeId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMATTRIBUTEID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAttributeId</code> attribute.
	 * @return the attribute id
	 */
	public String getOtmmAttributeId()
	{
		return getOtmmAttributeId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAttributeId</code> attribute. 
	 * @param value the attribute id
	 */
	public void setOtmmAttributeId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMATTRIBUTEID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAttributeId</code> attribute. 
	 * @param value the attribute id
	 */
	public void setOtmmAttributeId(final String value)
	{
		setOtmmAttributeId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAttributeKey</code> attribute.
	 * @return the attribute key
	 */
	public String getOtmmAttributeKey(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMATTRIBUTEKEY);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmAttributeKey</code> attribute.
	 * @return the attribute key
	 */
	public String getOtmmAttributeKey()
	{
		return getOtmmAttributeKey( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAttributeKey</code> attribute. 
	 * @param value the attribute key
	 */
	public void setOtmmAttributeKey(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMATTRIBUTEKEY,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmAttributeKey</code> attribute. 
	 * @param value the attribute key
	 */
	public void setOtmmAttributeKey(final String value)
	{
		setOtmmAttributeKey( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatalogId</code> attribute.
	 * @return the otmmCatalogId
	 */
	public String getOtmmCatalogId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMCATALOGID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatalogId</code> attribute.
	 * @return the otmmCatalogId
	 */
	public String getOtmmCatalogId()
	{
		return getOtmmCatalogId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatalogId</code> attribute. 
	 * @param value the otmmCatalogId
	 */
	public void setOtmmCatalogId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMCATALOGID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatalogId</code> attribute. 
	 * @param value the otmmCatalogId
	 */
	public void setOtmmCatalogId(final String value)
	{
		setOtmmCatalogId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatId</code> attribute.
	 * @return the otmmCatId
	 */
	public String getOtmmCatId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMCATID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatId</code> attribute.
	 * @return the otmmCatId
	 */
	public String getOtmmCatId()
	{
		return getOtmmCatId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatId</code> attribute. 
	 * @param value the otmmCatId
	 */
	public void setOtmmCatId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMCATID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatId</code> attribute. 
	 * @param value the otmmCatId
	 */
	public void setOtmmCatId(final String value)
	{
		setOtmmCatId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatVersion</code> attribute.
	 * @return the otmm catVersion
	 */
	public String getOtmmCatVersion(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMCATVERSION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCatVersion</code> attribute.
	 * @return the otmm catVersion
	 */
	public String getOtmmCatVersion()
	{
		return getOtmmCatVersion( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatVersion</code> attribute. 
	 * @param value the otmm catVersion
	 */
	public void setOtmmCatVersion(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMCATVERSION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCatVersion</code> attribute. 
	 * @param value the otmm catVersion
	 */
	public void setOtmmCatVersion(final String value)
	{
		setOtmmCatVersion( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmContentType</code> attribute.
	 * @return the otmm content type name
	 */
	public String getOtmmContentType(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMCONTENTTYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmContentType</code> attribute.
	 * @return the otmm content type name
	 */
	public String getOtmmContentType()
	{
		return getOtmmContentType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmContentType</code> attribute. 
	 * @param value the otmm content type name
	 */
	public void setOtmmContentType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMCONTENTTYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmContentType</code> attribute. 
	 * @param value the otmm content type name
	 */
	public void setOtmmContentType(final String value)
	{
		setOtmmContentType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCustomKeyword</code> attribute.
	 * @return the otmmCustomKeyword
	 */
	public String getOtmmCustomKeyword(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMCUSTOMKEYWORD);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmCustomKeyword</code> attribute.
	 * @return the otmmCustomKeyword
	 */
	public String getOtmmCustomKeyword()
	{
		return getOtmmCustomKeyword( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCustomKeyword</code> attribute. 
	 * @param value the otmmCustomKeyword
	 */
	public void setOtmmCustomKeyword(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMCUSTOMKEYWORD,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmCustomKeyword</code> attribute. 
	 * @param value the otmmCustomKeyword
	 */
	public void setOtmmCustomKeyword(final String value)
	{
		setOtmmCustomKeyword( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmItem</code> attribute.
	 * @return the item for which the assignation status is
	 */
	public Item getOtmmItem(final SessionContext ctx)
	{
		// The attribute is typed as the general Item, so an item of any type can be stored.
		// Callers must check the concrete type before casting the result.
		return (Item)getProperty( ctx, OTMMITEM);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmItem</code> attribute.
	 * @return the item for which the assignation status is
	 */
	public Item getOtmmItem()
	{
		return getOtmmItem( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmItem</code> attribute. 
	 * @param value the item for which the assignation status is
	 */
	public void setOtmmItem(final SessionContext ctx, final Item value)
	{
		// No restriction on the item's type is applied here, and null clears the reference.
		setProperty(ctx, OTMMITEM,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmItem</code> attribute. 
	 * @param value the item for which the assignation status is
	 */
	public void setOtmmItem(final Item value)
	{
		setOtmmItem( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmJobId</code> attribute.
	 * @return the jobId
	 */
	public String getOtmmJobId(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMJOBID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmJobId</code> attribute.
	 * @return the jobId
	 */
	public String getOtmmJobId()
	{
		return getOtmmJobId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmJobId</code> attribute. 
	 * @param value the jobId
	 */
	public void setOtmmJobId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMJOBID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmJobId</code> attribute. 
	 * @param value the jobId
	 */
	public void setOtmmJobId(final String value)
	{
		setOtmmJobId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmMimeType</code> attribute.
	 * @return the otmm asset mime type
	 */
	public String getOtmmMimeType(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMMIMETYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmMimeType</code> attribute.
	 * @return the otmm asset mime type
	 */
	public String getOtmmMimeType()
	{
		return getOtmmMimeType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmMimeType</code> attribute. 
	 * @param value the otmm asset mime type
	 */
	public void setOtmmMimeType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMMIMETYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmMimeType</code> attribute. 
	 * @param value the otmm asset mime type
	 */
	public void setOtmmMimeType(final String value)
	{
		setOtmmMimeType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmModelType</code> attribute.
	 * @return the otmm asset mime model type.
	 */
	public String getOtmmModelType(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMMODELTYPE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmModelType</code> attribute.
	 * @return the otmm asset mime model type.
	 */
	public String getOtmmModelType()
	{
		return getOtmmModelType( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmModelType</code> attribute. 
	 * @param value the otmm asset mime model type.
	 */
	public void setOtmmModelType(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMMODELTYPE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmModelType</code> attribute. 
	 * @param value the otmm asset mime model type.
	 */
	public void setOtmmModelType(final String value)
	{
		setOtmmModelType( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmOriginalAssetId</code> attribute.
	 * @return the otmmOriginalAssetId - id of the asset in OTMM filled if it differs from otmm id of the latest version of the asset
	 */
	public String getOtmmOriginalAssetId(final SessionContext ctx)
	{
		// Nothing here links this value to otmmAssetId. Whether it is filled in, and how it
		// relates, depends entirely on the callers.
		return (String)getProperty( ctx, OTMMORIGINALASSETID);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmOriginalAssetId</code> attribute.
	 * @return the otmmOriginalAssetId - id of the asset in OTMM filled if it differs from otmm id of the latest version of the asset
	 */
	public String getOtmmOriginalAssetId()
	{
		return getOtmmOriginalAssetId( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmOriginalAssetId</code> attribute. 
	 * @param value the otmmOriginalAssetId - id of the asset in OTMM filled if it differs from otmm id of the latest version of the asset
	 */
	public void setOtmmOriginalAssetId(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMORIGINALASSETID,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmOriginalAssetId</code> attribute. 
	 * @param value the otmmOriginalAssetId - id of the asset in OTMM filled if it differs from otmm id of the latest version of the asset
	 */
	public void setOtmmOriginalAssetId(final String value)
	{
		setOtmmOriginalAssetId( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmParameters</code> attribute.
	 * @return the otmmParameters - optional parameters required for job
	 */
	public String getOtmmParameters(final SessionContext ctx)
	{
		// The parameters are kept as one opaque string, and this class never parses or checks
		// their content.
		return (String)getProperty( ctx, OTMMPARAMETERS);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmParameters</code> attribute.
	 * @return the otmmParameters - optional parameters required for job
	 */
	public String getOtmmParameters()
	{
		return getOtmmParameters( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmParameters</code> attribute. 
	 * @param value the otmmParameters - optional parameters required for job
	 */
	public void setOtmmParameters(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMPARAMETERS,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmParameters</code> attribute. 
	 * @param value the otmmParameters - optional parameters required for job
	 */
	public void setOtmmParameters(final String value)
	{
		setOtmmParameters( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmProductCode</code> attribute.
	 * @return the otmm product code
	 */
	public String getOtmmProductCode(final SessionContext ctx)
	{
		return (String)getProperty( ctx, OTMMPRODUCTCODE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmProductCode</code> attribute.
	 * @return the otmm product code
	 */
	public String getOtmmProductCode()
	{
		return getOtmmProductCode( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmProductCode</code> attribute. 
	 * @param value the otmm product code
	 */
	public void setOtmmProductCode(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMPRODUCTCODE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmProductCode</code> attribute. 
	 * @param value the otmm product code
	 */
	public void setOtmmProductCode(final String value)
	{
		setOtmmProductCode( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSelectedAssetDelivery</code> attribute.
	 * @return the selected otmm asset delivery
	 */
	public OtmmAssetDelivery getOtmmSelectedAssetDelivery(final SessionContext ctx)
	{
		// The cast throws ClassCastException only if something other than an OtmmAssetDelivery was
		// stored here. A null value passes through as null.
		return (OtmmAssetDelivery)getProperty( ctx, OTMMSELECTEDASSETDELIVERY);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSelectedAssetDelivery</code> attribute.
	 * @return the selected otmm asset delivery
	 */
	public OtmmAssetDelivery getOtmmSelectedAssetDelivery()
	{
		return getOtmmSelectedAssetDelivery( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmSelectedAssetDelivery</code> attribute. 
	 * @param value the selected otmm asset delivery
	 */
	public void setOtmmSelectedAssetDelivery(final SessionContext ctx, final OtmmAssetDelivery value)
	{
		// Null clears the selected delivery.
		setProperty(ctx, OTMMSELECTEDASSETDELIVERY,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmSelectedAssetDelivery</code> attribute. 
	 * @param value the selected otmm asset delivery
	 */
	public void setOtmmSelectedAssetDelivery(final OtmmAssetDelivery value)
	{
		setOtmmSelectedAssetDelivery( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute.
	 * @return the otmmSizeInBytes - otmm asset size in bytes
	 */
	public Long getOtmmSizeInBytes(final SessionContext ctx)
	{
		// The value is boxed and is null while unset. Unboxing it directly, as in long n =
		// getOtmmSizeInBytes(), throws NullPointerException in that case.
		return (Long)getProperty( ctx, OTMMSIZEINBYTES);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute.
	 * @return the otmmSizeInBytes - otmm asset size in bytes
	 */
	public Long getOtmmSizeInBytes()
	{
		return getOtmmSizeInBytes( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute.
	 * @return the otmmSizeInBytes - otmm asset size in bytes
	 */
	public long getOtmmSizeInBytesAsPrimitive(final SessionContext ctx)
	{
		// Null maps to 0L, so an unset size and a stored size of zero read the same here. For
		// example, a status never given a size returns 0, and so does one set with
		// setOtmmSizeInBytes(0L). Use getOtmmSizeInBytes when the difference matters.
		Long value = getOtmmSizeInBytes( ctx );
		return value!=null ? value.longValue() : 0L;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute.
	 * @return the otmmSizeInBytes - otmm asset size in bytes
	 */
	public long getOtmmSizeInBytesAsPrimitive()
	{
		return getOtmmSizeInBytesAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute. 
	 * @param value the otmmSizeInBytes - otmm asset size in bytes
	 */
	public void setOtmmSizeInBytes(final SessionContext ctx, final Long value)
	{
		// This is the only size setter that can clear the attribute, by passing null. The
		// primitive overloads always store a number.
		setProperty(ctx, OTMMSIZEINBYTES,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute. 
	 * @param value the otmmSizeInBytes - otmm asset size in bytes
	 */
	public void setOtmmSizeInBytes(final Long value)
	{
		setOtmmSizeInBytes( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute. 
	 * @param value the otmmSizeInBytes - otmm asset size in bytes
	 */
	public void setOtmmSizeInBytes(final SessionContext ctx, final long value)
	{
		// Boxing with Long.valueOf means this path can never store null. An int argument also
		// lands here: setOtmmSizeInBytes(5) picks the long overload by widening and stores Long 5.
		setOtmmSizeInBytes( ctx,Long.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmSizeInBytes</code> attribute. 
	 * @param value the otmmSizeInBytes - otmm asset size in bytes
	 */
	public void setOtmmSizeInBytes(final long value)
	{
		setOtmmSizeInBytes( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmStatus</code> attribute.
	 * @return the otmmStatus - otmm synchronization status
	 */
	public EnumerationValue getOtmmStatus(final SessionContext ctx)
	{
		// The value comes back as a plain EnumerationValue. Nothing here checks which enumeration
		// type it belongs to.
		return (EnumerationValue)getProperty( ctx, OTMMSTATUS);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmStatus</code> attribute.
	 * @return the otmmStatus - otmm synchronization status
	 */
	public EnumerationValue getOtmmStatus()
	{
		return getOtmmStatus( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmStatus</code> attribute. 
	 * @param value the otmmStatus - otmm synchronization status
	 */
	public void setOtmmStatus(final SessionContext ctx, final EnumerationValue value)
	{
		// Any EnumerationValue is accepted, whatever its enumeration type, and null clears the
		// status.
		setProperty(ctx, OTMMSTATUS,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmStatus</code> attribute. 
	 * @param value the otmmStatus - otmm synchronization status
	 */
	public void setOtmmStatus(final EnumerationValue value)
	{
		setOtmmStatus( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSyncDir</code> attribute.
	 * @return the otmmSyncDir - synchronization direction (from OTMM or to OTMM)
	 */
	public String getOtmmSyncDir(final SessionContext ctx)
	{
		// The direction is kept as a free string. No fixed set of allowed values is enforced by
		// this class.
		return (String)getProperty( ctx, OTMMSYNCDIR);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmSyncDir</code> attribute.
	 * @return the otmmSyncDir - synchronization direction (from OTMM or to OTMM)
	 */
	public String getOtmmSyncDir()
	{
		return getOtmmSyncDir( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmSyncDir</code> attribute. 
	 * @param value the otmmSyncDir - synchronization direction (from OTMM or to OTMM)
	 */
	public void setOtmmSyncDir(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMSYNCDIR,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of the <code>OTMMAssignmentStatus.otmmSyncDir</code> attribute. 
	 * @param value the otmmSyncDir - synchronization direction (from OTMM or to OTMM)
	 */
	public void setOtmmSyncDir(final String value)
	{
		setOtmmSyncDir( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public Boolean isOtmmUseLatestVersion(final SessionContext ctx)
	{
		// The value is boxed and is null while unset. A plain if (isOtmmUseLatestVersion()) then
		// throws NullPointerException, so use the AsPrimitive variant when unset should mean
		// false.
		return (Boolean)getProperty( ctx, OTMMUSELATESTVERSION);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public Boolean isOtmmUseLatestVersion()
	{
		return isOtmmUseLatestVersion( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public boolean isOtmmUseLatestVersionAsPrimitive(final SessionContext ctx)
	{
		// Null reads as false, so an unset flag and an explicit false can't be told apart through
		// this method.
		Boolean value = isOtmmUseLatestVersion( ctx );
		return value!=null ? value.booleanValue() : false;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute.
	 * @return the otmmUseLatestVersion
	 */
	public boolean isOtmmUseLatestVersionAsPrimitive()
	{
		return isOtmmUseLatestVersionAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final SessionContext ctx, final Boolean value)
	{
		// Passing null clears the flag. The primitive overloads always store TRUE or FALSE.
		setProperty(ctx, OTMMUSELATESTVERSION,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final Boolean value)
	{
		setOtmmUseLatestVersion( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final SessionContext ctx, final boolean value)
	{
		// Boolean.valueOf returns the shared TRUE or FALSE constant, so this path never stores
		// null.
		setOtmmUseLatestVersion( ctx,Boolean.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmUseLatestVersion</code> attribute. 
	 * @param value the otmmUseLatestVersion
	 */
	public void setOtmmUseLatestVersion(final boolean value)
	{
		setOtmmUseLatestVersion( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute.
	 * @return the otmmVersionUpdate
	 */
	public Boolean isOtmmVersionUpdate(final SessionContext ctx)
	{
		// The value is boxed and may be null. Unboxing it without a check throws
		// NullPointerException.
		return (Boolean)getProperty( ctx, OTMMVERSIONUPDATE);
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute.
	 * @return the otmmVersionUpdate
	 */
	public Boolean isOtmmVersionUpdate()
	{
		return isOtmmVersionUpdate( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute.
	 * @return the otmmVersionUpdate
	 */
	public boolean isOtmmVersionUpdateAsPrimitive(final SessionContext ctx)
	{
		// Same mapping as the other flag: null reads as false, hiding whether the value was ever
		// set.
		Boolean value = isOtmmVersionUpdate( ctx );
		return value!=null ? value.booleanValue() : false;
	}
	
	/**
	 * <i>Generated method</i> - Getter of the <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute.
	 * @return the otmmVersionUpdate
	 */
	public boolean isOtmmVersionUpdateAsPrimitive()
	{
		return isOtmmVersionUpdateAsPrimitive( getSession().getSessionContext() );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute. 
	 * @param value the otmmVersionUpdate
	 */
	public void setOtmmVersionUpdate(final SessionContext ctx, final Boolean value)
	{
		// Null clears the flag. The primitive overloads below can't.
		setProperty(ctx, OTMMVERSIONUPDATE,value);
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute. 
	 * @param value the otmmVersionUpdate
	 */
	public void setOtmmVersionUpdate(final Boolean value)
	{
		setOtmmVersionUpdate( getSession().getSessionContext(), value );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute. 
	 * @param value the otmmVersionUpdate
	 */
	public void setOtmmVersionUpdate(final SessionContext ctx, final boolean value)
	{
		// The boxed constant is stored, never null.
		setOtmmVersionUpdate( ctx,Boolean.valueOf(value) );
	}
	
	/**
	 * <i>Generated method</i> - Setter of <code>OTMMAssignmentStatus.otmmVersionUpdate</code> attribute. 
	 * @param value the otmmVersionUpdate
	 */
	public void setOtmmVersionUpdate(final boolean value)
	{
		setOtmmVersionUpdate( getSession().getSessionContext(), value );
	}
	
}
