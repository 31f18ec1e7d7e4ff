/*
 * Points at an item by primary key and back to the OpenText media it was assigned from.
 * OpenTextMediaModel.getAssignedTo returns lists of these references.
 */
package com.weldero.hybris.otmmconnector.model;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;

/**
 * Generated model class for type OtmmItemReference.
 */
public class OtmmItemReferenceModel extends ItemModel
{
	public static final String _TYPECODE = "OtmmItemReference";
	public static final String ITEMPK = "itemPk";
	public static final String ASSIGNEDFROM = "assignedFrom";

	/**
	 * Returns a PK value, not a model reference, so this getter does not load the item it points
	 * to.
	 */
	public PK getItemPk()
	{
		return getProperty(ITEMPK);
	}

	public void setItemPk(final PK value)
	{
		setProperty(ITEMPK, value);
	}

	public OpenTextMediaModel getAssignedFrom()
	{
		return getProperty(ASSIGNEDFROM);
	}

	public void setAssignedFrom(final OpenTextMediaModel value)
	{
		setProperty(ASSIGNEDFROM, value);
	}
}
