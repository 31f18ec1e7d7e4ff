/*
 * Stand-in for the commerce platform (stubs/platform): the session service over the thread's JaloSession.
 */
package de.hybris.platform.servicelayer.session.impl;

import de.hybris.platform.core.model.user.UserModel;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.servicelayer.session.Session;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the attributes in the current thread's JaloSession.
 */
public class DefaultSessionService implements SessionService
{
	/** The attribute under which the user service keeps the session's user. */
	public static final String USER = "user";

	@Override
	public Session getCurrentSession()
	{
		final JaloSession jaloSession = JaloSession.getCurrentSession();
		final Map<String, Object> attributes = jaloSession.getAttributes();
		return new Session()
		{
			@Override
			public String getSessionId()
			{
				return jaloSession.getSessionID();
			}

			@Override
			@SuppressWarnings("unchecked")
			public <T> T getAttribute(final String name)
			{
				return (T) attributes.get(name);
			}

			@Override
			public void setAttribute(final String name, final Object value)
			{
				if (value == null)
				{
					attributes.remove(name);
				}
				else
				{
					attributes.put(name, value);
				}
			}

			@Override
			public void removeAttribute(final String name)
			{
				attributes.remove(name);
			}

			@Override
			public Map<String, Object> getAllAttributes()
			{
				return new HashMap<>(attributes);
			}
		};
	}

	@Override
	public <T> T getAttribute(final String name)
	{
		return getCurrentSession().getAttribute(name);
	}

	@Override
	public void setAttribute(final String name, final Object value)
	{
		getCurrentSession().setAttribute(name, value);
	}

	@Override
	public Object executeInLocalView(final SessionExecutionBody body)
	{
		final Map<String, Object> attributes = JaloSession.getCurrentSession().getAttributes();
		final Map<String, Object> saved = new HashMap<>(attributes);
		try
		{
			return body.execute();
		}
		finally
		{
			// The restore clears and refills the session's single attribute map, so anything
			// holding that map sees the body's changes until now. The platform instead runs the
			// body in a separate local session context and drops it.
			attributes.clear();
			attributes.putAll(saved);
		}
	}

	@Override
	public Object executeInLocalView(final SessionExecutionBody body, final UserModel user)
	{
		return executeInLocalView(new SessionExecutionBody()
		{
			@Override
			public Object execute()
			{
				setAttribute(USER, user);
				return body.execute();
			}
		});
	}
}
