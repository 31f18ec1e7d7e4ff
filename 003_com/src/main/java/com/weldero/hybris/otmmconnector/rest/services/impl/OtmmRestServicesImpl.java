/*
 * Owns the resource clients and a technical user's login for the container's lifetime. init(), run
 * after injection, builds every client from the configured base URL and then logs in the technical
 * user through login(). login() opens a session by signed URL when useSSO() is true, or by the
 * configured name and password otherwise, and stores the returned cookies and session into the
 * context. destroy() deletes that session and closes the clients. The getters hand the same client
 * instances to all callers, while getRestSecurityContext(String) creates a new context that has
 * this object as its login provider.
 */
package com.weldero.hybris.otmmconnector.rest.services.impl;

import com.eldanex.security.SecuritySession;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.UserPassword;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.Folders;
import com.weldero.hybris.otmmconnector.rest.resources.ImportTemplates;
import com.weldero.hybris.otmmconnector.rest.resources.Jobs;
import com.weldero.hybris.otmmconnector.rest.resources.LookupDomains;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmGenericResource;
import com.weldero.hybris.otmmconnector.rest.resources.Renditions;
import com.weldero.hybris.otmmconnector.rest.resources.Search;
import com.weldero.hybris.otmmconnector.rest.resources.SecurityPolicies;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.Transformers;
import com.weldero.hybris.otmmconnector.rest.resources.impl.AssetsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.FoldersImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.ImportTemplatesImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.JobsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.LookupDomainsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.RenditionsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.SearchImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.SecurityPoliciesImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.TransformersImpl;
import com.weldero.hybris.otmmconnector.rest.services.LoginProvider;
import com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class OtmmRestServicesImpl implements OtmmRestServices, LoginProvider {

	private static final Log LOG = LogFactory.getLog(OtmmRestServicesImpl.class);

	/**
	 * Injected by Spring before init() runs; init() and login() read the base URL, the login
	 * credential and the useSSO flag from it.
	 */
	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	/**
	 * Context of the technical user, created in init() and returned to every caller of
	 * getRestSecurityContext(); it stays null until init() has run.
	 */
	private RestSecurityContext _technicalUserSecCtx;

	/**
	 * Built once in init() from the configured base URL and kept for getGenericResource.
	 */
	private ResourceConnectionFactory _resourceFactory;

	/**
	 * One client per resource, each created once in init() and shared by all callers of the
	 * matching getter.
	 */
	private Assets _assetsResource;
	private Folders _foldersResource;
	private ImportTemplates _templatesResource;
	private Jobs _jobsResource;
	private SecurityPolicies _securityPoliciesResource;
	private Sessions _sessionsResource;
	private Transformers _transformersResource;
	private Renditions _renditionsResource;
	private Search _searchResource;
	private LookupDomains _lookupDomainsResource;

	/**
	 * The flag is read from configuration on every call rather than cached.
	 */
	private boolean useSSO() {
		return (otmmConnectorConfig.useSSO());
	}

	/**
	 * The context is created with this object as its login provider and then passed to login(),
	 * which fills in its cookies and session; a failed login throws, and that exception leaves
	 * init().
	 */
	private void loginWithTechnicalUser() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("loginWithTechnicalUser(): " + "ENTER: ");
		}

		final UserPassword credential = otmmConnectorConfig.getOtmmLogin();
		_technicalUserSecCtx = new RestSecurityContextImpl(credential.getUser(), this);
		login(_technicalUserSecCtx);

		if (LOG.isTraceEnabled()) {
			LOG.trace("loginWithTechnicalUser(): " + "LEAVE: ");
		}
	}

	private void logoutWithTechnicalUser() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("logoutWithTechnicalUser(): " + "ENTER: ");
		}

		final String userId = _technicalUserSecCtx.getUserId();
		// A non-success status is only logged and does not stop destroy(); an exception from
		// deleteSession does.
		final Response resp = _sessionsResource.deleteSession(_technicalUserSecCtx);

		if (LOG.isInfoEnabled()) {
			LOG.info(new StringBuilder("logoutWithTechnicalUser(): OTMMM logout called for user=").append(userId)
					.append("; resp=").append(resp.getStatus()).toString());
		}
		if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder("logoutWithTechnicalUser(): resp=").append(resp).toString());
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("logoutWithTechnicalUser(): " + "LEAVE: ");
		}
	}

	@PostConstruct
	public void init() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("init(): " + "ENTER: ");
		}

		// init all resources
		_resourceFactory = new ResourceConnectionFactoryImpl(otmmConnectorConfig.getOtmmServerBaseUrl());
		// The sessions client must exist before loginWithTechnicalUser() below, because login()
		// sends its request through _sessionsResource.
		_sessionsResource = _resourceFactory.getOtmmSessionsResource();
		_assetsResource = _resourceFactory.getOtmmResource(Assets.class, AssetsImpl.class);
		_foldersResource = _resourceFactory.getOtmmResource(Folders.class, FoldersImpl.class);
		_jobsResource = _resourceFactory.getOtmmResource(Jobs.class, JobsImpl.class);
		_templatesResource = _resourceFactory.getOtmmResource(ImportTemplates.class, ImportTemplatesImpl.class);
		_securityPoliciesResource = _resourceFactory.getOtmmResource(SecurityPolicies.class, SecurityPoliciesImpl.class);

		_transformersResource = _resourceFactory.getOtmmResource(Transformers.class, TransformersImpl.class);
		_renditionsResource = _resourceFactory.getOtmmResource(Renditions.class, RenditionsImpl.class);
		_searchResource = _resourceFactory.getOtmmResource(Search.class, SearchImpl.class);
		_lookupDomainsResource = _resourceFactory.getOtmmResource(LookupDomains.class, LookupDomainsImpl.class);

		// Runs after every client is built; an exception here propagates out of init().
		loginWithTechnicalUser();

		if (LOG.isTraceEnabled()) {
			LOG.trace("init(): " + "LEAVE: ");
		}
	}

	@PreDestroy
	public void destroy() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("destroy(): " + "ENTER: ");
		}

		// Logout comes first because it needs the sessions client, which is closed last below.
		logoutWithTechnicalUser();

		// close resources
		_assetsResource.close();
		_foldersResource.close();
		_jobsResource.close();
		_templatesResource.close();
		_securityPoliciesResource.close();
		_transformersResource.close();
		_renditionsResource.close();
		_searchResource.close();
		_lookupDomainsResource.close();
		_sessionsResource.close();

		if (LOG.isTraceEnabled()) {
			LOG.trace("destroy(): " + "LEAVE: ");
		}
	}

	/**
	 * Synchronized so that calls on this shared provider go one at a time through the shared
	 * sessions client.
	 */
	@Override
	public synchronized void login(final RestSecurityContext secCtx) {
		final String userId = secCtx.getUserId();
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("login(RestSecurityContext): ENTER: userId=").append(userId).toString());
		}

		Response resp = null;

		// With useSSO() the session is opened for the context's own user id; without it, the
		// configured name and password are sent whatever user id the context holds.
		if (useSSO()) {
			resp = _sessionsResource.createSsoSession(userId);
		} else {
			final UserPassword credential = otmmConnectorConfig.getOtmmLogin();
			resp = _sessionsResource.createSession(credential.getUser(), credential.getPassword());
		}

		if (LOG.isDebugEnabled()) {
			LOG.debug(new StringBuilder("login(RestSecurityContext): resp=").append(resp).toString());
		}

		// Only status 200 counts as success; any other status, including other 2xx codes, takes
		// the failure path below.
		if (resp.getStatus() == Response.Status.OK.getStatusCode()) {
			// login successful
			// store session info into Security Context
			Map<String, NewCookie> cookies = resp.getCookies();

			// The body is read as a SessionRepresentation, whose session supplies the id and user
			// logged below and is stored into the context.
			final SessionRepresentation sessionRep = resp.readEntity(SessionRepresentation.class);
			final SecuritySession securitySession = sessionRep.getSession();

			if (LOG.isInfoEnabled()) {
				final String restUserId = securitySession.getUserId().asString();
				final int restSessionId = securitySession.getId();
				LOG.info(new StringBuilder("login(RestSecurityContext): Successfully connected to "
						+ "OTMM server, sessionId=").append(restSessionId).append("; userId=").append(restUserId)
								.append("; returned cookies=").append(cookies.keySet()).toString());
			}

			// Cookies and session are set only on success, so a failed login leaves the context's
			// earlier values as they were.
			secCtx.setCookies(cookies);

			secCtx.setSecuritySession(securitySession);

			if (LOG.isTraceEnabled()) {
				LOG.trace("login(RestSecurityContext): LEAVE: ");
			}

			return;
		}

		// login failed
		String msg = resp.getStatusInfo().getReasonPhrase();

		// A 401 reason phrase is replaced by a plainer message for the log; the exceptions thrown
		// below carry only an error key and, with useSSO(), the user id.
		if (msg.equals("Unauthorized")) {
			msg = "User is not allowed to access Opentext Media Manager";
		}

		// The body is read once, as text, for the log only.
		final String body = resp.readEntity(String.class);

		if (useSSO()) {
			LOG.error(new StringBuilder("login(RestSecurityContext): Singlesignon into OTMM failed for user ")
					.append(userId).append(": ").append(msg).append(", body= ").append(body).toString());
			throw new OtmmApplicationException(ErrorKey.SSOAuthenticationFailed, userId);
		}

		LOG.error(new StringBuilder("login(RestSecurityContext): login into OTMM failed for user ").append(userId)
				.append(": ").append(msg).append(", body= ").append(body).toString());
		throw new OtmmApplicationException(ErrorKey.LoginToOtmmFailed);
	}

	/*
	 * SecurityContext API
	 */

	@Override
	public RestSecurityContext getRestSecurityContext() {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getRestSecurityContext():  global (singleton) technicalUserSecCtx=")
					.append(this._technicalUserSecCtx).toString());
		}
		// Returns the one shared context, not a copy; it is null if init() has not run.
		return _technicalUserSecCtx;
	}

	@Override
	public RestSecurityContext getRestSecurityContext(final String userId) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getRestSecurityContext(String):  userId=").append(userId).toString());
		}
		// A null or empty id falls back to the configured login user, so
		// getRestSecurityContext("") and getRestSecurityContext(null) both give a context for that
		// user.
		final String user = ((userId == null || userId.isEmpty()) ? otmmConnectorConfig.getOtmmLogin().getUser()
				: userId);

		// A new context is made on every call with this object as its login provider; no request
		// is sent here.
		return new RestSecurityContextImpl(user, this);
	}

	/*
	 * Resource Factory
	 */

	@Override
	public OtmmGenericResource getGenericResource(final String resourcePath) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getGenericResource(String): ENTER: resourcePath=").append(resourcePath)
					.toString());
		}
		// Not kept in a field here, unlike the typed clients.
		return _resourceFactory.getOtmmGenericResource(resourcePath);
	}

	/*
	 * api-assets
	 */

	@Override
	public Assets getAssetsResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getAssetsResource(): ENTER: ");
		}
		// This getter and the ones below return the instance built in init(), or null before
		// init() has run.
		return _assetsResource;
	}

	/*
	 * api-folders
	 */

	@Override
	public Folders getFoldersResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getFodlersResource(): ENTER: ");
		}
		return _foldersResource;
	}

	/*
	 * api-import-templates
	 */

	@Override
	public ImportTemplates getPropertyTemplatesResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getPropertyTemplatesResource(): ENTER: ");
		}
		return _templatesResource;
	}

	/*
	 * api-jobs
	 */

	@Override
	public Jobs getJobsResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getJobsResource(): ENTER: ");
		}
		return _jobsResource;
	}

	/*
	 * api-security-policies
	 */

	@Override
	public SecurityPolicies getSecurityPoliciesResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getSecurityPoliciesResource(): ENTER: ");
		}
		return _securityPoliciesResource;
	}

	/*
	 * api-sessions
	 */

	@Override
	public Sessions getSessionsResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getSessionsResource(): ENTER: ");
		}
		return _sessionsResource;
	}

	/*
	 * api-transformers
	 */

	@Override
	public Transformers getTransformersResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getTransformersResource(): ENTER: ");
		}
		return _transformersResource;
	}

	/*
	 * api-renditions
	 */
	@Override
	public Renditions getRenditionsResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getRenditionsResource(): ENTER: ");
		}
		return _renditionsResource;
	}

	/*
	 * api-search
	 */
	@Override
	public Search getSearchResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getSearchResource(): ENTER: ");
		}
		return _searchResource;
	}

	/*
	 * api-lookupdomains
	 */
	@Override
	public LookupDomains getLookupDomainsResource() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("getLookupDomainsResource(): ENTER: ");
		}
		return _lookupDomainsResource;
	}

}
