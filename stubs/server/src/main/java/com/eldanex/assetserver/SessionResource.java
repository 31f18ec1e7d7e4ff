/*
 * Stand-in for the asset server (stubs/server): its sessions resource and the check that every other
 * call comes with a valid session (a JSESSIONID cookie; a bearer token for the correspondents).
 */
package com.eldanex.assetserver;

import com.eldanex.security.SecuritySession;
import com.eldanex.user.UserIdentifier;
import com.vignette.shared.security.exception.VignetteSecurityException;
import com.vignette.shared.security.http.client.VignetteHTTPClientUtil;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.annotation.Priority;
import javax.inject.Inject;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Priorities;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.NewCookie;
import javax.ws.rs.core.Response;

/**
 * Login by user and password (form) or by a signed single sign-on URL, logout, and the session
 * check.
 */
@Path("otmmapi/{version: v[1-4]}/sessions")
public class SessionResource
{
	static final String SESSION = "session";

	private final AssetServer server;

	@Inject
	public SessionResource(final AssetServer server)
	{
		this.server = server;
	}

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response login(@FormParam("username") final String user, @FormParam("password") final String password)
	{
		if (server.setting("user").equals(user) && server.setting("password").equals(password))
		{
			return opened(user);
		}
		return Response.status(Response.Status.UNAUTHORIZED).type(MediaType.TEXT_PLAIN)
				.entity("Login failed: unknown user or wrong password for '" + user + "'").build();
	}

	/**
	 * Single sign-on: the query holds the user, the time and the digest that notariseURL signed with
	 * the shared key (the setting sso.secret).
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response signOn(@QueryParam("vign-security-user") final String user, @QueryParam("vign-security-time") final long time,
			@QueryParam("vign-security-digest") final String digest) throws VignetteSecurityException
	{
		if (user != null && digest != null && digest.equals(VignetteHTTPClientUtil.digest(user, time, server.setting("sso.secret"))))
		{
			return opened(user);
		}
		return Response.status(Response.Status.UNAUTHORIZED).type(MediaType.TEXT_PLAIN).entity("Single sign-on refused").build();
	}

	private Response opened(final String user)
	{
		final SessionStore.Session session = server.getSessions().open(user);
		final SecuritySession securitySession = Beans.of(new SecuritySession(), "id", Integer.valueOf(session.id), "userId",
				new UserIdentifier(user), "loginName", user, "messageDigest", session.digest);
		return Response.ok(Beans.of(new SessionRepresentation(), SESSION, securitySession))
				.cookie(new NewCookie(SessionStore.COOKIE, session.cookie, "/", null, null, -1, false, true)).build();
	}

	@DELETE
	public Response logout(@Context final ContainerRequestContext request)
	{
		server.getSessions().close((SessionStore.Session) request.getProperty(SESSION));
		return Response.noContent().build();
	}

	/**
	 * Lets a call to /otmmapi or /mediamanager through only with a valid session cookie (a login and the HTML5
	 * assignment dialog's page need none), and a call to /ot-damlink only with a bearer token of a valid session:
	 * base64 of "otmm:user:sessionId:messageDigest". Others answer 401.
	 */
	@Priority(Priorities.AUTHENTICATION)
	public static class Check implements ContainerRequestFilter
	{
		private final SessionStore sessions;

		public Check(final SessionStore sessions)
		{
			this.sessions = sessions;
		}

		@Override
		public void filter(final ContainerRequestContext request)
		{
			final String path = request.getUriInfo().getPath();
			SessionStore.Session session = null;
			if (path.matches("otmmapi/v\\d/sessions/?") && !"DELETE".equals(request.getMethod()) || path.startsWith("mediaservlet")
					|| path.equals("mediamanager/ux/damlink.html"))
			{
				return;
			}
			else if (path.startsWith("ot-damlink/"))
			{
				session = fromBearer(request.getHeaderString("Authorization"));
			}
			else
			{
				session = sessions.fromCookieHeaders(request.getHeaders().get("Cookie"));
			}
			if (session == null)
			{
				request.abortWith(Response.status(Response.Status.UNAUTHORIZED).type(MediaType.TEXT_PLAIN)
						.entity("No valid session").build());
			}
			request.setProperty(SESSION, session);
		}

		private SessionStore.Session fromBearer(final String header)
		{
			try
			{
				final String[] parts = new String(Base64.getDecoder().decode(header.substring("Bearer ".length()).trim()),
						StandardCharsets.UTF_8).split(":", 4);
				return "otmm".equals(parts[0]) ? sessions.fromToken(parts[1], Integer.parseInt(parts[2]), parts[3]) : null;
			}
			catch (final RuntimeException e)
			{
				return null;
			}
		}
	}
}
