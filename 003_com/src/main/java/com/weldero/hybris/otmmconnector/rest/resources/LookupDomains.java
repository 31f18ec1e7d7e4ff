/*
 * Single call that fetches one lookup domain by its domainId, returning a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import javax.ws.rs.core.Response;

public interface LookupDomains extends OtmmResource
{

    Response retrieveLookupDomain(final String domainId,
                                  final RestSecurityContext restSecurityContext);

}
