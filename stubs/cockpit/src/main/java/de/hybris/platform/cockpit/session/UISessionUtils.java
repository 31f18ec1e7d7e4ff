/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): access to the cockpit session.
 */
package de.hybris.platform.cockpit.session;

import org.zkoss.zk.ui.Session;
import org.zkoss.zk.ui.Sessions;

/**
 * Gives the cockpit session of the current web user, kept in the HTTP session under UICockpitSession.
 */
public final class UISessionUtils
{
	private static final String ATTRIBUTE = "UICockpitSession";

	private UISessionUtils()
	{
		// static access only
	}

	/** The current user's cockpit session, created on first use. */
	public static synchronized UISession getCurrentSession()
	{
		final Session session = Sessions.getCurrent();
		UISession uiSession = (UISession) session.getAttribute(ATTRIBUTE);
		if (uiSession == null)
		{
			uiSession = new UISession();
			session.setAttribute(ATTRIBUTE, uiSession);
		}
		return uiSession;
	}
}
