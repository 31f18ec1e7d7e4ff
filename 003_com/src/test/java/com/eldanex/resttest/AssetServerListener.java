package com.eldanex.resttest;

import com.eldanex.assetserver.AssetServer;

import java.io.File;
import java.util.Properties;

import org.apache.commons.io.FileUtils;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

/**
 * Runs the asset server stand-in (stubs/server) while the core extension's tests run; it exports into the (emptied)
 * folder the connector reads exports from (otmm.locationOfFiles), and the tests' local.properties logs the
 * connector in to it.
 */
public class AssetServerListener extends RunListener
{
	private static AssetServer server;

	/** The running stand-in. */
	public static AssetServer server()
	{
		return server;
	}

	@Override
	public void testRunStarted(final Description description) throws Exception
	{
		if (server == null)
		{
			FileUtils.deleteDirectory(new File("otmm-export"));
			final Properties settings = new Properties();
			settings.setProperty("assetserver.export.dir", "otmm-export");
			server = new AssetServer(settings).start();
		}
	}

	@Override
	public void testRunFinished(final Result result)
	{
		server.stop();
		server = null;
	}
}
