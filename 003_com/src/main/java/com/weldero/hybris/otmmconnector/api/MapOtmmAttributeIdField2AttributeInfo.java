/*
 * Like MapOtmmAttributeIdField, but it also takes a Locale and returns AttributeInfo objects
 * instead of bare ids.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import java.util.List;
import java.util.Locale;

public interface MapOtmmAttributeIdField2AttributeInfo {
    List<AttributeInfo> map2AttributeInfo(String itemTypeCode, Locale locale, final Asset asset);
}
