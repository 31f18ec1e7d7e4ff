/*
 * Stand-in for the commerce platform (stubs/platform): the session of the current thread.
 */
package de.hybris.platform.jalo;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.jalo.extension.ExtensionManager;
import de.hybris.platform.jalo.user.User;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A session of the current tenant, one per thread, opened for the anonymous user.
 */
public class JaloSession
{
	private static final ThreadLocal<JaloSession> CURRENT = new ThreadLocal<>();

	private final Tenant tenant;
	private final String sessionID = UUID.randomUUID().toString();
	private User user = User.ANONYMOUS;
	private final Map<String, Object> attributes = new ConcurrentHashMap<>();
	private final SessionContext sessionContext = new SessionContext();

	private JaloSession(final Tenant tenant)
	{
		this.tenant = tenant;
	}

	/** The session of this thread; a new one for the current tenant where there is none yet. */
	public static JaloSession getCurrentSession()
	{
		JaloSession session = CURRENT.get();
		final Tenant tenant = Registry.getCurrentTenant();
		if (session == null || session.tenant != tenant)
		{
			session = new JaloSession(tenant);
			CURRENT.set(session);
		}
		return session;
	}

	/** Makes this session the one of the current thread (a web request of its user). */
	public void activate()
	{
		CURRENT.set(this);
	}

	/** Leaves the current thread without a session. */
	public static void deactivate()
	{
		CURRENT.remove();
	}

	public String getSessionID()
	{
		return sessionID;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(final User user)
	{
		this.user = user;
	}

	/** The attributes the service-layer session keeps. */
	public Map<String, Object> getAttributes()
	{
		return attributes;
	}

	public SessionContext getSessionContext()
	{
		return sessionContext;
	}

	public ExtensionManager getExtensionManager()
	{
		return tenant.getJaloConnection().getExtensionManager();
	}
}
