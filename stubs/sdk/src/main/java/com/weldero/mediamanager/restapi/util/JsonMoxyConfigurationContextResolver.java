/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the JSON settings of the client.
 */
package com.weldero.mediamanager.restapi.util;

import javax.ws.rs.ext.ContextResolver;
import javax.ws.rs.ext.Provider;

import org.glassfish.jersey.moxy.json.MoxyJsonConfig;

/**
 * JAX-RS provider of the JSON dialect the client and the server speak: each representation inside
 * its root element, e.g. {"session_resource":{"session":{...}}}, compact output.
 */
@Provider
public class JsonMoxyConfigurationContextResolver implements ContextResolver<MoxyJsonConfig>
{
	private final MoxyJsonConfig config = new MoxyJsonConfig().setIncludeRoot(true).setFormattedOutput(false);

	@Override
	public MoxyJsonConfig getContext(final Class<?> type)
	{
		return config;
	}
}
