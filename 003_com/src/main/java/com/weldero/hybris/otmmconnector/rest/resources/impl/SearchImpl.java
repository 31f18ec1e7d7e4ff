/*
 * Client for the OTMM search resource. The text search methods put keyword_query first, then the
 * caller's optional parameters, and send them to the text sub-path, as query parameters for GET or
 * as a form body for POST. Before either call, a search condition list given as an object is
 * replaced in the optional parameters by its URL-encoded JSON text, so it travels as a plain
 * string. Failures are logged and rethrown as OtmmRuntimeException.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Search;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.params.BaseParameter;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SearchImpl extends OtmmResourceImpl implements Search {
    
    private static final Log LOG = LogFactory.getLog(SearchImpl.class);

    private static final String RESOURCE_PATH = "search";
    
    // Replaces a non-string search condition list by its URL-encoded JSON form
    private void updateOptionalParams(OptionalParamsImpl optionalParams) throws UnsupportedEncodingException {
        // If no condition list is present, nothing changes. A value whose type is String is taken
        // as already prepared and left alone.
        if(optionalParams.get("search_condition_list")!=null) {
            OptionalParamsImpl.OptionalParam<?> sclp = optionalParams.get("search_condition_list");
            if(!sclp._type.isAssignableFrom(String.class)) {
                // URLEncoder writes spaces as '+' and literal plus signs as %2B, so the replace
                // affects only spaces. Example: {"a b":1} becomes %7B%22a%20b%22%3A1%7D. The put
                // writes into the caller's params object, so the caller sees the converted value
                // afterwards.
                optionalParams.put("search_condition_list", URLEncoder.encode(otmmMarshall((BaseParameter)sclp._value, MediaType.APPLICATION_JSON_TYPE), "UTF-8").replace("+", "%20"));
            }
        }
    }

    public SearchImpl(String baseUrl) {
        super(baseUrl, RESOURCE_PATH);
    }

    @Override
    public Response performTextSearchUsingGet(String keyword_query, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("performTextSearchUsingGet(String,OptionalParams):ENTER: keyword_query=").append(keyword_query).append("; userId=").append(secCtx.getUserId()).toString());
        }
        try {
            final List<String> allParamNames = new ArrayList<String>();
            final List<String> allParamValues = new ArrayList<String>();
            allParamNames.add("keyword_query");
            allParamValues.add(keyword_query);
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            // Runs before getNames and getValues are read, so the arrays receive the converted
            // string rather than the object.
            updateOptionalParams(ops);
            allParamNames.addAll(ops.getNames());
            allParamValues.addAll(ops.getValues());
            // keyword_query leads the arrays. For example, names {keyword_query, x} with values
            // {"car", null} send only keyword_query=car, because nulls are dropped.
            return super.callGetResource("/text", allParamNames.toArray(new String[allParamNames.size()]), allParamValues.toArray(new String[allParamValues.size()]), secCtx);
        } catch (Exception e) {
            LOG.error("performTextSearchUsingGet(String,OptionalParams):", e);
            throw new OtmmRuntimeException(e);
        }
    }

    @Override
    public Response performTextSearchUsingPost(String keyword_query, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("performTextSearchUsingPost(String,OptionalParams):ENTER: keyword_query=").append(keyword_query).append("; userId=").append(secCtx.getUserId())
                                                                                                                  .toString());
        }
        try {
            final List<String> allParamNames = new ArrayList<String>();
            final List<String> allParamValues = new ArrayList<String>();
            allParamNames.add("keyword_query");
            allParamValues.add(keyword_query);
            OptionalParamsImpl ops = (OptionalParamsImpl)optionalParams;
            updateOptionalParams(ops);
            allParamNames.addAll(ops.getNames());
            allParamValues.addAll(ops.getValues());
            // Takes the same parameters as the GET but posts them as an
            // application/x-www-form-urlencoded body, which also carries the X-Requested-By header
            // when a session exists.
            return super.callPostResource("/text", MediaType.APPLICATION_FORM_URLENCODED_TYPE, allParamNames.toArray(new String[allParamNames.size()]),
                                          allParamValues.toArray(new String[allParamValues.size()]), secCtx);
        } catch (Exception e) {
            LOG.error("performTextSearchUsingPost(String,OptionalParams):", e);
            throw new OtmmRuntimeException(e);
        }
    }

    @Override
    public Response performDatabaseSearchUsingGet(SearchConditionListParam search_condition_list, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        throw new OtmmRuntimeException("Not implemented yet!");
    }

    @Override
    public Response performDatabaseSearchUsingPost(SearchConditionListParam search_condition_list, OtmmResource.OptionalParams optionalParams, RestSecurityContext secCtx) {
        throw new OtmmRuntimeException("Not implemented yet!");
    }


}
