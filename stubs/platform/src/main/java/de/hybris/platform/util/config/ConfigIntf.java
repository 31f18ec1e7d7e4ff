/*
 * Stand-in for the commerce platform (stubs/platform): a tenant's configuration with change listeners.
 */
package de.hybris.platform.util.config;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Key/value configuration of a tenant; a change is told to every registered listener.
 */
public class ConfigIntf
{
	/** Told of each changed key. */
	public interface ConfigChangeListener
	{
		void configChanged(String key, String value);
	}

	private final Map<String, String> parameters = new ConcurrentHashMap<>();
	private final List<ConfigChangeListener> listeners = new CopyOnWriteArrayList<>();

	public String getParameter(final String key)
	{
		return parameters.get(key);
	}

	/** All keys and values, sorted by key. */
	public Map<String, String> getAllParameters()
	{
		return new TreeMap<>(parameters);
	}

	/** Sets (or, with null, removes) a value and tells the listeners. */
	public void setParameter(final String key, final String value)
	{
		if (value == null)
		{
			parameters.remove(key);
		}
		else
		{
			parameters.put(key, value);
		}
		listeners.forEach(listener -> listener.configChanged(key, value));
	}

	public void registerConfigChangeListener(final ConfigChangeListener listener)
	{
		listeners.add(listener);
	}

	public void unregisterConfigChangeListener(final ConfigChangeListener listener)
	{
		listeners.remove(listener);
	}
}
