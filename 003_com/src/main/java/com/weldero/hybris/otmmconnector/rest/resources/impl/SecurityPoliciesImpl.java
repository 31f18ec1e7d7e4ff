/*
 * Client for the OTMM securitypolicies resource. It lists all policies or fetches one by id, and
 * each time it passes filter_user_editable_policies as the only query parameter. Both calls log
 * their entry at trace level and wrap failures in OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.SecurityPolicies;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.text.MessageFormat;

import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SecurityPoliciesImpl extends OtmmResourceImpl implements SecurityPolicies {
    
    private static final Log LOG = LogFactory.getLog(SecurityPoliciesImpl.class);

    private static final String RESOURCE_PATH = "securitypolicies";

    public SecurityPoliciesImpl(String baseUrl) {
        super(baseUrl, RESOURCE_PATH);
    }

    @Override
    public Response getAllSecurityPolicies(String filter_user_editable_policies, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getAllSecurityPolicies(String):ENTER: filter_user_editable_policies=").append(filter_user_editable_policies).append("; userId=").append(secCtx.getUserId())
                                                                                                                .toString());
        }
        // getQueryOrFormParams drops a null filter, so the request then carries no query string.
        final String[] queryParamNames = new String[] { "filter_user_editable_policies" };
        final String[] queryParamValues = new String[] { filter_user_editable_policies };
        try {
            // The empty sub-path targets the collection itself, otmmapi/v3/securitypolicies/ or
            // its v4 form.
            return super.callGetResource("", queryParamNames, queryParamValues, secCtx);
        } catch (Exception e) {
            LOG.error("getAllSecurityPolicies(String):", e);
            throw new OtmmRuntimeException(e);
        }
    }

    @Override
    public Response getSecurityPolicy(String securityPolicyId, String filter_user_editable_policies, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("getSecurityPolicy(String,String):ENTER: securityPolicyId=").append(securityPolicyId)
                                                                                                    .append("; filter_user_editable_policies=").append(filter_user_editable_policies)
                                                                                                    .append("; userId=").append(secCtx.getUserId()).toString());
        }
        // MessageFormat with a single String argument yields the id unchanged, so "42" requests
        // securitypolicies/42.
        final String path = MessageFormat.format("{0}", securityPolicyId);
        final String[] queryParamNames = new String[] { "filter_user_editable_policies" };
        final String[] queryParamValues = new String[] { filter_user_editable_policies };
        try {
            return super.callGetResource(path, queryParamNames, queryParamValues, secCtx);
        } catch (Exception e) {
            LOG.error("getSecurityPolicy(String,String):", e);
            throw new OtmmRuntimeException(e);
        }
    }

}
