/*
 * Identifies one attribute on one item by its primary key and attribute id.
 */
package com.weldero.hybris.otmmconnector.api;

import de.hybris.platform.core.PK;

public interface ItemAttribute {
    PK getItemPk();

    String getAttributeId();
}
