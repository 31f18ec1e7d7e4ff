/*
 * Stand-in for the commerce platform (stubs/platform): the tenant with its configuration, Spring context
 * and extension managers.
 */
package de.hybris.platform.core;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.platform.jalo.JaloConnection;
import de.hybris.platform.jalo.extension.Extension;
import de.hybris.platform.util.Utilities;
import de.hybris.platform.util.config.ConfigIntf;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.UrlResource;

/**
 * One tenant: configuration from each extension's project.properties with local.properties over it, one
 * Spring context (the platform's beans, then each extension's &lt;ext&gt;-spring.xml), the type system, and
 * the extension managers named in each extensioninfo.xml.
 */
public class Tenant
{
	private static final Log LOG = LogFactory.getLog(Tenant.class);

	/** System property naming a local.properties file; else ./local.properties, else the classpath's. */
	public static final String LOCAL_PROPERTIES = "local.properties";

	private final String tenantID;
	private final ConfigIntf config = new ConfigIntf();
	private final Map<String, Extension> extensions = new LinkedHashMap<>();
	private final JaloConnection jaloConnection = new JaloConnection(extensions);
	private GenericApplicationContext applicationContext;

	public Tenant(final String tenantID)
	{
		this.tenantID = tenantID;
	}

	public String getTenantID()
	{
		return tenantID;
	}

	public ConfigIntf getConfig()
	{
		return config;
	}

	public JaloConnection getJaloConnection()
	{
		return jaloConnection;
	}

	public ApplicationContext getApplicationContext()
	{
		return applicationContext;
	}

	void startUp()
	{
		final List<ExtensionInfo> infos = Utilities.getPlatformConfig().getExtensionInfosInBuildOrder();
		loadConfiguration(infos);

		final GenericApplicationContext context = new GenericApplicationContext();
		final XmlBeanDefinitionReader reader = new XmlBeanDefinitionReader(context);
		reader.loadBeanDefinitions(new ClassPathResource("platform-spring.xml"));
		for (final ExtensionInfo info : infos)
		{
			final URL springXml = info.getResource(info.getName() + "-spring.xml");
			if (springXml != null)
			{
				reader.loadBeanDefinitions(new UrlResource(springXml));
			}
		}
		applicationContext = context;
		context.refresh();
		new TypeSystemInitialization(context).run(infos);

		for (final ExtensionInfo info : infos)
		{
			if (info.getManagerClass() != null)
			{
				extensions.put(info.getName(), createManager(info));
			}
		}
		extensions.values().forEach(Extension::init);
		LOG.info("tenant " + tenantID + " started with extensions " + extensions.keySet());
	}

	private Extension createManager(final ExtensionInfo info)
	{
		try
		{
			final Extension manager = (Extension) Class.forName(info.getManagerClass()).getDeclaredConstructor().newInstance();
			manager.setTenant(this);
			return manager;
		}
		catch (final ReflectiveOperationException e)
		{
			throw new IllegalStateException("cannot create manager " + info.getManagerClass() + " of " + info.getName(), e);
		}
	}

	private void loadConfiguration(final List<ExtensionInfo> infos)
	{
		final Properties properties = new Properties();
		for (final ExtensionInfo info : infos)
		{
			load(properties, info.getResource("project.properties"));
		}
		// The platform reads local.properties from its config folder. This stub reads it instead
		// from the file that the local.properties system property names, else from the working
		// directory, else from the classpath, and it puts its values over those of every
		// project.properties.
		final String localFile = System.getProperty(LOCAL_PROPERTIES);
		try
		{
			if (localFile != null)
			{
				load(properties, new java.io.File(localFile).toURI().toURL());
			}
			else if (new java.io.File(LOCAL_PROPERTIES).isFile())
			{
				load(properties, new java.io.File(LOCAL_PROPERTIES).toURI().toURL());
			}
			else
			{
				load(properties, Tenant.class.getClassLoader().getResource(LOCAL_PROPERTIES));
			}
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("cannot read " + localFile, e);
		}
		properties.stringPropertyNames().forEach(key -> config.setParameter(key, properties.getProperty(key)));
	}

	private static void load(final Properties properties, final URL url)
	{
		if (url == null)
		{
			return;
		}
		try (InputStream in = url.openStream())
		{
			properties.load(in);
		}
		catch (final IOException e)
		{
			throw new IllegalStateException("cannot read " + url, e);
		}
	}

	void shutDown()
	{
		extensions.values().forEach(Extension::destroy);
		extensions.clear();
		if (applicationContext != null)
		{
			applicationContext.close();
		}
	}
}
