/*
 * Stand-in for the asset server (stubs/server): its sessions. A session is known by its JSESSIONID
 * cookie, and by its numeric id and message digest in a bearer token.
 */
package com.eldanex.assetserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The open sessions; any number per user.
 */
public class SessionStore
{
	public static final String COOKIE = "JSESSIONID";

	/**
	 * One open session.
	 */
	public static class Session
	{
		public final String cookie = Repository.newId();
		public final String digest = Repository.newId();
		public final int id;
		public final String user;

		Session(final int id, final String user)
		{
			this.id = id;
			this.user = user;
		}
	}

	private final AtomicInteger ids = new AtomicInteger(1000);
	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

	public Session open(final String user)
	{
		final Session session = new Session(ids.incrementAndGet(), user);
		sessions.put(session.cookie, session);
		return session;
	}

	public void close(final Session session)
	{
		sessions.remove(session.cookie);
	}

	/**
	 * The session named by the JSESSIONID cookie in the given Cookie headers, or null. Accepts the
	 * RFC 2965 form ("$Version=1;JSESSIONID=..."), quoted values and several cookies joined by ';'
	 * or ','.
	 */
	public Session fromCookieHeaders(final List<String> headers)
	{
		if (headers != null)
		{
			for (final String header : headers)
			{
				for (final String pair : header.split("[;,]"))
				{
					final String[] nameValue = pair.trim().split("=", 2);
					if (nameValue.length == 2 && COOKIE.equals(nameValue[0].trim()))
					{
						final Session session = sessions.get(nameValue[1].trim().replace("\"", ""));
						if (session != null)
						{
							return session;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * The session with that numeric id, user and message digest, or null.
	 */
	public Session fromToken(final String user, final int id, final String digest)
	{
		for (final Session session : sessions.values())
		{
			if (session.id == id && session.user.equals(user) && session.digest.equals(digest))
			{
				return session;
			}
		}
		return null;
	}
}
