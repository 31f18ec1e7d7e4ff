/*
 * Lazily fetches one asset through the facade and caches it, so several contexts sharing one
 * retriever make a single request. Both methods lock the same monitor, so a fetch and a clear
 * never overlap.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.eldanex.asset.Asset;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssetResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;

import java.io.IOException;

/**
 * Fetches an OTMM asset through the facade on first use and keeps it until the cache is cleared.
 */
public class CachingAssetRetriever {

    private final String assetId;
    private final OTMMFacade oTMMFacade;
    private Asset asset;

    public CachingAssetRetriever(final String assetId, final OTMMFacade oTMMFacade) {
        this.assetId = assetId;
        this.oTMMFacade = oTMMFacade;
    }

    public synchronized Asset retrieveAsset() throws IOException {
        if (asset == null) {
            final AssetRequestDTO request = new AssetRequestDTO();
            request.setAssetId(assetId);
            final AssetResponseExDTO response = oTMMFacade.getAssetEx(request);
            // On failure the asset stays null, so the next call tries again; the response's
            // description goes into the message.
            if (response.getResult() != StatusEnum.SUCCESS) {
                throw new IOException("Could not retrieve OTMM asset " + assetId + ": " + response.getResultDescription());
            }
            asset = response.getAsset();
        }
        return asset;
    }

    public synchronized void clearCache() {
        // The next retrieveAsset call fetches afresh.
        asset = null;
    }
}
