/*
 * Stand-in for the commerce platform (stubs/platform): the service of the current session.
 */
package de.hybris.platform.servicelayer.session;

import de.hybris.platform.core.model.user.UserModel;

/**
 * The current session and its attributes; work in a local view sees and changes a copy of them.
 */
public interface SessionService
{
	Session getCurrentSession();

	<T> T getAttribute(String name);

	void setAttribute(String name, Object value);

	/** Runs the body with a copy of the session's attributes; afterwards the old ones are back. */
	Object executeInLocalView(SessionExecutionBody body);

	/** As executeInLocalView(body), as the given user. */
	Object executeInLocalView(SessionExecutionBody body, UserModel user);
}
