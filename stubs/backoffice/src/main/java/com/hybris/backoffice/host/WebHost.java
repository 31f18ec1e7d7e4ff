/*
 * Stand-in for the commerce platform's web container (stubs/backoffice): Jetty with ZK and Spring, serving
 * the back-office.
 */
package com.hybris.backoffice.host;

import de.hybris.bootstrap.config.ExtensionInfo;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.hac.ScriptConsole;
import de.hybris.platform.servicelayer.media.impl.DefaultMediaService;
import de.hybris.platform.util.Config;
import de.hybris.platform.util.Utilities;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.WebApplicationContextUtils;
import org.springframework.web.context.support.XmlWebApplicationContext;
import org.springframework.web.filter.DelegatingFilterProxy;
import org.springframework.web.filter.RequestContextFilter;
import org.w3c.dom.Element;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.au.http.DHtmlUpdateServlet;
import org.zkoss.zk.ui.http.DHtmlLayoutServlet;
import org.zkoss.zk.ui.http.HttpSessionListener;

/**
 * Boots the platform's master tenant with its system setup, as the script console does, runs the Groovy scripts
 * its arguments name as the script console does, and serves the back-office on the port of the setting
 * backoffice.host.port: a Spring web context over the platform's
 * (the host's backoffice-web-spring.xml, then each extension's &lt;extension&gt;-backoffice-spring.xml), Spring
 * Security's login in front of everything, ZK for the pages (*.zul) with their labels (each
 * &lt;extension&gt;-backoffice-labels.properties), the web files of every backoffice-web folder on the classpath, the
 * platform's media content (/medias/&lt;location&gt;), and the servlets of each web extension's web/webroot/WEB-INF/web.xml
 * under its web root.
 */
public class WebHost
{
	private static final Log LOG = LogFactory.getLog(WebHost.class);

	private static boolean platformBooted;

	private final Server server;

	/** A host on that port (0: any free port). */
	public WebHost(final int port)
	{
		server = new Server(port);
	}

	public static void main(final String[] args) throws Exception
	{
		bootPlatform();
		for (final String script : args)
		{
			LOG.info(script + ": " + ScriptConsole.evaluate(new File(script), (ConfigurableApplicationContext) Registry.getApplicationContext()));
		}
		final WebHost host = new WebHost(Integer.parseInt(Config.getParameter("backoffice.host.port"))).start();
		LOG.info("back-office at http://localhost:" + host.getPort() + "/");
		host.server.join();
	}

	/** Boots the master tenant with its system setup, once, and gives its Spring context the web scopes. */
	public static synchronized void bootPlatform()
	{
		if (!platformBooted)
		{
			final ConfigurableApplicationContext platform = (ConfigurableApplicationContext) Registry.activateMasterTenant()
					.getApplicationContext();
			SystemSetupRunner.run(platform, SystemSetup.Process.INIT, Collections.emptyMap());
			WebApplicationContextUtils.registerWebApplicationScopes(platform.getBeanFactory());
			platformBooted = true;
		}
	}

	/** Boots the platform where it is not running yet, and starts serving. */
	public WebHost start() throws Exception
	{
		bootPlatform();
		final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setSessionHandler(new PlatformSessionFilter.Sessions());
		context.setContextPath("/");
		// the asset server on the same host keeps its own JSESSIONID
		context.getSessionHandler().getSessionCookieConfig().setName("BACKOFFICESESSIONID");
		context.setBaseResource(new ResourceCollection(webFolders()));
		context.setWelcomeFiles(new String[]
		{ "index.zul" });

		final XmlWebApplicationContext web = new XmlWebApplicationContext();
		web.setParent(Registry.getApplicationContext());
		web.setConfigLocations("classpath:backoffice-web-spring.xml", "classpath*:*-backoffice-spring.xml");
		context.addEventListener(new ContextLoaderListener(web));
		context.addEventListener(new HttpSessionListener());

		final EnumSet<DispatcherType> requests = EnumSet.of(DispatcherType.REQUEST);
		context.addFilter(new FilterHolder(new PlatformSessionFilter()), "/*", requests);
		context.addFilter(new FilterHolder(new RequestContextFilter()), "/*", requests);
		context.addFilter(new FilterHolder(new DelegatingFilterProxy("springSecurityFilterChain")), "/*", requests);

		final ServletHolder zul = new ServletHolder(new DHtmlLayoutServlet());
		zul.setInitParameter("update-uri", "/zkau");
		zul.setInitOrder(1);
		context.addServlet(zul, "*.zul");
		context.addServlet(new ServletHolder(new DHtmlUpdateServlet()), "/zkau/*");
		final ServletHolder medias = new ServletHolder(new DefaultServlet());
		medias.setInitParameter("resourceBase", DefaultMediaService.baseDir().toAbsolutePath().toString());
		medias.setInitParameter("pathInfoOnly", "true");
		context.addServlet(medias, "/medias/*");
		final ServletHolder files = new ServletHolder(new DefaultServlet());
		files.setInitParameter("welcomeServlets", "true");
		context.addServlet(files, "/");

		for (final ExtensionInfo extension : Utilities.getPlatformConfig().getExtensionInfosInBuildOrder())
		{
			final URL webXml = extension.getWebModule() == null ? null : extension.getResource("web/webroot/WEB-INF/web.xml");
			if (webXml != null)
			{
				mountServlets(context, extension.getWebModule().getWebRoot(), webXml);
			}
		}
		registerLabels();
		server.setHandler(context);
		server.start();
		return this;
	}

	/** The port it serves on. */
	public int getPort()
	{
		return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	public void stop() throws Exception
	{
		server.stop();
	}

	/** Serves the servlets of a web extension's web.xml under its web root, in the back-office's web context. */
	private static void mountServlets(final ServletContextHandler context, final String webRoot, final URL webXml) throws Exception
	{
		try (InputStream in = webXml.openStream())
		{
			final Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			final Map<String, ServletHolder> servlets = new HashMap<>();
			for (final Element servlet : WidgetLibrary.elements(root, "servlet"))
			{
				final String name = text(servlet, "servlet-name");
				servlets.put(name, new ServletHolder(name, Class.forName(text(servlet, "servlet-class")).asSubclass(Servlet.class)));
			}
			for (final Element mapping : WidgetLibrary.elements(root, "servlet-mapping"))
			{
				context.addServlet(servlets.get(text(mapping, "servlet-name")), webRoot + text(mapping, "url-pattern"));
			}
		}
	}

	private static String text(final Element parent, final String tag)
	{
		return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
	}

	private static Resource[] webFolders() throws Exception
	{
		final List<Resource> folders = new ArrayList<>();
		for (final URL url : Collections.list(WebHost.class.getClassLoader().getResources("backoffice-web")))
		{
			folders.add(Resource.newResource(url));
		}
		return folders.toArray(new Resource[0]);
	}

	private static void registerLabels() throws Exception
	{
		for (final org.springframework.core.io.Resource labels : new PathMatchingResourcePatternResolver(WebHost.class.getClassLoader())
				.getResources("classpath*:*-backoffice-labels.properties"))
		{
			final URL url = labels.getURL();
			Labels.register((final Locale locale) -> locale == null ? url : null);
		}
	}
}
