/*
 * Holds the settings for one AutoAssignCronJob run as item attributes, next to the attributes the
 * cron job type inherits. The settings are the catalog version to work on, limits such as maximum
 * assets, age in days, thread count and maximum failed size, and the names of the OTMM fields that
 * give product, system, attribute and locale ids. Each accessor forwards its qualifier constant to
 * the inherited property store. A value set here reaches the database only when the model is
 * saved.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cronjob.model.CronJobModel;

/**
 * Generated model class for type AutoAssignCronJob.
 */
public class AutoAssignCronJobModel extends CronJobModel
{
	/**
	 * Type code under which the platform registers this item type; type lookups and queries use
	 * it, while the qualifier constants below each name one attribute.
	 */
	public static final String _TYPECODE = "AutoAssignCronJob";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String MAXASSETS = "maxAssets";
	public static final String CUSTOMKEYWORD = "customKeyword";
	public static final String USELATESTVERSION = "useLatestVersion";
	public static final String OTMMFOLDERID = "otmmFolderId";
	public static final String AGEINDAYS = "ageInDays";
	public static final String NUMTHREADS = "numThreads";
	public static final String OTMMMODELID = "otmmModelId";
	public static final String OTMMASSIGNEDFIELDNAME = "otmmAssignedFieldName";
	public static final String OTMMPRODUCTIDFIELDNAME = "otmmProductIdFieldName";
	public static final String OTMMISPRODUCTIDINHERITED = "otmmIsProductIdInherited";
	public static final String OTMMATTRIBUTEIDFIELDNAME = "otmmAttributeIdFieldName";
	public static final String OTMMLOCALEFIELDNAME = "otmmLocaleFieldName";
	public static final String OTMMSYSTEMIDFIELDNAME = "otmmSystemIdFieldName";
	public static final String OTMMISSYSTEMIDINHERITED = "otmmIsSystemIdInherited";
	public static final String SYSTEMID = "systemId";
	public static final String USEEAN = "useEAN";
	public static final String USEASSETNAME = "useAssetName";
	public static final String MAXFAILEDSIZE = "maxFailedSize";
	public static final String REMOVENONOPENTEXTMEDIA = "removeNonOpenTextMedia";

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}

	/**
	 * Returns a boxed Integer, so assigning the result to an int throws NullPointerException when
	 * the attribute holds no value. The getters for ageInDays and numThreads behave the same way.
	 */
	public Integer getMaxAssets()
	{
		return getProperty(MAXASSETS);
	}

	public void setMaxAssets(final Integer value)
	{
		setProperty(MAXASSETS, value);
	}

	public String getCustomKeyword()
	{
		return getProperty(CUSTOMKEYWORD);
	}

	public void setCustomKeyword(final String value)
	{
		setProperty(CUSTOMKEYWORD, value);
	}

	/**
	 * Returns a boxed Boolean; Boolean.TRUE.equals on the result treats an unset value as false
	 * instead of failing on unboxing. removeNonOpenTextMedia has the same type.
	 */
	public Boolean getUseLatestVersion()
	{
		return getProperty(USELATESTVERSION);
	}

	public void setUseLatestVersion(final Boolean value)
	{
		setProperty(USELATESTVERSION, value);
	}

	public String getOtmmFolderId()
	{
		return getProperty(OTMMFOLDERID);
	}

	public void setOtmmFolderId(final String value)
	{
		setProperty(OTMMFOLDERID, value);
	}

	public Integer getAgeInDays()
	{
		return getProperty(AGEINDAYS);
	}

	public void setAgeInDays(final Integer value)
	{
		setProperty(AGEINDAYS, value);
	}

	public Integer getNumThreads()
	{
		return getProperty(NUMTHREADS);
	}

	public void setNumThreads(final Integer value)
	{
		setProperty(NUMTHREADS, value);
	}

	public String getOtmmModelId()
	{
		return getProperty(OTMMMODELID);
	}

	public void setOtmmModelId(final String value)
	{
		setProperty(OTMMMODELID, value);
	}

	public String getOtmmAssignedFieldName()
	{
		return getProperty(OTMMASSIGNEDFIELDNAME);
	}

	public void setOtmmAssignedFieldName(final String value)
	{
		setProperty(OTMMASSIGNEDFIELDNAME, value);
	}

	public String getOtmmProductIdFieldName()
	{
		return getProperty(OTMMPRODUCTIDFIELDNAME);
	}

	public void setOtmmProductIdFieldName(final String value)
	{
		setProperty(OTMMPRODUCTIDFIELDNAME, value);
	}

	/**
	 * Typed String although the name reads like a flag. The accessor does no parsing, so turning a
	 * value such as "true" into a boolean is left to the caller. useEAN, useAssetName and
	 * otmmIsSystemIdInherited are Strings in the same way.
	 */
	public String getOtmmIsProductIdInherited()
	{
		return getProperty(OTMMISPRODUCTIDINHERITED);
	}

	public void setOtmmIsProductIdInherited(final String value)
	{
		setProperty(OTMMISPRODUCTIDINHERITED, value);
	}

	public String getOtmmAttributeIdFieldName()
	{
		return getProperty(OTMMATTRIBUTEIDFIELDNAME);
	}

	public void setOtmmAttributeIdFieldName(final String value)
	{
		setProperty(OTMMATTRIBUTEIDFIELDNAME, value);
	}

	public String getOtmmLocaleFieldName()
	{
		return getProperty(OTMMLOCALEFIELDNAME);
	}

	public void setOtmmLocaleFieldName(final String value)
	{
		setProperty(OTMMLOCALEFIELDNAME, value);
	}

	public String getOtmmSystemIdFieldName()
	{
		return getProperty(OTMMSYSTEMIDFIELDNAME);
	}

	public void setOtmmSystemIdFieldName(final String value)
	{
		setProperty(OTMMSYSTEMIDFIELDNAME, value);
	}

	public String getOtmmIsSystemIdInherited()
	{
		return getProperty(OTMMISSYSTEMIDINHERITED);
	}

	public void setOtmmIsSystemIdInherited(final String value)
	{
		setProperty(OTMMISSYSTEMIDINHERITED, value);
	}

	public String getSystemId()
	{
		return getProperty(SYSTEMID);
	}

	public void setSystemId(final String value)
	{
		setProperty(SYSTEMID, value);
	}

	public String getUseEAN()
	{
		return getProperty(USEEAN);
	}

	public void setUseEAN(final String value)
	{
		setProperty(USEEAN, value);
	}

	public String getUseAssetName()
	{
		return getProperty(USEASSETNAME);
	}

	public void setUseAssetName(final String value)
	{
		setProperty(USEASSETNAME, value);
	}

	/**
	 * Also a String, though the name reads as a limit. Integer.parseInt on it throws
	 * NumberFormatException for null or non-numeric text, so code that converts it has to handle
	 * that case.
	 */
	public String getMaxFailedSize()
	{
		return getProperty(MAXFAILEDSIZE);
	}

	public void setMaxFailedSize(final String value)
	{
		setProperty(MAXFAILEDSIZE, value);
	}

	public Boolean getRemoveNonOpenTextMedia()
	{
		return getProperty(REMOVENONOPENTEXTMEDIA);
	}

	public void setRemoveNonOpenTextMedia(final Boolean value)
	{
		setProperty(REMOVENONOPENTEXTMEDIA, value);
	}
}
