/*
 * Generic path-based HTTP calls: GET, POST, PUT and DELETE on any path string, each with a
 * RestSecurityContext and each returning a JAX-RS Response. POST and PUT are overloaded on the
 * third argument. That argument can be OptionalParams, a BaseRepresentation subtype (POST only) or
 * a Jersey BodyPart subtype.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.BodyPart;

public interface OtmmGenericResource extends OtmmResource
{

    /**
     * GET has no body parameter, so any extra parameters come only through optionalParams.
     */
    Response callGetResource(final String path,
                             final OptionalParams optionalParams,
                             final RestSecurityContext restSecurityContext);

    /**
     * The callPostResource overloads differ only in the type of the third argument. Their erasures
     * are distinct, so all of them coexist, and the compiler picks one from the argument's static
     * type. An untyped null there does not compile, because it fits more than one overload.
     */
    Response callPostResource(final String path,
                              final MediaType mediaType,
                              final OptionalParams optionalParams,
                              final RestSecurityContext restSecurityContext);

    <T extends BaseRepresentation> Response callPostResource(final String path,
                                                             final MediaType mediaType,
                                                             final T body,
                                                             final RestSecurityContext restSecurityContext);

    <T extends BodyPart> Response callPostResource(final String path,
                                                   final MediaType mediaType,
                                                   final T body,
                                                   final RestSecurityContext restSecurityContext);

    Response callPutResource(final String path,
                             final MediaType mediaType,
                             final OptionalParams optionalParams,
                             final RestSecurityContext restSecurityContext);

    <T extends BodyPart> Response callPutResource(final String path,
                                                  final MediaType mediaType,
                                                  final T body,
                                                  final RestSecurityContext restSecurityContext);

    Response callDeleteResource(final String path,
                                final RestSecurityContext restSecurityContext);

}
