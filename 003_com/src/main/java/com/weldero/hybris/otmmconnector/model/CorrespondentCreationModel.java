/*
 * Holds one CorrespondentCreation record: a master object id, a catalog version, an error code and
 * an error message. Each value is read and written through the inherited property store under its
 * qualifier constant.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type CorrespondentCreation.
 */
public class CorrespondentCreationModel extends ItemModel
{
	public static final String _TYPECODE = "CorrespondentCreation";
	public static final String MASTEROBJECTID = "masterObjectId";
	public static final String CATALOGVERSION = "catalogVersion";
	public static final String ERRORCODE = "errorCode";
	public static final String ERRORMESSAGE = "errorMessage";

	public String getMasterObjectId()
	{
		return getProperty(MASTEROBJECTID);
	}

	public void setMasterObjectId(final String value)
	{
		setProperty(MASTEROBJECTID, value);
	}

	public CatalogVersionModel getCatalogVersion()
	{
		return getProperty(CATALOGVERSION);
	}

	public void setCatalogVersion(final CatalogVersionModel value)
	{
		setProperty(CATALOGVERSION, value);
	}

	/**
	 * Error code and error message are separate attributes, so setting one leaves the other as it
	 * was. Clearing a recorded failure therefore means setting both to null.
	 */
	public String getErrorCode()
	{
		return getProperty(ERRORCODE);
	}

	public void setErrorCode(final String value)
	{
		setProperty(ERRORCODE, value);
	}

	public String getErrorMessage()
	{
		return getProperty(ERRORMESSAGE);
	}

	public void setErrorMessage(final String value)
	{
		setProperty(ERRORMESSAGE, value);
	}
}
