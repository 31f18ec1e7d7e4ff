/*
 * Keeps the OTMM login session of the current platform session under the session attribute
 * "otmmLoginSession", with getters, a setter and removal acting on that one key. getOtmmSession
 * builds on the stored value: it returns it if present, can stamp it with the current user's uid
 * as on-behalf-of user, and can otherwise create a new session object. The session and user
 * services are Spring-injected and must be set before any of these calls.
 */
package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.impl.OtmmSessionImpl;
import com.weldero.hybris.otmmconnector.service.OtmmSessionService;

import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.user.UserService;

import org.springframework.beans.factory.annotation.Required;

public class OtmmSessionServiceImpl implements OtmmSessionService {
	
	private SessionService sessionService; 
	private UserService userService;

	public SessionService getSessionService() {
		return sessionService;
	}

	@Required
	public void setSessionService(SessionService sessionService) {
		this.sessionService = sessionService;
	}

	public UserService getUserService() {
		return userService;
	}

	@Required
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	/**
	 * The cast assumes anything stored under this key is an OtmmSession; if nothing is stored, the
	 * platform session yields null.
	 */
	@Override
	public OtmmSession getCurrentOtmmSession() {
		return (OtmmSession) sessionService.getCurrentSession().getAttribute("otmmLoginSession"); 
	}

	@Override
	public void setCurrentOtmmSession(OtmmSession otmmSession) {
		sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);
		
	}

	@Override
	public void removeCurrentOtmmSession() {
		sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
		
	}

	@Override
	public OtmmSession getOtmmSessionUseWithCaution() {
		return getOtmmSession(true, true);
	}

	/**
	 * Both flags decide the result: no stored session and create false gives null; no stored
	 * session and create true gives a new session for the current user; a stored session is
	 * returned as is unless updateOnBehalfOf is set and it has no on-behalf-of id yet.
	 */
	@Override
	public OtmmSession getOtmmSession(boolean create, boolean updateOnBehalfOf) {
		OtmmSession otmmSession = getCurrentOtmmSession();
		if (otmmSession == null) {
			if (create) {
				otmmSession = createTechnicalUserSession();
			}
		} else {
			// The cast requires the stored session to be an OtmmSessionImpl, otherwise a
			// ClassCastException is thrown; an on-behalf-of id already set is never overwritten.
			if (updateOnBehalfOf && otmmSession.getOnBehalfOfUserId() == null) {
				((OtmmSessionImpl)otmmSession).setOnBehalfOfUserId(getUserId());
			}
		}
		return otmmSession;
	}

	/**
	 * The new session carries the uid of the user current when this is called, as returned by the
	 * UserService.
	 */
	private OtmmSession createTechnicalUserSession() {
		OtmmSessionImpl otmmSessionimpl = new OtmmSessionImpl();
		otmmSessionimpl.setOnBehalfOfUserId(getUserId());
		OtmmSession otmmSession = otmmSessionimpl;
		
		return otmmSession;
	}

	private String getUserId() {
		return userService.getCurrentUser().getUid();
	}
}
