package com.weldero.hybris.otmmconnector.rest;

import com.eldanex.security.SecuritySession;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.UserPassword;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.impl.MyMOXyContextResolver;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;
import com.weldero.mediamanager.restapi.util.JsonMoxyConfigurationContextResolver;
import com.vignette.shared.security.exception.VignetteSecurityException;
import com.vignette.shared.security.http.client.VignetteHTTPClientUtil;
import com.vignette.shared.security.notary.SimpleUsernameLookup;
import com.vignette.shared.security.notary.UsernameLookup;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Form;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.moxy.json.MoxyJsonFeature;

/**
 * Builds Jersey targets for REST versions 1 to 4 from static configuration and creates server
 * sessions. The resulting cookie and SecuritySession are kept per user id and per thread.
 */
public class OTMMRestClient {
	private static Log LOG = LogFactory.getLog(OTMMRestClient.class);

	private String techUserId;
	private String techUserPassword;

	private WebTarget rootTargetV1;
	private WebTarget rootTargetV2;
	private WebTarget rootTargetV3;
	private WebTarget rootTargetV4;
	private WebTarget sessionTargetV1;
	private WebTarget sessionTargetV2;
	private WebTarget sessionTargetV3;
	private WebTarget sessionTargetV4;

	// configuration
	private static boolean useSso = false;
	/**
	 * Shared by all instances. Once set, setPropsFromConfig leaves it unchanged and the
	 * constructor skips reading the file.
	 */
	private static Properties properties = null;
	public static int OTMMAPI_VERS = 3;
	
	// CSRF header name
	public static String CSRFHdr = "X-Requested-By";

	/**
	 * Keyed by user id. Each ThreadLocal holds only the value set by the thread that created the
	 * session, so other threads see null for the same user.
	 */
	private static Map<String, ThreadLocal<NewCookie>> cookieMap = Collections.synchronizedMap(new HashMap<String, ThreadLocal<NewCookie>>());
	private static Map<String, ThreadLocal<SecuritySession>> ssessMap = Collections.synchronizedMap(new HashMap<String, ThreadLocal<SecuritySession>>());

	/**
	 * Set properties object for initialization.
	 * 
	 * @param props
	 *            properties.
	 */
	public static void setProperties(final Properties props) {
		properties = props;
	}

	/**
	 * Set properties for static initialization.
	 * 
	 * @param otmmConnectorConfig
	 *            Configuration.
	 */
	public static void setPropsFromConfig(final OtmmConnectorConfiguration otmmConnectorConfig) {
		// The first configuration wins: properties set earlier by setProperties, setProps or a
		// constructor are kept.
		if (properties != null) {
			return; // do nothing
		}
		final UserPassword loginData = otmmConnectorConfig.getOtmmLogin();
		final String username = loginData.getUser();
		final String password = loginData.getPassword();
		final String mediaManagerUrl = otmmConnectorConfig.getOtmmServerBaseUrl();
		final boolean useSso = otmmConnectorConfig.useSSO();
		setProps(username, password, mediaManagerUrl, useSso);
	}

	/**
	 * Set static fields from simple parameters.
	 * 
	 * @param usr
	 *            User id.
	 * @param pwd
	 *            Password.
	 * @param url
	 *            Url.
	 * @param sso
	 *            Use SSO switch.
	 */
	public static void setProps(final String usr, final String pwd,
			final String url, final boolean sso) {
		// These keys must match the ones the constructor reads. A null user, password or URL makes
		// setProperty throw NullPointerException.
		final Properties props = new Properties();
		props.setProperty("USER_ID", usr);
		props.setProperty("PASSWORD", pwd);
		props.setProperty("MEDIAMANAGER_URL", url);
		props.setProperty("USESSO", Boolean.toString(sso));
		setProperties(props);
	}

	public OTMMRestClient() {
		super();

		try {
			// conf/mm.properties is read, relative to the working directory, only when no
			// configuration was supplied. A read failure becomes an OtmmRuntimeException.
			if (properties == null) {
				// class is not initialized - read properties from file
				try (final FileInputStream fis = new FileInputStream(
						"conf/mm.properties")) {
					properties = new Properties();
					properties.load(fis);
				} catch (final IOException ex) {
					throw new OtmmRuntimeException("Initialization failed!", ex);
				}
			}

			// read properties
			techUserId = properties.getProperty("USER_ID");
			// Missing credentials are only logged. createPwdSession then leaves the missing field
			// out of its form.
			if (techUserId == null) {
				LOG.error("missing property USER_ID");
			} else {
				techUserId = techUserId.trim();
			}
			techUserPassword = properties.getProperty("PASSWORD");
			if (techUserPassword == null) {
				LOG.error("missing property PASSWORD");
			} else {
				techUserPassword = techUserPassword.trim();
			}
			String mediaManagerUrl = properties.getProperty("MEDIAMANAGER_URL");
			if (mediaManagerUrl == null) {
				LOG.error("missing property MEDIAMANAGER_URL");
				// With the placeholder, the targets become relative paths such as
				// MEDIAMANAGER_URL/otmmapi/v1.
				mediaManagerUrl = "MEDIAMANAGER_URL";
			} else {
				mediaManagerUrl = mediaManagerUrl.trim();
			}
			final String sUseSso = properties.getProperty("USESSO");
			// Any value other than "true", in any case, disables SSO. The flag is static, so the
			// last constructed instance decides for all of them.
			useSso = (sUseSso != null && sUseSso.equalsIgnoreCase("true"));

			// Init Jersey client
			final Client client = ClientBuilder.newClient();
			client.register(MoxyJsonFeature.class);
			client.register(MyMOXyContextResolver.class); // add moxy context resolver
			client.register(JsonMoxyConfigurationContextResolver.class);

			// For a base URL X, the version 3 root is X/otmmapi/v3 and its session target is
			// X/otmmapi/v3/sessions.
			rootTargetV1 = client.target(URI.create(mediaManagerUrl + "/otmmapi/v1"));
			rootTargetV2 = client.target(URI.create(mediaManagerUrl + "/otmmapi/v2"));
			rootTargetV3 = client.target(URI.create(mediaManagerUrl + "/otmmapi/v3"));
			rootTargetV4 = client.target(URI.create(mediaManagerUrl + "/otmmapi/v4"));
			sessionTargetV1 = rootTargetV1.path("/sessions");
			sessionTargetV2 = rootTargetV2.path("/sessions");
			sessionTargetV3 = rootTargetV3.path("/sessions");
			sessionTargetV4 = rootTargetV4.path("/sessions");

		} catch (final Exception ex) {
			throw ex;
		}
	}

	/**
	 * Return target for root resource in according to REST version.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @return WebTarget for root resource.
	 */
	public WebTarget getRootTarget(final int version) {
		WebTarget target;
		switch (version) {
		case 1:
			target = rootTargetV1;
			break;
		case 2:
			target = rootTargetV2;
			break;
		case 3:
			target = rootTargetV3;
			break;
		case 4:
			target = rootTargetV4;
			break;
		// Only versions 1 to 4 are accepted; any other number throws.
		default:
			throw new RuntimeException("REST version must be 1,2, 3 or 4");
		}

		return target;
	}

	/**
	 * Return target for session resource in according to REST version.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @return WebTarget for session resource.
	 */
	public WebTarget getSessionTarget(final int version) {
		WebTarget target;
		switch (version) {
		case 1:
			target = sessionTargetV1;
			break;
		case 2:
			target = sessionTargetV2;
			break;
		case 3:
			target = sessionTargetV3;
			break;
		case 4:
			target = sessionTargetV4;
			break;
		default:
			throw new RuntimeException("REST version must be 1,2, 3 or 4");
		}

		return target;
	}

	/**
	 * Create session depending on property USESSO for default user.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @return JSessionId cookie.
	 */
	public NewCookie createSession(final int version) {
		return createSession(version, techUserId);
	}

	/**
	 * Create session depending on property USESSO.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @param userId
	 *            (technical) user id to create session for
	 * @return JSessionId cookie.
	 */
	public NewCookie createSession(final int version, final String userId) {
		// useSso is static and reflects the most recently loaded configuration.
		if (useSso) {
			return createSsoSession(version, userId);
		}

		return createPwdSession(version);
	}

	/**
	 * Create session with TECHNICAL_USER credentials for default user.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @return JSessionId cookie.
	 */
	public NewCookie createPwdSession(final int version)
	{
		NewCookie sessionCookie = null;
		SecuritySession securitySession = null;

		final Form form = new Form();
		// A parameter is posted only if its property is present.
		if (techUserId != null) {
			form.param("username", techUserId);
		}
		if (techUserPassword != null) {
			form.param("password", techUserPassword);
		}

		final Invocation.Builder builder = getSessionTarget(version).request(
				MediaType.APPLICATION_JSON_TYPE);
		final Response response = builder.post(Entity.entity(form,
				MediaType.APPLICATION_FORM_URLENCODED));

		final int status = response.getStatus();
		if (status == 200) {
			final Map<String, NewCookie> cookies = response.getCookies();
			sessionCookie = cookies.get("JSESSIONID");
			final SessionRepresentation representation = response
					.readEntity(SessionRepresentation.class);
			securitySession = representation.getSession();
			if (LOG.isDebugEnabled()) {
				final String sessionId = securitySession != null ? securitySession
						.getId()
						+ ""
						: "(unknown)";
				final String message = MessageFormat.format(
						"Created PWD session \"{0}\" for user \"{1}\"",
						sessionId, techUserId);
				LOG.debug(message);
			}

		} else {
			// On failure the code still runs on below, storing a null cookie and a null session.
			// These replace any earlier values for this thread.
			final String resp = response.readEntity(String.class);
			LOG.error("could not create session, status=" + status
					+ ", error: " + resp);
		}

		// set cookie to map
		ThreadLocal<NewCookie> cookie = cookieMap.computeIfAbsent(techUserId, key -> new ThreadLocal<NewCookie>());
		cookie.set(sessionCookie);

		// set security session to map
		ThreadLocal<SecuritySession> ssess = ssessMap.computeIfAbsent(techUserId, key -> new ThreadLocal<SecuritySession>());
		ssess.set(securitySession);

		return sessionCookie;
	}

	/**
	 * Create SSO session.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @param userId
	 *            (technical) user id
	 * @return JSessionId cookie.
	 */
	public NewCookie createSsoSession(final int version, final String userId) {
		NewCookie sessionCookie = null;
		SecuritySession securitySession = null;

		WebTarget sessTarget = getSessionTarget(version);
		LOG.info("version=" + version + ", userId=" + userId);
		UsernameLookup uname = new SimpleUsernameLookup(userId);
		URL signedUrl;
		try {
			// The session URL is notarised for userId. If that fails, null is returned, whereas a
			// non-200 response throws.
			signedUrl = VignetteHTTPClientUtil.notariseURL(
					sessTarget.getUri().toURL(), uname, null);
		} catch (MalformedURLException | VignetteSecurityException e) {
			LOG.error("cannot get signed URL for user " + userId, e);
			return null;
		}
		LOG.info("signed URL created for user " + userId);

		// extract name-value pairs from signed URL query
		Map<String, String> params = new LinkedHashMap<>();
		// Every pair must contain '='; otherwise substring(0, -1) throws
		// StringIndexOutOfBoundsException. Values are passed on exactly as they appear in the
		// query.
		for (String pair : signedUrl.getQuery().split("&")) {
			int idx = pair.indexOf("=");
			String k = pair.substring(0, idx);
			String v = pair.substring(idx + 1);
			// The license key is matched case-sensitively and the algorithm key
			// case-insensitively, and both are dropped. queryParam returns a new target, so the
			// reassignment is needed to keep each added pair.
			if (k.equals("vign-security-license")
					|| k.equalsIgnoreCase("vign-security-algorithm")) {
				continue;
			}
			sessTarget = sessTarget.queryParam(k, v);
			LOG.info("set queryParam " + k);
		}

		Invocation.Builder builder = sessTarget.request(MediaType.APPLICATION_JSON_TYPE)
				.header("Content-Type", "application/json; charset=UTF-8");
		final Response response = builder.get();

		final int status = response.getStatus();
		// Cookie and session are stored only on status 200. Unlike createPwdSession, a failure
		// leaves the earlier values untouched and throws.
		if (status == 200) {
			final Map<String, NewCookie> cookies = response.getCookies();
			sessionCookie = cookies.get("JSESSIONID");
			SessionRepresentation representation = response
					.readEntity(SessionRepresentation.class);
			securitySession = representation.getSession();
			if (LOG.isDebugEnabled()) {
				final String sessionId = securitySession != null ? securitySession.getId() + "" : "(unknown)";
				final String message = MessageFormat.format(
						"Created SSO session \"{0}\" for user \"{1}\"",
						sessionId, userId);
				LOG.debug(message);
			}
			// set cookie to map
			ThreadLocal<NewCookie> cookie = cookieMap.computeIfAbsent(userId, key -> new ThreadLocal<NewCookie>());
			cookie.set(sessionCookie);

			// set security session to map
			ThreadLocal<SecuritySession> ssess = ssessMap.computeIfAbsent(userId, key -> new ThreadLocal<SecuritySession>());
			ssess.set(securitySession);

			return sessionCookie;
		}

		// In case of error throw an exception
		final String resp = response.readEntity(String.class);
		LOG.error("could not create session, status=" + status + ", error: "
				+ resp);
		throw new OtmmApplicationException(ErrorKey.SSOAuthenticationFailed, userId);
	}

	/**
	 * Delete session on server.
	 * 
	 * @param version
	 *            REST version (1, 2, 3 or 4).
	 * @param sessionCookie
	 *            JSessionId cookie for targeted session.
	 * @return response.
	 */
	public Response deleteSession(final int version,
			final NewCookie sessionCookie) {
		final Invocation.Builder builder = getSessionTarget(version).request(
				MediaType.APPLICATION_JSON_TYPE);
		// Only the cookie's name and value are sent.
		final Response response = builder.cookie(
				RestUtil.convertToRequestCookie(sessionCookie)).delete();

		return response;
	}

	/**
	 * Get SecuritySession from map.
	 * 
	 * @return SecuritySession, or null if not present
	 */
	public SecuritySession getSecuritySession(final String userId) {
		// Without SSO the userId argument is ignored and the technical user's entry is read.
		final String tmpUserId = useSso ? userId : techUserId;
		final ThreadLocal<SecuritySession> ssess = ssessMap.get(tmpUserId);

		return ssess == null ? null : ssess.get();
	}

	/**
	 * Get SecuritySession from map for default (technical) user.
	 * 
	 * @return SecuritySession, or null if not present
	 */
	public SecuritySession getSecuritySession() {
		return getSecuritySession(techUserId);
	}

	/**
	 * Get security session id thread local variable.
	 * 
	 * @param userId
	 *            user id.
	 * @return int session id.
	 */
	public int getSecuritySessionId(final String userId) {
		final SecuritySession ss = getSecuritySession(userId);
		if (ss != null) {
			return ss.getId();
		}
		// 0 means this thread holds no session for that user.
		return 0;
	}

	/**
	 * Get security session id thread local variable for default (technical)
	 * user.
	 * 
	 * @return int session id.
	 */
	public int getSecuritySessionId() {
		return getSecuritySessionId(techUserId);
	}

	/**
	 * Get session cookie.
	 * 
	 * @param userId
	 *            (technical) user id (for SSO).
	 * @return JSessionId cookie, or null if not present.
	 */
	public NewCookie getCookie(final String userId) {
		ThreadLocal<NewCookie> cookie = null;
		if (useSso) {
			cookie = cookieMap.get(userId);
		} else {
			cookie = cookieMap.get(techUserId);
		}

		return cookie == null ? null : cookie.get();
	}

	/**
	 * Get session cookie for default (technical) user.
	 * 
	 * @return JSessionId cookie, or null if not present.
	 */
	public NewCookie getCookie() {
		return getCookie(techUserId);
	}
}
