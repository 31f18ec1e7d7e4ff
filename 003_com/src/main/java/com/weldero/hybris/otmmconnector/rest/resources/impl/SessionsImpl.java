/*
 * Wraps the server's sessions endpoint, reached at the base URL plus "sessions", with calls to
 * read, create and delete a session through the inherited callGetResource, callPostResource and
 * callDeleteResource helpers. Each method builds two parallel arrays, one of query parameter names
 * and one of values, that pair up by index, together with a security context for the user it acts
 * for. Any exception from a call, including a ClientErrorException, is logged and rethrown wrapped
 * in an OtmmRuntimeException, so callers never see the raw type.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.vignette.shared.security.http.client.VignetteHTTPClientUtil;
import com.vignette.shared.security.notary.SimpleUsernameLookup;
import com.vignette.shared.security.notary.UsernameLookup;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.ws.rs.ClientErrorException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SessionsImpl extends OtmmResourceImpl implements Sessions {

	private static final Log LOG = LogFactory.getLog(SessionsImpl.class);

	private static final String RESOURCE_PATH = "sessions";

	public SessionsImpl(final String baseUrl) {
		super(baseUrl, RESOURCE_PATH);
	}

	/**
	 * Looks up a session with a GET on the resource root that sends user id, session id and digest
	 * as query parameters; the security context is built from user_id alone.
	 */
	@Override
	public Response getSession(final String user_id, final String session_id, final String security_digest) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getSession(String,String,String):ENTER: user_id=").append(user_id)
					.append("; session_id=").append(session_id).append("; security_digest=").append(security_digest)
					.toString());
		}
		Response resp = null;
		try {
			final String[] queryParamNames = { "user_id", "session_id", "security_digest" };
			final String[] queryParamValues = { user_id, session_id, security_digest };
			final RestSecurityContext secCtx = new RestSecurityContextImpl(user_id);
			resp = super.callGetResource("", queryParamNames, queryParamValues, secCtx);
		} catch (Exception e) {
			LOG.error("getSession(String,String,String):", e);
			throw new OtmmRuntimeException(e);
		}

		return resp;
	}

	/**
	 * Same GET as the lookup above but with no query parameters, using the given context instead
	 * of building a new one.
	 */
	@Override
	public Response getSession(final RestSecurityContext secCtx) throws ClientErrorException {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("getSession(RestSecurityContext):ENTER: secCtx=").append(secCtx).toString());
		}
		Response resp = null;
		try {
			resp = super.callGetResource("", new String[0], new String[0], secCtx);
		} catch (Exception e) {
			LOG.error("getSession(RestSecurityContext):", e);
			throw new OtmmRuntimeException(e);
		}
		return resp;
	}

	/**
	 * Logs in by sending the name and password as form-encoded fields of a POST; the trace line
	 * shows only the user name.
	 */
	@Override
	public Response createSession(final String user_name, final String password) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("createSession(String,String):ENTER: user_name=").append(user_name).toString());
		}
		Response resp = null;
		try {
			final String[] queryParamNames = { "username", "password" };
			final String[] queryParamValues = { user_name, password };
			final RestSecurityContext secCtx = new RestSecurityContextImpl(user_name);
			resp = super.callPostResource("", MediaType.APPLICATION_FORM_URLENCODED_TYPE, queryParamNames,
					queryParamValues, secCtx);
		} catch (Exception e) {
			LOG.error("createSession(String,String):", e);
			throw new OtmmRuntimeException(e);
		}
		return resp;
	}

	/**
	 * Opens a session without a password: notariseURL signs the resource URL for userName, and
	 * that URL's query pairs are taken apart and sent again as query parameters of a GET to the
	 * same resource.
	 */
	@Override
	public Response createSsoSession(final String userName) {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("createSsoSession(String):ENTER: userName=").append(userName).toString());
		}
		Response resp = null;
		try {
			// generate notarized URL
			final URL url = super.getUrl();
			final UsernameLookup uname = new SimpleUsernameLookup(userName);
			final URL signedUrl = VignetteHTTPClientUtil.notariseURL(url, uname, null);

			// decode parameters from signedUrl
			final Map<String, String> queryPairs = new LinkedHashMap<String, String>();

			// A null query gives a NullPointerException, and a pair without '=' makes indexOf
			// return -1, so substring(0, -1) throws; both end in an OtmmRuntimeException.
			String[] pairs = signedUrl.getQuery().split("&");
			for (String pair : pairs) {
				int idx = pair.indexOf("=");
				String k = URLDecoder.decode(pair.substring(0, idx), "UTF-8");
				String v = URLDecoder.decode(pair.substring(idx + 1), "UTF-8");
				// skip otmm specific elements
				if (k.equals("vign-security-license") || (k.equalsIgnoreCase("vign-security-algorithm"))) {
					continue;
				}
				// The LinkedHashMap keeps the signed URL's order; a repeated key keeps its first
				// position but takes its last value.
				queryPairs.put(k, v);
			}

			// separate parameters to name list and value list
			// to be able to use it in callGetResource
			final List<String> paramNames = new ArrayList<String>();
			final List<String> paramValues = new ArrayList<String>();
			for (Map.Entry<String, String> entry : queryPairs.entrySet()) {
				// Pairs are encoded again after decoding, so a value a%20b reaches callGetResource
				// as a+b, because URLEncoder writes a space as '+'.
				paramNames.add(URLEncoder.encode(entry.getKey(), "UTF-8"));
				paramValues.add(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
			final String[] queryParamNames = paramNames.toArray(new String[paramNames.size()]);
			final String[] queryParamValues = paramValues.toArray(new String[paramValues.size()]);
			// call OTMM REST rest api
			final RestSecurityContext secCtx = new RestSecurityContextImpl(userName);
			resp = super.callGetResource("", queryParamNames, queryParamValues, secCtx);
		} catch (Exception e) {
			LOG.error("createSsoSession(String):", e);
			throw new OtmmRuntimeException(e);
		}
		return resp;
	}

	@Override
	public Response deleteSession(final RestSecurityContext secCtx) throws ClientErrorException {
		if (LOG.isTraceEnabled()) {
			LOG.trace(new StringBuilder("deleteSession(RestSecurityContext):ENTER: secCtx=").append(secCtx).toString());
		}
		Response resp = null;
		try {
			resp = super.callDeleteResource("", secCtx);
		} catch (Exception e) {
			LOG.error("deleteSession(RestSecurityContext):", e);
			throw new OtmmRuntimeException(e);
		}
		return resp;
	}
}
