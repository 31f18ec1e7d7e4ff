/*
 * Identifies one place a media is used: the item, and the attribute on that item that refers to
 * the media.
 */
package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.model.ItemModel;

public class MediaUsage {
    private ItemModel item;
    private String attributeId;

    public MediaUsage(final ItemModel item, final String attributeId) {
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
