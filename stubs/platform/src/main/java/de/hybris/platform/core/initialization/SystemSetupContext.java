/*
 * Stand-in for the commerce platform (stubs/platform): what a setup step is run with.
 */
package de.hybris.platform.core.initialization;

import java.util.Map;

/**
 * The process, the type and the submitted parameters (keyed "&lt;extension&gt;_&lt;parameter&gt;") of a run.
 */
public class SystemSetupContext
{
	private final Map<String, String[]> parameterMap;
	private final SystemSetup.Type type;
	private final SystemSetup.Process process;
	private final String extensionName;

	public SystemSetupContext(final Map<String, String[]> parameterMap, final SystemSetup.Type type,
			final SystemSetup.Process process, final String extensionName)
	{
		this.parameterMap = parameterMap;
		this.type = type;
		this.process = process;
		this.extensionName = extensionName;
	}

	/** The first value submitted under the key, or null. */
	public String getParameter(final String key)
	{
		final String[] values = parameterMap.get(key);
		return values == null || values.length == 0 ? null : values[0];
	}

	public Map<String, String[]> getParameterMap()
	{
		return parameterMap;
	}

	public SystemSetup.Type getType()
	{
		return type;
	}

	public SystemSetup.Process getProcess()
	{
		return process;
	}

	public String getExtensionName()
	{
		return extensionName;
	}

	@Override
	public String toString()
	{
		return extensionName + " " + process + " " + type + " " + parameterMap.keySet();
	}
}
