package com.weldero.hybris.otmmconnector.jalo;

import de.hybris.platform.catalog.jalo.CatalogVersion;
import de.hybris.platform.cronjob.jalo.CronJob;
import de.hybris.platform.jalo.SessionContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The suppression covers the whole class, so new unused members or redundant casts added here are
 * not flagged either.
 */
@SuppressWarnings({"unused","cast"})
public abstract class GeneratedAutoAssignCronJob extends CronJob
{
	/** Qualifier of the <code>AutoAssignCronJob.catalogVersion</code> attribute **/
	public static final String CATALOGVERSION = "catalogVersion";
	/** Qualifier of the <code>AutoAssignCronJob.maxAssets</code> attribute **/
	public static final String MAXASSETS = "maxAssets";
	/** Qualifier of the <code>AutoAssignCronJob.customKeyword</code> attribute **/
	public static final String CUSTOMKEYWORD = "customKeyword";
	/** Qualifier of the <code>AutoAssignCronJob.useLatestVersion</code> attribute **/
	public static final String USELATESTVERSION = "useLatestVersion";
	/** Qualifier of the <code>AutoAssignCronJob.otmmFolderId</code> attribute **/
	public static final String OTMMFOLDERID = "otmmFolderId";
	/** Qualifier of the <code>AutoAssignCronJob.ageInDays</code> attribute **/
	public static final String AGEINDAYS = "ageInDays";
	/** Qualifier of the <code>AutoAssignCronJob.numThreads</code> attribute **/
	public static final String NUMTHREADS = "numThreads";
	/** Qualifier of the <code>AutoAssignCronJob.otmmModelId</code> attribute **/
	public static final String OTMMMODELID = "otmmModelId";
	/** Qualifier of the <code>AutoAssignCronJob.otmmAssignedFieldName</code> attribute **/
	public static final String OTMMASSIGNEDFIELDNAME = "otmmAssignedFieldName";
	/** Qualifier of the <code>AutoAssignCronJob.otmmProductIdFieldName</code> attribute **/
	public static final String OTMMPRODUCTIDFIELDNAME = "otmmProductIdFieldName";
	/** Qualifier of the <code>AutoAssignCronJob.otmmIsProductIdInherited</code> attribute **/
	public static final String OTMMISPRODUCTIDINHERITED = "otmmIsProductIdInherited";
	/** Qualifier of the <code>AutoAssignCronJob.otmmAttributeIdFieldName</code> attribute **/
	public static final String OTMMATTRIBUTEIDFIELDNAME = "otmmAttributeIdFieldName";
	/** Qualifier of the <code>AutoAssignCronJob.otmmLocaleFieldName</code> attribute **/
	public static final String OTMMLOCALEFIELDNAME = "otmmLocaleFieldName";
	/** Qualifier of the <code>AutoAssignCronJob.otmmSystemIdFieldName</code> attribute **/
	public static final String OTMMSYSTEMIDFIELDNAME = "otmmSystemIdFieldName";
	/** Qualifier of the <code>AutoAssignCronJob.otmmIsSystemIdInherited</code> attribute **/
	public static final String OTMMISSYSTEMIDINHERITED = "otmmIsSystemIdInherited";
	/** Qualifier of the <code>AutoAssignCronJob.systemId</code> attribute **/
	public static final String SYSTEMID = "systemId";
	/** Qualifier of the <code>AutoAssignCronJob.useEAN</code> attribute **/
	public static final String USEEAN = "useEAN";
	/** Qualifier of the <code>AutoAssignCronJob.useAssetName</code> attribute **/
	public static final String USEASSETNAME = "useAssetName";
	/** Qualifier of the <code>AutoAssignCronJob.maxFailedSize</code> attribute **/
	public static final String MAXFAILEDSIZE = "maxFailedSize";
	/** Qualifier of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute **/
	public static final String REMOVENONOPENTEXTMEDIA = "removeNonOpenTextMedia";
	// Every attribute of this job is INITIAL, on top of the modes inherited from CronJob.
	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES;
	static
	{
		// Copying CronJob's map first keeps the parent's modes. A put with a qualifier that
		// already exists in the parent map would replace that mode for this type. The result is
		// wrapped unmodifiable so the single static map can be shared.
		final Map<String, AttributeMode> tmp = new HashMap<String, AttributeMode>(CronJob.DEFAULT_INITIAL_ATTRIBUTES);
		tmp.put(CATALOGVERSION, AttributeMode.INITIAL);
		tmp.put(MAXASSETS, AttributeMode.INITIAL);
		tmp.put(CUSTOMKEYWORD, AttributeMode.INITIAL);
		tmp.put(USELATESTVERSION, AttributeMode.INITIAL);
		tmp.put(OTMMFOLDERID, AttributeMode.INITIAL);
		tmp.put(AGEINDAYS, AttributeMode.INITIAL);
		tmp.put(NUMTHREADS, AttributeMode.INITIAL);
		tmp.put(OTMMMODELID, AttributeMode.INITIAL);
		tmp.put(OTMMASSIGNEDFIELDNAME, AttributeMode.INITIAL);
		tmp.put(OTMMPRODUCTIDFIELDNAME, AttributeMode.INITIAL);
		tmp.put(OTMMISPRODUCTIDINHERITED, AttributeMode.INITIAL);
		tmp.put(OTMMATTRIBUTEIDFIELDNAME, AttributeMode.INITIAL);
		tmp.put(OTMMLOCALEFIELDNAME, AttributeMode.INITIAL);
		tmp.put(OTMMSYSTEMIDFIELDNAME, AttributeMode.INITIAL);
		tmp.put(OTMMISSYSTEMIDINHERITED, AttributeMode.INITIAL);
		tmp.put(SYSTEMID, AttributeMode.INITIAL);
		tmp.put(USEEAN, AttributeMode.INITIAL);
		tmp.put(USEASSETNAME, AttributeMode.INITIAL);
		tmp.put(MAXFAILEDSIZE, AttributeMode.INITIAL);
		tmp.put(REMOVENONOPENTEXTMEDIA, AttributeMode.INITIAL);
		DEFAULT_INITIAL_ATTRIBUTES = Collections.unmodifiableMap(tmp);
	}
	// Returns the shared map, which also holds CronJob's entries; callers cannot change it.
	@Override
	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.ageInDays</code> attribute.
	 * @return AgeInDays - Period of days of last uploaded assets that should be checked.
	 */
	public Integer getAgeInDays(final SessionContext ctx)
	{
		// Null when unset. The cast throws ClassCastException if a non-Integer was stored under
		// this qualifier.
		return (Integer)getProperty( ctx, AGEINDAYS);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.ageInDays</code> attribute.
	 * @return AgeInDays - Period of days of last uploaded assets that should be checked.
	 */
	public Integer getAgeInDays()
	{
		// Like every overload without a context in this class, this reads the current session's
		// context at call time, so the result depends on which session is active.
		return getAgeInDays( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @return the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public int getAgeInDaysAsPrimitive(final SessionContext ctx)
	{
		final Integer value = getAgeInDays( ctx );
		// Unset reads as 0, which cannot be told apart from an explicit 0 days. Use getAgeInDays
		// when the difference matters.
		return value != null ? value.intValue() : 0;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @return the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public int getAgeInDaysAsPrimitive()
	{
		return getAgeInDaysAsPrimitive( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @param value the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public void setAgeInDays(final SessionContext ctx, final Integer value)
	{
		// Passing null clears the value; the int overloads cannot clear it.
		setProperty(ctx, AGEINDAYS,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @param value the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public void setAgeInDays(final Integer value)
	{
		setAgeInDays( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @param value the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public void setAgeInDays(final SessionContext ctx, final int value)
	{
		// Boxes with Integer.valueOf and delegates, so all four setters end in the same
		// setProperty call.
		setAgeInDays( ctx, Integer.valueOf( value ) );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.ageInDays</code> attribute. 
	 * @param value the ageInDays - Period of days of last uploaded assets that should be checked.
	 */
	public void setAgeInDays(final int value)
	{
		setAgeInDays( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.catalogVersion</code> attribute.
	 * @return Catalog version of where to assign asset.
	 */
	public CatalogVersion getCatalogVersion(final SessionContext ctx)
	{
		// Null when no catalog version is set; nothing in this class falls back to a default
		// version.
		return (CatalogVersion)getProperty( ctx, CATALOGVERSION);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.catalogVersion</code> attribute.
	 * @return Catalog version of where to assign asset.
	 */
	public CatalogVersion getCatalogVersion()
	{
		return getCatalogVersion( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.catalogVersion</code> attribute. 
	 * @param value the catalogVersion - Catalog version of where to assign asset.
	 */
	public void setCatalogVersion(final SessionContext ctx, final CatalogVersion value)
	{
		// Stored as given; null clears it.
		setProperty(ctx, CATALOGVERSION,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.catalogVersion</code> attribute. 
	 * @param value the catalogVersion - Catalog version of where to assign asset.
	 */
	public void setCatalogVersion(final CatalogVersion value)
	{
		setCatalogVersion( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.customKeyword</code> attribute.
	 * @return CustomKeyword - custom OTMM keyword which will be used to in brackets to persist as keyword value in product data model (useful, if client uses custom media / thumbnail entity)
	 */
	public String getCustomKeyword(final SessionContext ctx)
	{
		// Returned exactly as stored, without trimming; null when unset.
		return (String)getProperty( ctx, CUSTOMKEYWORD);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.customKeyword</code> attribute.
	 * @return CustomKeyword - custom OTMM keyword which will be used to in brackets to persist as keyword value in product data model (useful, if client uses custom media / thumbnail entity)
	 */
	public String getCustomKeyword()
	{
		return getCustomKeyword( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.customKeyword</code> attribute. 
	 * @param value the customKeyword - custom OTMM keyword which will be used to in brackets to persist as keyword value in product data model (useful, if client uses custom media / thumbnail entity)
	 */
	public void setCustomKeyword(final SessionContext ctx, final String value)
	{
		setProperty(ctx, CUSTOMKEYWORD,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.customKeyword</code> attribute. 
	 * @param value the customKeyword - custom OTMM keyword which will be used to in brackets to persist as keyword value in product data model (useful, if client uses custom media / thumbnail entity)
	 */
	public void setCustomKeyword(final String value)
	{
		setCustomKeyword( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxAssets</code> attribute.
	 * @return MaxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public Integer getMaxAssets(final SessionContext ctx)
	{
		// Null when unset. The 300 default named in the description is not applied in this class,
		// for null or for negative values. Whoever reads the value has to apply it.
		return (Integer)getProperty( ctx, MAXASSETS);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxAssets</code> attribute.
	 * @return MaxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public Integer getMaxAssets()
	{
		return getMaxAssets( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @return the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public int getMaxAssetsAsPrimitive(final SessionContext ctx)
	{
		final Integer value = getMaxAssets( ctx );
		// Unset maps to 0 here, not to 300. A caller of this method cannot tell unset from an
		// explicit 0 and needs its own default handling.
		return value != null ? value.intValue() : 0;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @return the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public int getMaxAssetsAsPrimitive()
	{
		return getMaxAssetsAsPrimitive( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @param value the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public void setMaxAssets(final SessionContext ctx, final Integer value)
	{
		// Any Integer is accepted, including 0 and negative values; no range check is made here.
		setProperty(ctx, MAXASSETS,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @param value the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public void setMaxAssets(final Integer value)
	{
		setMaxAssets( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @param value the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public void setMaxAssets(final SessionContext ctx, final int value)
	{
		// Boxes and delegates to the Integer setter, so the same missing range check applies.
		setMaxAssets( ctx, Integer.valueOf( value ) );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxAssets</code> attribute. 
	 * @param value the maxAssets - Maximum number of assets retrieved from OTMM at one call. If not specified or it is less than 0, default value of 300 assets is used.
	 */
	public void setMaxAssets(final int value)
	{
		setMaxAssets( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxFailedSize</code> attribute.
	 * @return MaxFailedSize -  A file size which determines max errors which will be count after countFailedThreshold is triggered. You can specify "50,10" -> where 50 is the number of errors which will trigger count failed errors threshold, 10 will be the percentage of errors which can occur to not break the job (10% in the case)
	 */
	public String getMaxFailedSize(final SessionContext ctx)
	{
		// Returned as the raw string; the two comma-separated numbers are not split or checked in
		// this class.
		return (String)getProperty( ctx, MAXFAILEDSIZE);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.maxFailedSize</code> attribute.
	 * @return MaxFailedSize -  A file size which determines max errors which will be count after countFailedThreshold is triggered. You can specify "50,10" -> where 50 is the number of errors which will trigger count failed errors threshold, 10 will be the percentage of errors which can occur to not break the job (10% in the case)
	 */
	public String getMaxFailedSize()
	{
		return getMaxFailedSize( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxFailedSize</code> attribute. 
	 * @param value the maxFailedSize -  A file size which determines max errors which will be count after countFailedThreshold is triggered. You can specify "50,10" -> where 50 is the number of errors which will trigger count failed errors threshold, 10 will be the percentage of errors which can occur to not break the job (10% in the case)
	 */
	public void setMaxFailedSize(final SessionContext ctx, final String value)
	{
		// No format check happens here. A value such as "50" or "abc" is stored unchanged, so its
		// format is only known where the string is parsed.
		setProperty(ctx, MAXFAILEDSIZE,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.maxFailedSize</code> attribute. 
	 * @param value the maxFailedSize -  A file size which determines max errors which will be count after countFailedThreshold is triggered. You can specify "50,10" -> where 50 is the number of errors which will trigger count failed errors threshold, 10 will be the percentage of errors which can occur to not break the job (10% in the case)
	 */
	public void setMaxFailedSize(final String value)
	{
		setMaxFailedSize( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.numThreads</code> attribute.
	 * @return NumThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public Integer getNumThreads(final SessionContext ctx)
	{
		// Null when unset; the cast throws if a non-Integer was stored.
		return (Integer)getProperty( ctx, NUMTHREADS);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.numThreads</code> attribute.
	 * @return NumThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public Integer getNumThreads()
	{
		return getNumThreads( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @return the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public int getNumThreadsAsPrimitive(final SessionContext ctx)
	{
		final Integer value = getNumThreads( ctx );
		// Unset reads as 0. A caller that uses this as a thread count should treat 0 as "not
		// configured" rather than as a pool size.
		return value != null ? value.intValue() : 0;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @return the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public int getNumThreadsAsPrimitive()
	{
		return getNumThreadsAsPrimitive( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @param value the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public void setNumThreads(final SessionContext ctx, final Integer value)
	{
		// Any Integer is accepted, including 0 and negative values; no bound is enforced here.
		setProperty(ctx, NUMTHREADS,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @param value the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public void setNumThreads(final Integer value)
	{
		setNumThreads( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @param value the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public void setNumThreads(final SessionContext ctx, final int value)
	{
		// Boxes and delegates, so primitive and boxed setters store the same Integer value.
		setNumThreads( ctx, Integer.valueOf( value ) );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.numThreads</code> attribute. 
	 * @param value the numThreads - Maximum number of threads that are simultaneously calling OTMM API
	 */
	public void setNumThreads(final int value)
	{
		setNumThreads( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmAssignedFieldName</code> attribute.
	 * @return OtmmAssignedFieldName - Full field name of OTMM asset property that is used to determine which asset was assigned to hybris media (None, Other Type, Field name)
	 */
	public String getOtmmAssignedFieldName(final SessionContext ctx)
	{
		// The field name is returned unchanged. Nothing here checks that such a field exists on
		// the OTMM side.
		return (String)getProperty( ctx, OTMMASSIGNEDFIELDNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmAssignedFieldName</code> attribute.
	 * @return OtmmAssignedFieldName - Full field name of OTMM asset property that is used to determine which asset was assigned to hybris media (None, Other Type, Field name)
	 */
	public String getOtmmAssignedFieldName()
	{
		return getOtmmAssignedFieldName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmAssignedFieldName</code> attribute. 
	 * @param value the otmmAssignedFieldName - Full field name of OTMM asset property that is used to determine which asset was assigned to hybris media (None, Other Type, Field name)
	 */
	public void setOtmmAssignedFieldName(final SessionContext ctx, final String value)
	{
		// Stored as given; null clears it and no field name validation takes place.
		setProperty(ctx, OTMMASSIGNEDFIELDNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmAssignedFieldName</code> attribute. 
	 * @param value the otmmAssignedFieldName - Full field name of OTMM asset property that is used to determine which asset was assigned to hybris media (None, Other Type, Field name)
	 */
	public void setOtmmAssignedFieldName(final String value)
	{
		setOtmmAssignedFieldName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmAttributeIdFieldName</code> attribute.
	 * @return OtmmAttributeIdFieldName - Attribute id field Name.
	 */
	public String getOtmmAttributeIdFieldName(final SessionContext ctx)
	{
		// Null when unset; the name is not checked against any known field list here.
		return (String)getProperty( ctx, OTMMATTRIBUTEIDFIELDNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmAttributeIdFieldName</code> attribute.
	 * @return OtmmAttributeIdFieldName - Attribute id field Name.
	 */
	public String getOtmmAttributeIdFieldName()
	{
		return getOtmmAttributeIdFieldName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmAttributeIdFieldName</code> attribute. 
	 * @param value the otmmAttributeIdFieldName - Attribute id field Name.
	 */
	public void setOtmmAttributeIdFieldName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMATTRIBUTEIDFIELDNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmAttributeIdFieldName</code> attribute. 
	 * @param value the otmmAttributeIdFieldName - Attribute id field Name.
	 */
	public void setOtmmAttributeIdFieldName(final String value)
	{
		setOtmmAttributeIdFieldName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmFolderId</code> attribute.
	 * @return OtmmFolderId - OTMM folder id from which assets will be retrieved.
	 */
	public String getOtmmFolderId(final SessionContext ctx)
	{
		// The folder id is kept as an opaque string; null when unset.
		return (String)getProperty( ctx, OTMMFOLDERID);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmFolderId</code> attribute.
	 * @return OtmmFolderId - OTMM folder id from which assets will be retrieved.
	 */
	public String getOtmmFolderId()
	{
		return getOtmmFolderId( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmFolderId</code> attribute. 
	 * @param value the otmmFolderId - OTMM folder id from which assets will be retrieved.
	 */
	public void setOtmmFolderId(final SessionContext ctx, final String value)
	{
		// Stored unchanged; no lookup confirms that the folder exists.
		setProperty(ctx, OTMMFOLDERID,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmFolderId</code> attribute. 
	 * @param value the otmmFolderId - OTMM folder id from which assets will be retrieved.
	 */
	public void setOtmmFolderId(final String value)
	{
		setOtmmFolderId( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmIsProductIdInherited</code> attribute.
	 * @return OtmmIsProductIdInherited - true - productID field contains multiple values. false - productId field contains plain string only.
	 */
	public String getOtmmIsProductIdInherited(final SessionContext ctx)
	{
		// Despite the "Is" in the qualifier, this is a String attribute. The flag is text such as
		// "true" or "false", and callers have to parse it.
		return (String)getProperty( ctx, OTMMISPRODUCTIDINHERITED);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmIsProductIdInherited</code> attribute.
	 * @return OtmmIsProductIdInherited - true - productID field contains multiple values. false - productId field contains plain string only.
	 */
	public String getOtmmIsProductIdInherited()
	{
		return getOtmmIsProductIdInherited( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmIsProductIdInherited</code> attribute. 
	 * @param value the otmmIsProductIdInherited - true - productID field contains multiple values. false - productId field contains plain string only.
	 */
	public void setOtmmIsProductIdInherited(final SessionContext ctx, final String value)
	{
		// No conversion to Boolean happens here, so "TRUE", "yes" or any other text is stored
		// exactly as passed.
		setProperty(ctx, OTMMISPRODUCTIDINHERITED,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmIsProductIdInherited</code> attribute. 
	 * @param value the otmmIsProductIdInherited - true - productID field contains multiple values. false - productId field contains plain string only.
	 */
	public void setOtmmIsProductIdInherited(final String value)
	{
		setOtmmIsProductIdInherited( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmIsSystemIdInherited</code> attribute.
	 * @return OtmmIsSystemIdInherited - true - systemID field contains multiple values. false - systemID field contains plain string only.
	 */
	public String getOtmmIsSystemIdInherited(final SessionContext ctx)
	{
		// The same String-typed flag as otmmIsProductIdInherited; read it with string parsing, not
		// as a Boolean.
		return (String)getProperty( ctx, OTMMISSYSTEMIDINHERITED);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmIsSystemIdInherited</code> attribute.
	 * @return OtmmIsSystemIdInherited - true - systemID field contains multiple values. false - systemID field contains plain string only.
	 */
	public String getOtmmIsSystemIdInherited()
	{
		return getOtmmIsSystemIdInherited( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmIsSystemIdInherited</code> attribute. 
	 * @param value the otmmIsSystemIdInherited - true - systemID field contains multiple values. false - systemID field contains plain string only.
	 */
	public void setOtmmIsSystemIdInherited(final SessionContext ctx, final String value)
	{
		// Stored as raw text; null clears it.
		setProperty(ctx, OTMMISSYSTEMIDINHERITED,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmIsSystemIdInherited</code> attribute. 
	 * @param value the otmmIsSystemIdInherited - true - systemID field contains multiple values. false - systemID field contains plain string only.
	 */
	public void setOtmmIsSystemIdInherited(final String value)
	{
		setOtmmIsSystemIdInherited( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmLocaleFieldName</code> attribute.
	 * @return OtmmLocaleFieldName - Locale field name of which we are reading values like productID.
	 */
	public String getOtmmLocaleFieldName(final SessionContext ctx)
	{
		// Null when unset; the locale field name is used as given, without normalization.
		return (String)getProperty( ctx, OTMMLOCALEFIELDNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmLocaleFieldName</code> attribute.
	 * @return OtmmLocaleFieldName - Locale field name of which we are reading values like productID.
	 */
	public String getOtmmLocaleFieldName()
	{
		return getOtmmLocaleFieldName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmLocaleFieldName</code> attribute. 
	 * @param value the otmmLocaleFieldName - Locale field name of which we are reading values like productID.
	 */
	public void setOtmmLocaleFieldName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMLOCALEFIELDNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmLocaleFieldName</code> attribute. 
	 * @param value the otmmLocaleFieldName - Locale field name of which we are reading values like productID.
	 */
	public void setOtmmLocaleFieldName(final String value)
	{
		setOtmmLocaleFieldName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmModelId</code> attribute.
	 * @return OtmmModelId - OTMM product model id. User of synchronization has to have permissions in order to be able to filter with the product model which is defined here.
	 */
	public String getOtmmModelId(final SessionContext ctx)
	{
		// Null when unset. The permission requirement in the description is not checked in this
		// class.
		return (String)getProperty( ctx, OTMMMODELID);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmModelId</code> attribute.
	 * @return OtmmModelId - OTMM product model id. User of synchronization has to have permissions in order to be able to filter with the product model which is defined here.
	 */
	public String getOtmmModelId()
	{
		return getOtmmModelId( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmModelId</code> attribute. 
	 * @param value the otmmModelId - OTMM product model id. User of synchronization has to have permissions in order to be able to filter with the product model which is defined here.
	 */
	public void setOtmmModelId(final SessionContext ctx, final String value)
	{
		// Stored as given; no permission or existence check is made when setting it.
		setProperty(ctx, OTMMMODELID,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmModelId</code> attribute. 
	 * @param value the otmmModelId - OTMM product model id. User of synchronization has to have permissions in order to be able to filter with the product model which is defined here.
	 */
	public void setOtmmModelId(final String value)
	{
		setOtmmModelId( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmProductIdFieldName</code> attribute.
	 * @return OtmmProductIdFieldName - Product id field Name.
	 */
	public String getOtmmProductIdFieldName(final SessionContext ctx)
	{
		// Null when unset; returned without trimming.
		return (String)getProperty( ctx, OTMMPRODUCTIDFIELDNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmProductIdFieldName</code> attribute.
	 * @return OtmmProductIdFieldName - Product id field Name.
	 */
	public String getOtmmProductIdFieldName()
	{
		return getOtmmProductIdFieldName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmProductIdFieldName</code> attribute. 
	 * @param value the otmmProductIdFieldName - Product id field Name.
	 */
	public void setOtmmProductIdFieldName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMPRODUCTIDFIELDNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmProductIdFieldName</code> attribute. 
	 * @param value the otmmProductIdFieldName - Product id field Name.
	 */
	public void setOtmmProductIdFieldName(final String value)
	{
		setOtmmProductIdFieldName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmSystemIdFieldName</code> attribute.
	 * @return OtmmSystemIdFieldName - SystemId field Name.
	 */
	public String getOtmmSystemIdFieldName(final SessionContext ctx)
	{
		// Null when unset; returned without trimming.
		return (String)getProperty( ctx, OTMMSYSTEMIDFIELDNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.otmmSystemIdFieldName</code> attribute.
	 * @return OtmmSystemIdFieldName - SystemId field Name.
	 */
	public String getOtmmSystemIdFieldName()
	{
		return getOtmmSystemIdFieldName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmSystemIdFieldName</code> attribute. 
	 * @param value the otmmSystemIdFieldName - SystemId field Name.
	 */
	public void setOtmmSystemIdFieldName(final SessionContext ctx, final String value)
	{
		setProperty(ctx, OTMMSYSTEMIDFIELDNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.otmmSystemIdFieldName</code> attribute. 
	 * @param value the otmmSystemIdFieldName - SystemId field Name.
	 */
	public void setOtmmSystemIdFieldName(final String value)
	{
		setOtmmSystemIdFieldName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute.
	 * @return RemoveNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public Boolean isRemoveNonOpenTextMedia(final SessionContext ctx)
	{
		// Null when unset; the cast throws if a non-Boolean was stored.
		return (Boolean)getProperty( ctx, REMOVENONOPENTEXTMEDIA);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute.
	 * @return RemoveNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public Boolean isRemoveNonOpenTextMedia()
	{
		return isRemoveNonOpenTextMedia( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @return the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public boolean isRemoveNonOpenTextMediaAsPrimitive(final SessionContext ctx)
	{
		final Boolean value = isRemoveNonOpenTextMedia( ctx );
		// Unset reads as false, the same as an explicit false. Use the boxed getter to tell them
		// apart.
		return value != null ? value.booleanValue() : false;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @return the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public boolean isRemoveNonOpenTextMediaAsPrimitive()
	{
		return isRemoveNonOpenTextMediaAsPrimitive( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @param value the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public void setRemoveNonOpenTextMedia(final SessionContext ctx, final Boolean value)
	{
		// Null clears the flag, while the primitive overloads always store TRUE or FALSE.
		setProperty(ctx, REMOVENONOPENTEXTMEDIA,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @param value the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public void setRemoveNonOpenTextMedia(final Boolean value)
	{
		setRemoveNonOpenTextMedia( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @param value the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public void setRemoveNonOpenTextMedia(final SessionContext ctx, final boolean value)
	{
		// Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE constants.
		setRemoveNonOpenTextMedia( ctx, Boolean.valueOf( value ) );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.removeNonOpenTextMedia</code> attribute. 
	 * @param value the removeNonOpenTextMedia - If it is set, every media, which will report itself with a property "otmmModelId" that is different from value which is found here, will be removed. This property usually stands for OTMM product model.
	 */
	public void setRemoveNonOpenTextMedia(final boolean value)
	{
		setRemoveNonOpenTextMedia( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.systemId</code> attribute.
	 * @return SystemId - ImportConfig.system_id to use for this import.
	 */
	public String getSystemId(final SessionContext ctx)
	{
		// Null when unset; the id is returned as stored.
		return (String)getProperty( ctx, SYSTEMID);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.systemId</code> attribute.
	 * @return SystemId - ImportConfig.system_id to use for this import.
	 */
	public String getSystemId()
	{
		return getSystemId( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.systemId</code> attribute. 
	 * @param value the systemId - ImportConfig.system_id to use for this import.
	 */
	public void setSystemId(final SessionContext ctx, final String value)
	{
		// Stored unchanged; no match against any import configuration is done here.
		setProperty(ctx, SYSTEMID,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.systemId</code> attribute. 
	 * @param value the systemId - ImportConfig.system_id to use for this import.
	 */
	public void setSystemId(final String value)
	{
		setSystemId( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useAssetName</code> attribute.
	 * @return UseAssetName - - This field is set if we want to search asset by asset name by hybris media name in OTMM.
	 */
	public String getUseAssetName(final SessionContext ctx)
	{
		// A String, not a Boolean. Whether a given text counts as "set" is decided by whoever
		// reads it; nothing here normalizes it.
		return (String)getProperty( ctx, USEASSETNAME);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useAssetName</code> attribute.
	 * @return UseAssetName - - This field is set if we want to search asset by asset name by hybris media name in OTMM.
	 */
	public String getUseAssetName()
	{
		return getUseAssetName( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useAssetName</code> attribute. 
	 * @param value the useAssetName - - This field is set if we want to search asset by asset name by hybris media name in OTMM.
	 */
	public void setUseAssetName(final SessionContext ctx, final String value)
	{
		// Any text, including values that look like false, is stored as given.
		setProperty(ctx, USEASSETNAME,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useAssetName</code> attribute. 
	 * @param value the useAssetName - - This field is set if we want to search asset by asset name by hybris media name in OTMM.
	 */
	public void setUseAssetName(final String value)
	{
		setUseAssetName( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useEAN</code> attribute.
	 * @return UseEAN - This field is set if we want to search asset by EAN by hybris media name in OTMM.
	 */
	public String getUseEAN(final SessionContext ctx)
	{
		// A String flag like useAssetName. Its truth value is up to the reader, and this class
		// applies no parsing.
		return (String)getProperty( ctx, USEEAN);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useEAN</code> attribute.
	 * @return UseEAN - This field is set if we want to search asset by EAN by hybris media name in OTMM.
	 */
	public String getUseEAN()
	{
		return getUseEAN( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useEAN</code> attribute. 
	 * @param value the useEAN - This field is set if we want to search asset by EAN by hybris media name in OTMM.
	 */
	public void setUseEAN(final SessionContext ctx, final String value)
	{
		// Stored as given; null clears it.
		setProperty(ctx, USEEAN,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useEAN</code> attribute. 
	 * @param value the useEAN - This field is set if we want to search asset by EAN by hybris media name in OTMM.
	 */
	public void setUseEAN(final String value)
	{
		setUseEAN( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute.
	 * @return UseLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public Boolean isUseLatestVersion(final SessionContext ctx)
	{
		// Null when unset; the cast throws if a non-Boolean was stored.
		return (Boolean)getProperty( ctx, USELATESTVERSION);
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute.
	 * @return UseLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public Boolean isUseLatestVersion()
	{
		return isUseLatestVersion( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @return the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public boolean isUseLatestVersionAsPrimitive(final SessionContext ctx)
	{
		final Boolean value = isUseLatestVersion( ctx );
		// Unset reads as false, the same as an explicit false.
		return value != null ? value.booleanValue() : false;
	}
	/**
	 * <i>Generated method</i> - Getter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @return the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public boolean isUseLatestVersionAsPrimitive()
	{
		return isUseLatestVersionAsPrimitive( getSession().getSessionContext() );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @param value the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public void setUseLatestVersion(final SessionContext ctx, final Boolean value)
	{
		// Null clears the flag; the primitive overloads cannot do that.
		setProperty(ctx, USELATESTVERSION,value);
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @param value the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public void setUseLatestVersion(final Boolean value)
	{
		setUseLatestVersion( getSession().getSessionContext(), value );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @param value the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public void setUseLatestVersion(final SessionContext ctx, final boolean value)
	{
		// Boxes with Boolean.valueOf and delegates, so every setter ends in the same setProperty
		// call.
		setUseLatestVersion( ctx, Boolean.valueOf( value ) );
	}
	/**
	 * <i>Generated method</i> - Setter of the <code>AutoAssignCronJob.useLatestVersion</code> attribute. 
	 * @param value the useLatestVersion - If value is set to true, latest version of assets will be retrieved. Otherwise, assets atached to last version of parent will be fetched.
	 */
	public void setUseLatestVersion(final boolean value)
	{
		setUseLatestVersion( getSession().getSessionContext(), value );
	}
	
}
