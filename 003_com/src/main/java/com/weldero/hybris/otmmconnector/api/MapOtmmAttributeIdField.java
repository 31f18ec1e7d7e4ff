/*
 * Maps an item type code and an asset to a list of attribute ids.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import java.util.List;

public interface MapOtmmAttributeIdField {
    List<String> map2AttributeId(String itemTypeCode, Asset asset);
}
