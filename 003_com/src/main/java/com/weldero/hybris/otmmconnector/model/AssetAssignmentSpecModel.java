/*
 * Gives typed access to one AssetAssignmentSpec item. Each getter and setter passes its qualifier
 * constant to the inherited property store, so values are read from and written to the item's
 * attributes, not to fields of this class. A spec ties a content type and a composed item type to
 * one explicit attribute. It also holds an ordered list of asset delivery definitions and a list
 * of further specs of the same type.
 */
package com.weldero.hybris.otmmconnector.model;

import com.weldero.hybris.otmmconnector.enums.OtmmContentType;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import java.util.List;

/**
 * Generated model class for type AssetAssignmentSpec.
 */
public class AssetAssignmentSpecModel extends ItemModel
{
	public static final String _TYPECODE = "AssetAssignmentSpec";
	public static final String OTMMCONTENTTYPE = "otmmContentType";
	public static final String OTMMITEMTYPE = "otmmItemType";
	public static final String OTMMEXPLICITATTRIBUTE = "otmmExplicitAttribute";
	public static final String OTMMASSETDELIVERYDEFINITIONS = "otmmAssetDeliveryDefinitions";
	public static final String OTMMIMPLICITATTRIBUTES = "otmmImplicitAttributes";

	public OtmmContentType getOtmmContentType()
	{
		return getProperty(OTMMCONTENTTYPE);
	}

	public void setOtmmContentType(final OtmmContentType value)
	{
		setProperty(OTMMCONTENTTYPE, value);
	}

	public ComposedTypeModel getOtmmItemType()
	{
		return getProperty(OTMMITEMTYPE);
	}

	public void setOtmmItemType(final ComposedTypeModel value)
	{
		setProperty(OTMMITEMTYPE, value);
	}

	public AttributeDescriptorModel getOtmmExplicitAttribute()
	{
		return getProperty(OTMMEXPLICITATTRIBUTE);
	}

	public void setOtmmExplicitAttribute(final AttributeDescriptorModel value)
	{
		setProperty(OTMMEXPLICITATTRIBUTE, value);
	}

	public List<OtmmAssetDeliveryModel> getOtmmAssetDeliveryDefinitions()
	{
		return getProperty(OTMMASSETDELIVERYDEFINITIONS);
	}

	public void setOtmmAssetDeliveryDefinitions(final List<OtmmAssetDeliveryModel> value)
	{
		setProperty(OTMMASSETDELIVERYDEFINITIONS, value);
	}

	/**
	 * Elements are specs of this same type, so a spec can hold further specs. Each of those has
	 * its own content type, explicit attribute and deliveries.
	 */
	public List<AssetAssignmentSpecModel> getOtmmImplicitAttributes()
	{
		return getProperty(OTMMIMPLICITATTRIBUTES);
	}

	public void setOtmmImplicitAttributes(final List<AssetAssignmentSpecModel> value)
	{
		setProperty(OTMMIMPLICITATTRIBUTES, value);
	}
}
