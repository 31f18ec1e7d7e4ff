/*
 * Reads security policies, either all at once or one by policyID, returning a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import javax.ws.rs.core.Response;

public interface SecurityPolicies extends OtmmResource
{

    Response getAllSecurityPolicies(final String _opFilter,
                                    final RestSecurityContext restSecurityContext);

    /**
     * _opFilter comes before policyID here, unlike Folders.getFolder where the id leads.
     */
    Response getSecurityPolicy(final String _opFilter,
                               final String policyID,
                               final RestSecurityContext restSecurityContext);

}
