/*
 * Tracks the state of one OTMM asset assignment to an item attribute. It stores the item and
 * attribute, the catalog and product they belong to, and the OTMM asset with its original. It also
 * holds file facts such as MIME type, content type and size, an export job id, status and sync
 * directory, two version flags, the selected asset delivery and free-form parameters. Every
 * accessor forwards its qualifier constant to the inherited property store, so values persist only
 * when the model is saved.
 */
package com.weldero.hybris.otmmconnector.model;

import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type OtmmAssignmentStatus.
 */
public class OtmmAssignmentStatusModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmAssignmentStatus";
	public static final String OTMMITEM = "otmmItem";
	public static final String OTMMATTRIBUTEID = "otmmAttributeId";
	public static final String OTMMATTRIBUTEKEY = "otmmAttributeKey";
	public static final String OTMMCATALOGID = "otmmCatalogId";
	public static final String OTMMCATID = "otmmCatId";
	public static final String OTMMCATVERSION = "otmmCatVersion";
	public static final String OTMMPRODUCTCODE = "otmmProductCode";
	public static final String OTMMCUSTOMKEYWORD = "otmmCustomKeyword";
	public static final String OTMMASSETID = "otmmAssetId";
	public static final String OTMMORIGINALASSETID = "otmmOriginalAssetId";
	public static final String OTMMMIMETYPE = "otmmMimeType";
	public static final String OTMMMODELTYPE = "otmmModelType";
	public static final String OTMMASSETNAME = "otmmAssetName";
	public static final String OTMMSTATUS = "otmmStatus";
	public static final String OTMMJOBID = "otmmJobId";
	public static final String OTMMSYNCDIR = "otmmSyncDir";
	public static final String OTMMCONTENTTYPE = "otmmContentType";
	public static final String OTMMSIZEINBYTES = "otmmSizeInBytes";
	public static final String OTMMUSELATESTVERSION = "otmmUseLatestVersion";
	public static final String OTMMVERSIONUPDATE = "otmmVersionUpdate";
	public static final String OTMMSELECTEDASSETDELIVERY = "otmmSelectedAssetDelivery";
	public static final String OTMMPARAMETERS = "otmmParameters";

	public ItemModel getOtmmItem()
	{
		return getProperty(OTMMITEM);
	}

	public void setOtmmItem(final ItemModel value)
	{
		setProperty(OTMMITEM, value);
	}

	public String getOtmmAttributeId()
	{
		return getProperty(OTMMATTRIBUTEID);
	}

	public void setOtmmAttributeId(final String value)
	{
		setProperty(OTMMATTRIBUTEID, value);
	}

	/**
	 * The attribute key is a separate string from otmmAttributeId; the accessors store both as
	 * given and derive neither from the other.
	 */
	public String getOtmmAttributeKey()
	{
		return getProperty(OTMMATTRIBUTEKEY);
	}

	public void setOtmmAttributeKey(final String value)
	{
		setProperty(OTMMATTRIBUTEKEY, value);
	}

	/**
	 * The catalog context is kept as plain strings in otmmCatalogId, otmmCatId and otmmCatVersion,
	 * not as a catalog version reference. These values are therefore not resolved or checked
	 * against existing catalogs here.
	 */
	public String getOtmmCatalogId()
	{
		return getProperty(OTMMCATALOGID);
	}

	public void setOtmmCatalogId(final String value)
	{
		setProperty(OTMMCATALOGID, value);
	}

	public String getOtmmCatId()
	{
		return getProperty(OTMMCATID);
	}

	public void setOtmmCatId(final String value)
	{
		setProperty(OTMMCATID, value);
	}

	public String getOtmmCatVersion()
	{
		return getProperty(OTMMCATVERSION);
	}

	public void setOtmmCatVersion(final String value)
	{
		setProperty(OTMMCATVERSION, value);
	}

	public String getOtmmProductCode()
	{
		return getProperty(OTMMPRODUCTCODE);
	}

	public void setOtmmProductCode(final String value)
	{
		setProperty(OTMMPRODUCTCODE, value);
	}

	public String getOtmmCustomKeyword()
	{
		return getProperty(OTMMCUSTOMKEYWORD);
	}

	public void setOtmmCustomKeyword(final String value)
	{
		setProperty(OTMMCUSTOMKEYWORD, value);
	}

	public String getOtmmAssetId()
	{
		return getProperty(OTMMASSETID);
	}

	public void setOtmmAssetId(final String value)
	{
		setProperty(OTMMASSETID, value);
	}

	public String getOtmmOriginalAssetId()
	{
		return getProperty(OTMMORIGINALASSETID);
	}

	public void setOtmmOriginalAssetId(final String value)
	{
		setProperty(OTMMORIGINALASSETID, value);
	}

	public String getOtmmMimeType()
	{
		return getProperty(OTMMMIMETYPE);
	}

	public void setOtmmMimeType(final String value)
	{
		setProperty(OTMMMIMETYPE, value);
	}

	public String getOtmmModelType()
	{
		return getProperty(OTMMMODELTYPE);
	}

	public void setOtmmModelType(final String value)
	{
		setProperty(OTMMMODELTYPE, value);
	}

	public String getOtmmAssetName()
	{
		return getProperty(OTMMASSETNAME);
	}

	public void setOtmmAssetName(final String value)
	{
		setProperty(OTMMASSETNAME, value);
	}

	/**
	 * The status is an OpentextExportJobStatus value. Setting it changes no other attribute;
	 * otmmJobId and otmmSyncDir are written separately.
	 */
	public OpentextExportJobStatus getOtmmStatus()
	{
		return getProperty(OTMMSTATUS);
	}

	public void setOtmmStatus(final OpentextExportJobStatus value)
	{
		setProperty(OTMMSTATUS, value);
	}

	public String getOtmmJobId()
	{
		return getProperty(OTMMJOBID);
	}

	public void setOtmmJobId(final String value)
	{
		setProperty(OTMMJOBID, value);
	}

	public String getOtmmSyncDir()
	{
		return getProperty(OTMMSYNCDIR);
	}

	public void setOtmmSyncDir(final String value)
	{
		setProperty(OTMMSYNCDIR, value);
	}

	/**
	 * Typed String here, while AssetAssignmentSpecModel stores otmmContentType as the
	 * OtmmContentType type. Moving a value between the two needs an explicit conversion between
	 * that type and a string.
	 */
	public String getOtmmContentType()
	{
		return getProperty(OTMMCONTENTTYPE);
	}

	public void setOtmmContentType(final String value)
	{
		setProperty(OTMMCONTENTTYPE, value);
	}

	/**
	 * Returns a boxed Long. A size above Integer.MAX_VALUE, such as 3,000,000,000 bytes, fits here
	 * but is cut short if cast to int. Unboxing an unset value throws NullPointerException.
	 */
	public Long getOtmmSizeInBytes()
	{
		return getProperty(OTMMSIZEINBYTES);
	}

	public void setOtmmSizeInBytes(final Long value)
	{
		setProperty(OTMMSIZEINBYTES, value);
	}

	public Boolean getOtmmUseLatestVersion()
	{
		return getProperty(OTMMUSELATESTVERSION);
	}

	public void setOtmmUseLatestVersion(final Boolean value)
	{
		setProperty(OTMMUSELATESTVERSION, value);
	}

	/**
	 * Returns a boxed Boolean that is separate from otmmUseLatestVersion. Unboxing either flag
	 * when it is unset throws NullPointerException.
	 */
	public Boolean getOtmmVersionUpdate()
	{
		return getProperty(OTMMVERSIONUPDATE);
	}

	public void setOtmmVersionUpdate(final Boolean value)
	{
		setProperty(OTMMVERSIONUPDATE, value);
	}

	/**
	 * The declared type is OtmmAssetDeliveryModel, and the value can be any of its subclasses.
	 * Casting it to UrlDeliveryModel, MediaDeliveryServiceModel or ContentByExportDeliveryModel
	 * throws ClassCastException if it is a different one.
	 */
	public OtmmAssetDeliveryModel getOtmmSelectedAssetDelivery()
	{
		return getProperty(OTMMSELECTEDASSETDELIVERY);
	}

	public void setOtmmSelectedAssetDelivery(final OtmmAssetDeliveryModel value)
	{
		setProperty(OTMMSELECTEDASSETDELIVERY, value);
	}

	public String getOtmmParameters()
	{
		return getProperty(OTMMPARAMETERS);
	}

	public void setOtmmParameters(final String value)
	{
		setProperty(OTMMPARAMETERS, value);
	}
}
