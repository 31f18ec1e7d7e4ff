/*
 * Stand-in for the commerce platform (stubs/platform): the base of the jalo layer's items.
 */
package de.hybris.platform.jalo;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A jalo item: its property values by qualifier and the modes in which its attributes are given at
 * creation. The service layer (models) is the way the extensions store items; jalo items only hold
 * their own values.
 */
public abstract class Item
{
	/** How an attribute is given when an item is created. */
	public enum AttributeMode
	{
		INITIAL, REQUIRED
	}

	protected static final Map<String, AttributeMode> DEFAULT_INITIAL_ATTRIBUTES = Collections.emptyMap();

	private final Map<String, Object> properties = new ConcurrentHashMap<>();

	protected Map<String, AttributeMode> getDefaultAttributeModes()
	{
		return DEFAULT_INITIAL_ATTRIBUTES;
	}

	public JaloSession getSession()
	{
		return JaloSession.getCurrentSession();
	}

	public Object getProperty(final SessionContext ctx, final String qualifier)
	{
		return properties.get(qualifier);
	}

	public Object setProperty(final SessionContext ctx, final String qualifier, final Object value)
	{
		return value == null ? properties.remove(qualifier) : properties.put(qualifier, value);
	}
}
