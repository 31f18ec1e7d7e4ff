/*
 * Session calls: create by username and password or by device token, and read or delete through a
 * RestSecurityContext.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import javax.ws.rs.core.Response;

public interface Sessions extends OtmmResource
{

    /**
     * Deprecated variant that takes raw credentials and a device token instead of a
     * RestSecurityContext.
     */
    @Deprecated
    Response getSession(final String _username,
                        final String _password,
                        final String deviceToken);

    Response getSession(final RestSecurityContext restSecurityContext);

    Response createSession(final String username,
                           final String password);

    Response createSsoSession(final String deviceToken);

    Response deleteSession(final RestSecurityContext restSecurityContext);

}
