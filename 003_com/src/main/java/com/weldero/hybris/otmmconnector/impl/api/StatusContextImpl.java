/*
 * Carries the status of a processing phase: an optional error code and message, a copy of the
 * error details, and the user id inherited from RuntimeContextImpl. Asset name, asset id, job id,
 * attribute id and item PK are not stored here. They are read from the ContextInfo on each call.
 * Fetching the full asset is passed to the CachingAssetRetriever. The short constructor builds a
 * context with no error code, message or details.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.api.StatusContext;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Status context of a phase, with optional error code, message and details.
 * 
 */
public class StatusContextImpl extends RuntimeContextImpl implements StatusContext
{
    private ErrorCode errorCode;
    private Phase phase;
    private String message;
    private ContextInfo contextInfo;
    private Map<String, String> errorDetails;
    private CachingAssetRetriever assetRetriever;

    public StatusContextImpl(ErrorCode errorCode, Phase phase, String message, ContextInfo contextInfo, OtmmSession otmmSession,
            Map<String, String> errorDetails, final CachingAssetRetriever assetRetriever)
    {
        super(otmmSession);
        this.errorCode = errorCode;
        this.phase = phase;
        this.message = message;
        this.contextInfo = contextInfo;
        // The details map is copied, so later changes to the caller's map don't reach this
        // context, and null becomes an empty map so getErrorDetails never returns null.
        if(errorDetails != null)
        {
            this.errorDetails = new HashMap<String, String>(errorDetails);
        }
        else
        {
            this.errorDetails = Collections.emptyMap();
        }
        this.assetRetriever = assetRetriever;
    }

    public StatusContextImpl(Phase phase, ContextInfo context, OtmmSession otmmSession, CachingAssetRetriever assetRetriever)
    {
        // The nulls go to the main constructor, where the null details become an empty map.
        this(null, phase, null, context, otmmSession, null, assetRetriever);
    }

    @Override
    public ErrorCode getErrorCode()
    {
        return errorCode;
    }

    @Override
    public Phase getPhase()
    {
        return phase;
    }

    @Override
    public String getErrorMessage()
    {
        return message;
    }

    @Override
    public String getAssetName()
    {
        // These getters need a non-null contextInfo, and none of them checks for it.
        return contextInfo.getAssetName();
    }

    @Override
    public String getAssetId()
    {
        return contextInfo.getAssetId();
    }

    @Override
    public String getOtmmJobId()
    {
        return contextInfo.getJobId();
    }

    @Override
    public String getAttributeId()
    {
        return contextInfo.getAttributeId();
    }

    @Override
    public String getItemPk()
    {
        return contextInfo.getItemPk();
    }

    @Override
    public Map<String, String> getErrorDetails()
    {
        // Read-only view, so callers cannot change the stored copy.
        return Collections.unmodifiableMap(errorDetails);
    }

    @Override
    public Asset retrieveAssetViaOtmmRestAPI() throws IOException
    {
        // Passed straight to the retriever, so any caching happens there.
        return this.assetRetriever.retrieveAsset();
    }

}
