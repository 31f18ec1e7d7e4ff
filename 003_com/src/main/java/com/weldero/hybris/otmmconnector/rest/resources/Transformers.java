/*
 * Single call that lists transformers, taking OptionalParams and a RestSecurityContext and
 * returning a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import javax.ws.rs.core.Response;

public interface Transformers extends OtmmResource
{

    Response getTransformers(final OptionalParams optionalParams,
                             final RestSecurityContext restSecurityContext);

}
