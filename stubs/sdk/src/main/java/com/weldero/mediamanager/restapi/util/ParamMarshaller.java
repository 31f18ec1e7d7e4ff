/*
 * Stand-in for the asset server's client SDK (stubs/sdk): writes request parameters as text.
 */
package com.weldero.mediamanager.restapi.util;

import java.io.StringWriter;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.ws.rs.core.MediaType;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.eclipse.persistence.jaxb.MarshallerProperties;

/**
 * Writes a parameter object (a BaseParameter) as the JSON or XML text that goes into a query or form
 * parameter, in the dialect of {@link JsonMoxyConfigurationContextResolver}.
 */
public final class ParamMarshaller
{
	private static final Map<Class<?>, JAXBContext> CONTEXTS = new ConcurrentHashMap<>();

	private ParamMarshaller()
	{
		// static access only
	}

	/** The text of param, written as type, in the given media type (JSON or XML). */
	public static String marshall(final Object param, final MediaType mediaType, final Class<?> type)
	{
		try
		{
			JAXBContext context = CONTEXTS.get(type);
			if (context == null)
			{
				context = JAXBContextFactory.createContext(new Class[] { type }, null);
				CONTEXTS.put(type, context);
			}
			final Marshaller marshaller = context.createMarshaller();
			marshaller.setProperty(MarshallerProperties.MEDIA_TYPE, mediaType.getType() + "/" + mediaType.getSubtype());
			marshaller.setProperty(MarshallerProperties.JSON_INCLUDE_ROOT, Boolean.TRUE);
			final StringWriter out = new StringWriter();
			marshaller.marshal(param, out);
			return out.toString();
		}
		catch (final JAXBException e)
		{
			throw new IllegalArgumentException("cannot write parameter " + type.getName(), e);
		}
	}
}
