/*
 * Stand-in for the commerce platform's web container (stubs/backoffice): the platform session of a web user.
 */
package com.hybris.backoffice.host;

import de.hybris.platform.jalo.JaloSession;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.eclipse.jetty.server.session.Session;
import org.eclipse.jetty.server.session.SessionHandler;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Keeps one platform session per HTTP session and makes it the current one while a request of that HTTP
 * session runs.
 */
public class PlatformSessionFilter extends OncePerRequestFilter
{
	/** The HTTP session attribute holding the platform session. */
	public static final String JALO_SESSION = "jalosession";

	@Override
	protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain chain)
			throws IOException, ServletException
	{
		final HttpSession httpSession = request.getSession();
		JaloSession session = (JaloSession) httpSession.getAttribute(JALO_SESSION);
		if (session == null)
		{
			JaloSession.deactivate();
			session = JaloSession.getCurrentSession();
			httpSession.setAttribute(JALO_SESSION, session);
		}
		session.activate();
		try
		{
			chain.doFilter(request, response);
		}
		finally
		{
			JaloSession.deactivate();
		}
	}

	/** The HTTP sessions, whose platform session is the current one while the listeners of its end run. */
	public static class Sessions extends SessionHandler
	{
		@Override
		protected void callSessionDestroyedListeners(final Session session)
		{
			final JaloSession current = JaloSession.getCurrentSession();
			final JaloSession ending = (JaloSession) session.getAttribute(JALO_SESSION);
			if (ending != null)
			{
				ending.activate();
			}
			try
			{
				super.callSessionDestroyedListeners(session);
			}
			finally
			{
				current.activate();
			}
		}
	}
}
