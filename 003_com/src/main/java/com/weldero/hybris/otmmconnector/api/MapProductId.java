/*
 * Turns a first value and its asset into a list of product ids.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import java.util.List;

public interface MapProductId {
    List<String> mapProductId(String firstValue, Asset asset);
}
