/*
 * Asset operations, each taking a RestSecurityContext and returning a raw JAX-RS Response for the
 * caller to read.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.assets.representations.EditedAsset;
import com.weldero.mediamanager.restapi.params.SelectionContextParam;

import javax.ws.rs.core.Response;

public interface Assets extends OtmmResource
{

    Response getAsset(final String assetId, final OptionalParams optionalParams,
                      final RestSecurityContext restSecurityContext);

    /**
     * Several ids travel in one SelectionContextParam rather than as separate strings.
     */
    Response getAssets(final SelectionContextParam ids, final OptionalParams optionalParams,
                       final RestSecurityContext restSecurityContext);

    Response getContent(final String assetId, final OptionalParams optionalParams,
                        final RestSecurityContext restSecurityContext);

    /**
     * The only call here without OptionalParams; the changes come in the EditedAsset body.
     */
    Response updateMetadata(final String assetId, final EditedAsset editedAsset,
                            final RestSecurityContext restSecurityContext);

    /**
     * state is a plain String, and nothing in the signature limits its values.
     */
    Response updateState(final String assetId, final String state,
                         final OptionalParams optionalParams,
                         final RestSecurityContext restSecurityContext);

}
