package com.weldero.hybris.otmmconnector.rest.services.impl;

import com.eldanex.security.SecuritySession;
import com.weldero.hybris.otmmconnector.rest.services.LoginProvider;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;

import javax.ws.rs.core.NewCookie;

/**
 * The login provider is transient, so after deserialization it is null and a 401 is returned
 * without re-login.
 */
public class RestSecurityContextImpl implements RestSecurityContext, Serializable {

    /**
     * Hybris User who uses the rest security context.
     */
    private String _userId;

    /**
     * Login provider.
     */
    private transient LoginProvider _loginProvider = null;

    /**
     * Cookies associated with an OTMM Session.
     */
    private Map<String, NewCookie> _cookies = Collections.emptyMap();

    /**
     * OTMM security session.
     */
    private SecuritySession _securitySession;

    /**
     * Constructor.
     *
     * @param userId Hybris User-ID.
     */
    public RestSecurityContextImpl(final String userId) {
        // A context created this way has no login provider, so an expired session cannot be
        // recovered automatically.
        _userId = userId;
    }

    /**
     * Constructor.
     *
     * @param userId        Hybris User-ID.
     * @param loginProvider Login provider to bridge user authentication/identity requests.
     */
    public RestSecurityContextImpl(final String userId, final LoginProvider loginProvider) {
        _userId = userId;
        _loginProvider = loginProvider;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#getUserId()
     */
    @Override
    public String getUserId() {
        return _userId;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#getLoginProvider()
     */
    @Override
    public LoginProvider getLoginProvider() {
        return _loginProvider;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#getCookies()
     */
    @Override
    public synchronized Map<String, NewCookie> getCookies() {
        // This returns the stored map itself, not a copy. The default is the immutable empty map,
        // so callers must replace the map through setCookies rather than add to it.
        return _cookies;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#setCookies(java.util.Map)
     */
    @Override
    public synchronized void setCookies(final Map<String, NewCookie> cookies) {
        // The lock guards only the reference swap, not the map's contents. Null is stored as
        // given.
        _cookies = cookies;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#setSecuritySession(com.eldanex.security.SecuritySession)
     */
    @Override
    public synchronized void setSecuritySession(final SecuritySession securitySession) {
        _securitySession = securitySession;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext#getSecuritySession()
     */
    @Override
    public synchronized SecuritySession getSecuritySession() {
        return _securitySession;
    }

    /**
     * Dumps the contents of the {@link RestSecurityContextImpl}.
     *
     * @return String The contents of {@link RestSecurityContextImpl}
     */
    @Override
    public String toString() {
        // Each getter takes the lock separately, so the dump is not a single consistent snapshot.
        final SecuritySession securitySession = getSecuritySession();
        final String otmmSessionId =
                securitySession != null ? Integer.toString(securitySession.getId()) : null;
        final String otmmUserId = securitySession != null ? securitySession.getLoginName() : null;

        // Only the session id and login name are printed here, while dump2String uses the
        // SecuritySession's own toString.
        return new StringBuilder().append("RestSecurityContext{")
                .append("hybrisUserId=").append(getUserId())
                .append("; otmmSessionId=").append(otmmSessionId)
                .append("; otmmUserId=").append(otmmUserId)
                .append("; cookies=").append(getCookies())
                .append("}").toString();
    }

    /**
     * Dumps the plain contents of the {@link RestSecurityContextImpl}.
     *
     * @return String The plain contents of {@link RestSecurityContextImpl}
     */
    public String dump2String() {
        return new StringBuilder().append("RestSecurityContext{")
                .append("userId=").append(getUserId())
                .append("; securitySession=").append(getSecuritySession())
                .append("; cookies=").append(getCookies())
                .append("}").toString();
    }

}
