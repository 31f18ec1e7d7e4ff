/*
 * Typed correspondent access. Unlike the Response-returning resources, calls here return
 * Correspondent objects, and the interface does not extend OtmmResource.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.representations.Correspondent;
import com.weldero.hybris.otmmconnector.rest.representations.CorrespondentCreationRequest;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

/**
 * Resource providing convenient access to Correspondents.
 */
public interface CorrespondentResource {
    Correspondent getCorrespondent(String masterObjectId, String masterModelName, String masterSystem, RestSecurityContext restSecurityContext);

    Correspondent createCorrespondent(final CorrespondentCreationRequest creationRequest, final RestSecurityContext restSecurityContext);

    /**
     * Declared here directly, since OtmmResource and its close() are not inherited.
     */
    void close();
}
