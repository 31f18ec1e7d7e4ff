/*
 * Immutable holder for an item, an attribute id, an optional locale and an optional sub item. The
 * constructor checks the required arguments before any field is set, so no half-built instance
 * exists.
 */
package com.weldero.hybris.otmmconnector.api.uploadandassigncontext;

import de.hybris.platform.core.model.ItemModel;

import java.util.Locale;

public class ItemToBeAssigned
{
	private final ItemModel itemModel;
	private final String attributeId;
	private final Locale attributeLocale;
	private final ItemModel subItem;

	public ItemToBeAssigned(final ItemModel itemModel, final String attributeId, final Locale attributeLocale, final ItemModel subItem)
	{
		// The item and the attribute id are required; the locale and the sub item may be null.
		if (itemModel == null)
		{
			throw new IllegalArgumentException("itemModel is null");
		}

		if (attributeId == null)
		{
			throw new IllegalArgumentException("attributeId is null");
		}

		// The null check must come first, or isEmpty would throw NullPointerException instead of
		// IllegalArgumentException. A whitespace-only id such as " " still passes.
		if (attributeId.isEmpty())
		{
			throw new IllegalArgumentException("attributeId is an empty string");
		}

		this.itemModel = itemModel;
		this.attributeId = attributeId;
		this.attributeLocale = attributeLocale;
		this.subItem = subItem;
	}

	public ItemModel getItemModel()
	{
		return itemModel;
	}

	public String getAttributeId()
	{
		return attributeId;
	}

	public Locale getAttributeLocale()
	{
		// might be null if not provided during construction, allowed
		return attributeLocale;
	}

	/**
	 * @return the itemModel this itemModel should be assigned to
	 */
	public ItemModel getSubItem()
	{
		return subItem;
	}

	@Override
	public String toString()
	{
		// Only the attribute id is wrapped in single quotes; null locale or sub item print as
		// null.
		return new StringBuilder("ItemToBeAssigned{").append("itemModel=").append(this.itemModel).append(", attributeId='")
				.append(this.attributeId).append('\'').append(", attributeLocale=").append(this.attributeLocale).append(", subItem=")
				.append(this.subItem).append('}').toString();
	}
}
