/*
 * Calls a REST correspondent endpoint with a JAX-RS (Jersey) client that is built once and shared
 * by every call. Each call builds a request, adds a Bearer token taken from the caller's security
 * session, and runs it through execute. execute retries the request once after a re-login if the
 * server answers 401. Any final status of 400 or more becomes a RestErrorException. close releases
 * the client, so the instance must not be used after that.
 */
package com.weldero.hybris.otmmconnector.rest.resources.impl;

import com.eldanex.security.SecuritySession;
import com.weldero.hybris.otmmconnector.rest.OtmmClientLoggingFilter;
import com.weldero.hybris.otmmconnector.rest.representations.Correspondent;
import com.weldero.hybris.otmmconnector.rest.representations.CorrespondentCreationRequest;
import com.weldero.hybris.otmmconnector.rest.representations.RestError;
import com.weldero.hybris.otmmconnector.rest.representations.RestErrorException;
import com.weldero.hybris.otmmconnector.rest.resources.CorrespondentResource;
import com.weldero.hybris.otmmconnector.rest.services.LoginProvider;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.function.Supplier;

import javax.ws.rs.ProcessingException;
import javax.ws.rs.client.Client;
import javax.ws.rs.client.ClientBuilder;
import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.client.WebTarget;
import javax.ws.rs.core.Response;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.moxy.json.MoxyJsonFeature;

public class CorrespondentResourceImpl implements CorrespondentResource
{

	private static final Log			LOG					= LogFactory.getLog(CorrespondentResourceImpl.class);
	/**
	 * The logger name is "OtmmClientLoggingFilter." plus the simple class name, so request and
	 * response logging for this client can be configured apart from LOG.
	 */
	private static final Log			REST_CLIENT_LOG					= LogFactory.getLog("OtmmClientLoggingFilter."+CorrespondentResourceImpl.class.getSimpleName());

	

	private WebTarget _webTarget;
	private Client _client;

	public CorrespondentResourceImpl(final String baseUrl)
	{
		final ClientConfig clientConfig = new ClientConfig();
		clientConfig.register(new OtmmClientLoggingFilter(REST_CLIENT_LOG, 8192));
		_client = ClientBuilder.newClient(clientConfig);
		_client.register(MoxyJsonFeature.class);
		_client.register(MultiPartFeature.class);
		// All requests go below the "ot-damlink/api/correspondent" path of the base URL.
		_webTarget = _client.target(baseUrl).path("ot-damlink/api/correspondent");
	}

	
	@Override
	public Correspondent getCorrespondent(final String systemId, final String type, final String id, final RestSecurityContext secCtx)
	{
		// resolveTemplate percent-encodes the values, including '/', so each value fills exactly
		// one path segment.
		final  Invocation.Builder builder= _webTarget.path("/system/{systemId}/type/{type}/id/{id}").resolveTemplate("systemId", systemId).resolveTemplate("type", type).resolveTemplate("id", id)
		.request().accept(new String[]{"application/json"});
		buildAuthorizationHeader(builder, secCtx);
		
		// The GET is passed as a supplier so that handleRelogin can send it again with the same,
		// updated builder.
		final Response response = execute(secCtx,builder, () -> builder.get());
		return response.readEntity(Correspondent.class);
	}
	
	@Override
	public Correspondent createCorrespondent(final CorrespondentCreationRequest ccr, final RestSecurityContext secCtx)
	{
		final  Invocation.Builder builder= _webTarget.request().accept(new String[]{"application/json"});
		buildAuthorizationHeader(builder, secCtx);
		
		final Response resp = execute(secCtx,builder, () -> builder.post(Entity.json(ccr)));
		final Correspondent correspondent = resp.readEntity(Correspondent.class);
		
		return correspondent;
	}
	

	/**
	 * secCtx and its session must not be null, because buildAccessToken reads the session before
	 * the null check here.
	 */
	private void buildAuthorizationHeader(final Invocation.Builder builder, final RestSecurityContext secCtx)
	{
		final String accessToken = buildAccessToken(secCtx);
		builder.header("Authorization", "Bearer " + accessToken);
		if(secCtx.getSecuritySession() != null)
		{
			builder.header("X-Requested-By",secCtx.getSecuritySession().getId());
		}
	}

	private String buildAccessToken(final RestSecurityContext secCtx)
	{
		final SecuritySession securitySession = secCtx.getSecuritySession();
		final String userId = securitySession.getUserId().getId();
		final String sessionId = "" + securitySession.getId();
		final String messageDigest = securitySession.getMessageDigest();
		
		// For user "u1", session 42 and digest "d", the raw token is "otmm:u1:42:d", which is then
		// Base64-encoded from its UTF-8 bytes.
		final String accessTokenRaw = "otmm:" + userId + ":" + sessionId + ":" + messageDigest;
		final Base64 base64 = new Base64();
		try
		{
			return base64.encodeAsString(accessTokenRaw.getBytes("UTF-8"));
		}
		catch (final UnsupportedEncodingException e)
		{
			LOG.error("Unsupported encoding", e);
			throw new RuntimeException(e);
		}
	}

	private Response execute(final RestSecurityContext secCtx,final Invocation.Builder builder, final Supplier<Response> s)
	{
		Response response = s.get();
		// Retries at most once: the retried response is not checked for a second 401 and goes
		// straight to the status check.
		response = handleRelogin(builder,response, secCtx,s);
		final int status = response.getStatus();
		if (status >= 400)
		{
			try
			{
				// A readable error body becomes a RestErrorException carrying the parsed RestError
				// and the status.
				final RestError restError = response.readEntity(RestError.class);
				throw new RestErrorException(restError, status);
			}
			catch (final ProcessingException e)
			{
				// If the body cannot be parsed as RestError, it is read as plain text, and the
				// exception carries "UnknownErrorCode" and that text.
				String body = "(Response contains no body)";
				try
				{
					body = response.readEntity(String.class);
				}
				catch (final Exception e1)
				{
					LOG.debug("Failed to read body", e1);
				}
				final String message = MessageFormat.format("Failed to transform body to \"{0}\".",
						RestError.class.getSimpleName());
				LOG.debug(message, e);
				throw new RestErrorException("Body: " + body, "UnknownErrorCode", status);

			}
		}
		return response;
	}

	private Response handleRelogin(final Invocation.Builder builder,Response response, final RestSecurityContext secCtx,
			final Supplier<Response> retrieveResponse)
	{
		final int status = response.getStatus();
		if (status == Response.Status.UNAUTHORIZED.getStatusCode())
		{
			final LoginProvider loginProvider = secCtx.getLoginProvider();
			if (loginProvider != null)
			{
				LOG.debug("returned 401, trying to login again!");
				// Closes the 401 response before sending the request again so its connection is
				// released.
				response.close();
				loginProvider.login(secCtx);
				// In JAX-RS a null header value removes all headers of that name, so the rebuilt
				// headers replace the old token instead of adding a second one.
				builder.header("Authorization", null);
				builder.header("X-Requested-By", null);
				buildAuthorizationHeader(builder, secCtx);
				response = retrieveResponse.get();
			}
			else
			{
				// Without a login provider the 401 response is returned unchanged, and execute
				// turns it into a RestErrorException.
				LOG.info("No login provider found in RestSecurityContext:"+secCtx);
			}
		}
		return response;
	}

	@Override
	public void close()
	{
		_client.close();
		
	}

	
}
