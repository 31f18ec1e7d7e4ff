/*
 * Keeps a concurrent map from http sessions to the cockpit user id and cockpit UI session captured
 * when they were registered, and logs out of OTMM through the facade when a registered session is
 * destroyed. init adds an HttpSessionListener to the servlet context, so setServletContext must
 * run before init. registerForAutomaticOtmmLogout adds an entry only when the session holds a
 * UISession under "UICockpitSession". When the container destroys a session, the listener removes
 * the matching entry and calls the facade's logout only if an entry was present. Exceptions from
 * removal or logout are logged and not passed back to the container.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.session.impl;

import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.session.IOtmmSessionHandler;

import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.core.model.user.UserModel;

import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.PostConstruct;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.web.context.ServletContextAware;

/**
 * Tracks http sessions registered through registerForAutomaticOtmmLogout. An entry is added on
 * registration and removed when the container destroys the session, so the map holds only sessions
 * that are still alive. On its removal the OTMM session of the destroyed session is logged out.
 */
public class OtmmSessionHandler implements IOtmmSessionHandler, ServletContextAware {

	private static final Log LOG = LogFactory.getLog(OtmmSessionHandler.class);


	/** Holds entries capable of releasing an OTMM session for http sessions. */
	private final ConcurrentHashMap<SessionById, SessionValue> sessionsRegisteredForCleanup = new ConcurrentHashMap<>();

	private ServletContext servletContext;

	/**
	 * Read only inside sessionDestroyed, so it must be injected before any registered session can
	 * be destroyed.
	 */
	private OTMMFacade otmmFacade;


	@Override
	public void setServletContext(final ServletContext servletContext) {
		this.servletContext = servletContext;
	}

	@Required
	public void setOtmmFacade(final OTMMFacade otmmFacade) {
		this.otmmFacade = otmmFacade;
	}

	/**
	 * Runs once after injection. No entry can be removed from the map until this listener is in
	 * place, so registered sessions would never trigger a logout without this step.
	 */
	@PostConstruct
	public void init() {

		this.servletContext.addListener(new HttpSessionListener(){

			@Override
			public void sessionCreated(final HttpSessionEvent httpSessionEvent) {
				if (LOG.isTraceEnabled()) {
					LOG.trace(new StringBuilder()
							.append("sessionCreated(): ENTER and LEAVE ")
							.append(sessionDebugString(httpSessionEvent))
							.append(": nothing to do.")
							.toString());
				}
			}

			@Override
			public void sessionDestroyed(final HttpSessionEvent httpSessionEvent) {
				if (LOG.isTraceEnabled()) {
					LOG.trace(new StringBuilder()
							.append("sessionDestroyed(): ENTER ")
							.append(sessionDebugString(httpSessionEvent))
							.toString());
				}

				try {
					// ConcurrentHashMap.remove is atomic, so if the same session is destroyed
					// twice, or by two threads at once, only one caller gets a non-null value and
					// logout runs at most once per entry. The lookup key matches by session
					// identity or by equal session id.
					final SessionValue sessionValue = OtmmSessionHandler.this.sessionsRegisteredForCleanup.remove(new SessionById(httpSessionEvent.getSession()));
					if (LOG.isDebugEnabled()) {
						LOG.debug(new StringBuilder()
								.append("sessionDestroyed(): sessionValue=")
								.append(sessionValue)
								.toString());
					}
					// A null value means the session was never registered or its entry was already
					// removed, so there is nothing to log out.
					if (sessionValue != null) {
						OtmmSessionHandler.this.otmmFacade.logout();
					}
				}
				catch (final Exception e) {
					LOG.error(new StringBuilder()
							.append("sessionDestroyed(): ")
							.append(sessionDebugString(httpSessionEvent))
							.toString(),
							e);
				}

				if (LOG.isTraceEnabled()) {
					LOG.trace("sessionDestroyed(): LEAVE");
				}
			}
		});
	}

	@Override
	public void registerForAutomaticOtmmLogout(final HttpSession httpSession) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("registerForAutomaticOtmmLogout(): ENTER ");
		}

		// Null when the session is null or carries no UISession; in that case nothing is stored
		// and no logout will follow.
		final SessionValue sessionValue = createSessionValue(httpSession);
		if (sessionValue != null) {
			final SessionById sessionByIdentity = new SessionById(httpSession);
			if (LOG.isDebugEnabled()) {
				LOG.debug(new StringBuilder()
						.append("registerForAutomaticOtmmLogout(): sessionByIdentity=")
						.append(sessionByIdentity)
						.append(", sessionValue=")
						.append(sessionValue)
						.toString());
			}

			// put replaces any entry for an equal key, so registering the same session twice
			// leaves one entry holding the latest value.
			this.sessionsRegisteredForCleanup.put(sessionByIdentity, sessionValue);
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("registerForAutomaticOtmmLogout(): LEAVE");
		}
	}

	/**
	 * Returns null for a null session or a missing or non-UISession "UICockpitSession" attribute.
	 * Any Throwable while reading the user is swallowed, leaving userId null, so a session with a
	 * UISession is still registered.
	 */
	private SessionValue createSessionValue(final HttpSession httpSession) {
		SessionValue ret = null;

		if (httpSession != null) {
			final Object uiCockpitSession = httpSession.getAttribute("UICockpitSession");
			if (uiCockpitSession instanceof UISession) {
				// Always return SessionValue, even if no user is found, because otherwise the session entry might be missing at the moment when the session is destroyed.
				String userId = null;
				try {
					final UserModel user = ((UISession) uiCockpitSession).getUser();
					if (user != null) {
						userId = user.getUid();
					}
				}
				catch (final Throwable e) { // NOPMD

				}

				ret = new SessionValue(userId, (UISession) uiCockpitSession);
			}
		}

		return ret;
	}

	/**
	 * Builds diagnostic text such as "user=<uid>, UICockpitSession=..., session=...". All
	 * exceptions are swallowed, so logging never fails, and whatever was appended before a failure
	 * is returned.
	 */
	private String sessionDebugString(final HttpSessionEvent httpSessionEvent) {
		final StringBuilder ret = new StringBuilder();
		try {
			if (httpSessionEvent != null) {
				final HttpSession httpSession = httpSessionEvent.getSession();
				if (httpSession != null) {
					final Object uiCockpitSession = httpSession.getAttribute("UICockpitSession");
					if (uiCockpitSession instanceof UISession) {
						try {
							final UserModel user = ((UISession) uiCockpitSession).getUser();
							ret.append("user=");
							if (user != null) {
								ret.append(user.getUid());
							}
							else {
								ret.append("null");
							}
							ret.append(", ");
						}
						catch (final Throwable t) { // NOPMD
						}
					}

					ret.append("UICockpitSession=").append(uiCockpitSession).append(", ");
				}

				// Also reached when getSession returned null, giving "session=null".
				ret.append("session=").append(httpSession);
			}
			else {
				ret.append("httpSessionEvent=null");
			}
		}
		catch (final Exception ignoreException) { // NOPMD
		}

		return ret.toString();
	}


	/** Equality for session objects by identity or by session id */
	private static class SessionById {
		/**
		 * Wrapped session used as the map key; equality rules are in equals below.
		 */
		final HttpSession httpSession;

		private SessionById(final HttpSession httpSession) {
			this.httpSession = httpSession;
		}

		/**
		 * Two keys are equal when they wrap the same object, or when both ids are non-null and
		 * equal; a null id matches only by identity.
		 */
		@Override
		public boolean equals(final Object obj) {
			if (!(obj instanceof SessionById)) {
				return false;
			}

			if (((SessionById) obj).httpSession == this.httpSession) {
				return true;
			}

			final String otherId = ((SessionById) obj).httpSession.getId();
			final String thisId = this.httpSession.getId();

			if ((otherId != null) && (thisId != null) && (otherId.equals(thisId))) {
				return true;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Delegates to the wrapped session's own hashCode.
			return this.httpSession.hashCode();
		}

		public HttpSession getHttpSession() {
			return this.httpSession;
		}

		@Override
		public String toString() {
			return new StringBuilder()
					.append("SessionById{")
					.append("httpSession=")
					.append(httpSession)
					.append('}')
					.toString();
		}
	}


	/**
	 * Holds interesting values of a session for later retrieval even in situations in which the associated http session
	 * is not available any more.
	 */
	private static class SessionValue {
		/**
		 * May be null when the cockpit user could not be read at registration.
		 */
		final String userId;
		final UISession uiCockpitSession;

		public SessionValue(final String userId, final UISession uiCockpitSession) {
			this.userId = userId;
			this.uiCockpitSession = uiCockpitSession;
		}

		public String getUserId() {
			return this.userId;
		}

		public UISession getUiCockpitSession() {
			return this.uiCockpitSession;
		}

		@Override
		public String toString() {
			final StringBuilder bld = new StringBuilder();
			bld.append("SessionValue{");
			bld.append("userId='");
			bld.append(this.userId);
			bld.append('\'');
			bld.append(", uiCockpitSession=");
			bld.append(this.uiCockpitSession);
			bld.append('}');

			return bld.toString();
		}
	}
}
