/*
 * Stand-in for the commerce platform (stubs/platform): a service-layer session.
 */
package de.hybris.platform.servicelayer.session;

import java.util.Map;

/**
 * A session: its id and its attributes.
 */
public interface Session
{
	String getSessionId();

	<T> T getAttribute(String name);

	void setAttribute(String name, Object value);

	void removeAttribute(String name);

	Map<String, Object> getAllAttributes();
}
