/*
 * Search calls of two kinds, each usable over GET or POST: text search from a query string and
 * database search from a SearchConditionListParam. All of them take OptionalParams and a
 * RestSecurityContext and return a JAX-RS Response.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;

import javax.ws.rs.core.Response;

public interface Search extends OtmmResource
{

    Response performTextSearchUsingGet(final String searchQuery,
                                       final OptionalParams optionalParams,
                                       final RestSecurityContext restSecurityContext);

    Response performTextSearchUsingPost(final String searchQuery,
                                        final OptionalParams optionalParams,
                                        final RestSecurityContext restSecurityContext);

    /**
     * The GET and POST variants share the same parameter types, so the verb is chosen only by
     * which method is called.
     */
    Response performDatabaseSearchUsingGet(final SearchConditionListParam conditionParameter,
                                           final OptionalParams optionalParams,
                                           final RestSecurityContext restSecurityContext);


    Response performDatabaseSearchUsingPost(final SearchConditionListParam sclpSearchConditionList,
                                            final OptionalParams optionalParams,
                                            final RestSecurityContext restSecurityContext);

}
