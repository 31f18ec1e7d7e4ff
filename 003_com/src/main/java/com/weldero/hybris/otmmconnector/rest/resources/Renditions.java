/*
 * Rendition calls by asset id. createRendition sends a Jersey FormDataMultiPart body, while
 * getRendition takes OptionalParams, and both return a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataMultiPart;

public interface Renditions extends OtmmResource
{

    Response createRendition(final String assetId,
                             final FormDataMultiPart formDataMultiPart,
                             final RestSecurityContext restSecurityContext);

    Response getRendition(final String assetId,
                          final OptionalParams optionalParams,
                          final RestSecurityContext restSecurityContext);

}
