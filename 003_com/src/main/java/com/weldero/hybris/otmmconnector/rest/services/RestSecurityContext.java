/*
 * Per-user state carried into each request: the user id, the provider that logs it in, and the
 * cookies and session that a login stores.
 */
package com.weldero.hybris.otmmconnector.rest.services;

import com.eldanex.security.SecuritySession;

import java.util.Map;

import javax.ws.rs.core.NewCookie;

public interface RestSecurityContext {

	public String getUserId();

	public LoginProvider getLoginProvider();

	public Map<String, NewCookie> getCookies();

	public void setCookies(final Map<String, NewCookie> cookies);

	public void setSecuritySession(final SecuritySession session);

	public SecuritySession getSecuritySession();

}
