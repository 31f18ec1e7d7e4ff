/*
 * Stand-in for the asset server (stubs/server): runnable on this machine. It answers the REST calls
 * the connector makes, serves the export area over an embedded FTP server and plays the media
 * delivery service, with its state in memory, seeded from its data folder.
 */
package com.eldanex.assetserver;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Collections;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.glassfish.hk2.utilities.binding.AbstractBinder;
import org.glassfish.jersey.jdkhttp.JdkHttpServerFactory;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.moxy.json.MoxyJsonFeature;
import org.glassfish.jersey.server.ResourceConfig;

import com.sun.net.httpserver.HttpServer;
import com.weldero.mediamanager.restapi.util.JsonMoxyConfigurationContextResolver;

/**
 * Starts and stops the stand-in. Settings come from asset-server.properties, each overridden by a
 * system property of the same name.
 */
public class AssetServer
{
	private static final Log LOG = LogFactory.getLog(AssetServer.class);

	private final Properties settings = new Properties();
	private final Repository repository;
	private final SessionStore sessions = new SessionStore();
	private final Exporter exporter;
	private HttpServer http;
	private FtpServer ftp;

	public AssetServer(final Properties overrides)
	{
		try (InputStream in = AssetServer.class.getResourceAsStream("/asset-server.properties"))
		{
			settings.load(in);
		}
		catch (final IOException e)
		{
			throw new IllegalStateException(e);
		}
		for (final String key : settings.stringPropertyNames())
		{
			settings.setProperty(key, System.getProperty(key, settings.getProperty(key)));
		}
		settings.putAll(overrides);
		repository = new Repository(setting("data"));
		exporter = new Exporter(exportArea());
	}

	/**
	 * The setting assetserver.NAME.
	 */
	public String setting(final String name)
	{
		return settings.getProperty("assetserver." + name);
	}

	public Repository getRepository()
	{
		return repository;
	}

	public SessionStore getSessions()
	{
		return sessions;
	}

	public Exporter getExporter()
	{
		return exporter;
	}

	public File exportArea()
	{
		return new File(setting("export.dir")).getAbsoluteFile();
	}

	public URI baseUri()
	{
		return URI.create("http://" + setting("host") + ":" + setting("port") + "/");
	}

	public AssetServer start() throws FtpException
	{
		exportArea().mkdirs();
		final FtpServerFactory ftpFactory = new FtpServerFactory();
		final ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress(setting("host"));
		listener.setPort(Integer.parseInt(setting("ftp.port")));
		ftpFactory.addListener("default", listener.createListener());
		final BaseUser user = new BaseUser();
		user.setName(setting("ftp.user"));
		user.setPassword(setting("ftp.password"));
		user.setHomeDirectory(exportArea().getPath());
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		ftpFactory.getUserManager().save(user);
		ftp = ftpFactory.createServer();
		ftp.start();
		final ResourceConfig config = new ResourceConfig(SessionResource.class, AssetResource.class, SearchResource.class,
				JobResource.class, JobResource.Renditions.class, CatalogResource.class, CorrespondentResource.class,
				MediaDeliveryResource.class, UiResource.class).register(MoxyJsonFeature.class).register(JsonMoxyConfigurationContextResolver.class)
				.register(MultiPartFeature.class).register(new SessionResource.Check(sessions)).register(new AbstractBinder()
				{
					@Override
					protected void configure()
					{
						bind(AssetServer.this).to(AssetServer.class);
					}
				});
		http = JdkHttpServerFactory.createHttpServer(baseUri(), config);
		LOG.info("Asset server stand-in at " + baseUri() + ", FTP on port " + setting("ftp.port") + " serving " + exportArea());
		return this;
	}

	public void stop()
	{
		http.stop(0);
		ftp.stop();
	}

	/**
	 * Starts the stand-in; each argument NAME=VALUE overrides a setting (e.g. assetserver.port=11091).
	 */
	public static void main(final String[] args) throws Exception
	{
		final Properties overrides = new Properties();
		for (final String arg : args)
		{
			overrides.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
		}
		final AssetServer server = new AssetServer(overrides).start();
		System.out.println("Asset server stand-in listening at " + server.baseUri() + " (FTP port " + server.setting("ftp.port")
				+ ", export area " + server.exportArea() + "); stop it with Ctrl+C");
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		Thread.currentThread().join();
	}
}
