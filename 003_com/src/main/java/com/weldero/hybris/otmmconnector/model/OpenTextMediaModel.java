/*
 * Extends the platform media item with OTMM data. This covers the asset id and original asset id,
 * the asset name, the latest-version flag, the assignment type, the URL, the rendition set and
 * parameters. It also holds the chosen asset delivery, both by name and by reference, and the item
 * references the media is assigned to. Every accessor except the thumbnail URL passes its
 * qualifier to the stored property calls; the thumbnail URL goes through the dynamic property
 * calls instead.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.core.model.media.MediaModel;
import java.util.List;

/**
 * Generated model class for type OpenTextMedia.
 */
public class OpenTextMediaModel extends MediaModel
{
	public static final String _TYPECODE = "OpenTextMedia";
	public static final String OTMMASSETID = "otmmAssetId";
	public static final String OTMMORIGINALASSETID = "otmmOriginalAssetId";
	public static final String OTMMASSETNAME = "otmmAssetName";
	public static final String OTMMUSELATESTVERSION = "otmmUseLatestVersion";
	public static final String OTMMASSIGNMENTTYPE = "otmmAssignmentType";
	public static final String OTMMURL = "otmmUrl";
	public static final String OTMMRENDITIONSET = "otmmRenditionSet";
	public static final String OTMMPARAMETERS = "otmmParameters";
	public static final String OTMMASSETDELIVERYNAME = "otmmAssetDeliveryName";
	public static final String OTMMASSETDELIVERY = "otmmAssetDelivery";
	public static final String OTMMTHUMBNAILURL = "otmmThumbnailUrl";
	public static final String ASSIGNEDTO = "assignedTo";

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

	public String getOtmmAssetName()
	{
		return getProperty(OTMMASSETNAME);
	}

	public void setOtmmAssetName(final String value)
	{
		setProperty(OTMMASSETNAME, value);
	}

	public Boolean getOtmmUseLatestVersion()
	{
		return getProperty(OTMMUSELATESTVERSION);
	}

	public void setOtmmUseLatestVersion(final Boolean value)
	{
		setProperty(OTMMUSELATESTVERSION, value);
	}

	public String getOtmmAssignmentType()
	{
		return getProperty(OTMMASSIGNMENTTYPE);
	}

	public void setOtmmAssignmentType(final String value)
	{
		setProperty(OTMMASSIGNMENTTYPE, value);
	}

	public String getOtmmUrl()
	{
		return getProperty(OTMMURL);
	}

	public void setOtmmUrl(final String value)
	{
		setProperty(OTMMURL, value);
	}

	public String getOtmmRenditionSet()
	{
		return getProperty(OTMMRENDITIONSET);
	}

	public void setOtmmRenditionSet(final String value)
	{
		setProperty(OTMMRENDITIONSET, value);
	}

	public String getOtmmParameters()
	{
		return getProperty(OTMMPARAMETERS);
	}

	public void setOtmmParameters(final String value)
	{
		setProperty(OTMMPARAMETERS, value);
	}

	/**
	 * The delivery appears twice: as a name string here and as a reference under
	 * otmmAssetDelivery. The two setters are independent, so changing one does not update the
	 * other.
	 */
	public String getOtmmAssetDeliveryName()
	{
		return getProperty(OTMMASSETDELIVERYNAME);
	}

	public void setOtmmAssetDeliveryName(final String value)
	{
		setProperty(OTMMASSETDELIVERYNAME, value);
	}

	public OtmmAssetDeliveryModel getOtmmAssetDelivery()
	{
		return getProperty(OTMMASSETDELIVERY);
	}

	public void setOtmmAssetDelivery(final OtmmAssetDeliveryModel value)
	{
		setProperty(OTMMASSETDELIVERY, value);
	}

	/**
	 * Read through getDynamicProperty, so the value comes from the platform's dynamic attribute
	 * mechanism, not from a stored column of this item.
	 */
	public String getOtmmThumbnailUrl()
	{
		return getDynamicProperty(OTMMTHUMBNAILURL);
	}

	public void setOtmmThumbnailUrl(final String value)
	{
		setDynamicProperty(OTMMTHUMBNAILURL, value);
	}

	/**
	 * Each element is an OtmmItemReferenceModel, whose assignedFrom attribute can point back to a
	 * media of this type.
	 */
	public List<OtmmItemReferenceModel> getAssignedTo()
	{
		return getProperty(ASSIGNEDTO);
	}

	public void setAssignedTo(final List<OtmmItemReferenceModel> value)
	{
		setProperty(ASSIGNEDTO, value);
	}
}
