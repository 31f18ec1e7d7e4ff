/*
 * Base for visitor elements holding a value read from an item attribute; it keeps the owning item
 * and attribute id so visitors know where the value came from.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;

public abstract class AbstractAttributeModelElement<T> extends AbstractModelElement<T> implements ModelElement<T> {
	private ItemModel item;
	private String attributeId;
	public AbstractAttributeModelElement(T model, ItemModel item, String attributeId) {
		super(model);
		this.item = item;
		this.attributeId = attributeId;
	}

	public ItemModel getItem() {
		return item;
	}

	public String getAttributeId() {
		return attributeId;
	}
}
