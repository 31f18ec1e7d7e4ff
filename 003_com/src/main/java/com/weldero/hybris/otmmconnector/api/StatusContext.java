/*
 * Data handed to StatusHandler callbacks: the asset, phase, job, item and attribute concerned, an
 * error code, message and detail map, and REST access to the asset.
 */
package com.weldero.hybris.otmmconnector.api;

import com.eldanex.asset.Asset;

import java.io.IOException;
import java.util.Map;

public interface StatusContext extends RuntimeContext {

    String getAssetName();

    String getAssetId();

    ErrorCode getErrorCode();

    Phase getPhase();

    String getErrorMessage();

    String getOtmmJobId();

    String getAttributeId();

    String getItemPk();

    Map<String, String> getErrorDetails();

    Asset retrieveAssetViaOtmmRestAPI() throws IOException;
}
