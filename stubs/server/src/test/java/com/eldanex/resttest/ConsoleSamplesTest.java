package com.eldanex.resttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.assetserver.AssetServer;
import com.eldanex.assetserver.Item;
import com.eldanex.metadata.MetadataField;
import com.eldanex.entity.TeamsIdentifier;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.AssetsImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.ws.rs.core.Response;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each console sample's main against the asset server stand-in started in this JVM, and checks
 * what the sample's calls did.
 */
public class ConsoleSamplesTest
{
	private static AssetServer server;
	private static File exportArea;

	@BeforeClass
	public static void startServer() throws Exception
	{
		final Properties settings = new Properties();
		exportArea = Files.createTempDirectory("export").toFile();
		settings.setProperty("assetserver.export.dir", exportArea.getPath());
		server = new AssetServer(settings).start();
	}

	@AfterClass
	public static void stopServer()
	{
		server.stop();
	}

	private static String run(final ThrowingRunnable sample) throws Exception
	{
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try
		{
			sample.run();
		}
		finally
		{
			System.setOut(out);
		}
		final String text = printed.toString("UTF-8");
		out.print(text);
		return text;
	}

	private interface ThrowingRunnable
	{
		void run() throws Exception;
	}

	@Test
	public void getAssetsPrintsTheTwoAssetsAskedFor() throws Exception
	{
		final String printed = run(() -> GetAssetsTest.main(new String[0]));
		assertTrue(printed, printed.contains("Asset: name=red-shoe.jpg; id=324b6cfe247e9389093dc94b0f2ccbcfc76b1056"));
		assertTrue(printed, printed.contains("Asset: name=blue-bag.jpg; id=ca71e0f176e801558d3c590beb45e3a793e81497"));
		assertTrue(printed, printed.contains("status=204"));
	}

	@Test
	public void importCreatesTheAssetInItsFolder() throws Exception
	{
		final File upload = new File("D:\\temp\\6-sigma-Toyota.jpg");
		try (InputStream in = getClass().getResourceAsStream("/6-sigma-Toyota.jpg"))
		{
			Files.copy(in, upload.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		final String printed = run(() -> ImportTest.main(new String[0]));
		assertTrue(printed, printed.contains("jobStatus=COMPLETED"));
		final List<Item> assets = server.getRepository().children("10e3315f235dc4b60984520385f8a2f381eaa085", false);
		assertEquals(1, assets.size());
		assertEquals("6-sigma-Toyota.jpg", assets.get(0).name);
		assertEquals(Arrays.asList("12345678"), assets.get(0).fields.get("HYBRIS.FIELD.PRODUCT.PRODUCT ID").values);
		assertEquals(Arrays.asList("1", "2"), assets.get(0).policyIds);
	}

	@Test
	public void exportWritesRenditionsAndAssetPropertiesServedOverFtp() throws Exception
	{
		final String printed = run(() -> ExportTest.main(new String[0]));
		assertTrue(printed, printed.contains("mf.name=Description, id=ELDANEX.FIELD.ASSET DESCRIPTION"));
		final String[] folders = exportArea.list((dir, name) -> name.startsWith("ExportServiceTest_"));
		assertEquals(1, folders.length);
		final String folder = folders[0];
		final List<String> expected = Arrays.asList("assetProperties.xml", "green-hat_1200x1200.jpg", "green-hat_515x515.jpg");
		final String[] written = new File(exportArea, folder).list();
		Arrays.sort(written);
		assertEquals(expected, Arrays.asList(written));
		try (InputStream in = new URL("ftp://otmm:otmm@localhost:2121/" + folder + "/;type=d").openStream())
		{
			final List<String> listed = Arrays.asList(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim().split("\\s+"));
			assertTrue(listed.toString(), listed.containsAll(expected));
		}
		final String properties = new String(Files.readAllBytes(new File(new File(exportArea, folder), "assetProperties.xml").toPath()),
				StandardCharsets.UTF_8);
		assertTrue(properties, properties.contains("<!ENTITY F0002 SYSTEM \"green-hat_515x515.jpg\" NDATA image_jpeg>")
				&& properties.contains("<OBJECT FILE=\"F0002\"/>"));
	}

	@Test
	public void updateMetadataChangesTheDescription() throws Exception
	{
		run(() -> UpdateMetadataTest.main(new String[0]));
		final RestSecurityContext secCtx = new RestSecurityContextImpl("tsuper", null);
		final ResourceConnectionFactory factory = new ResourceConnectionFactoryImpl("http://localhost:11090");
		final Sessions sessions = factory.getOtmmSessionsResource();
		secCtx.setCookies(sessions.createSession("tsuper", "<password>").getCookies());
		final Assets assets = factory.getOtmmResource(Assets.class, AssetsImpl.class);
		final OtmmResource.OptionalParams params = assets.getOptionalParams();
		params.put("load_type", "metadata");
		final Response resp = assets.getAsset("ca71e0f176e801558d3c590beb45e3a793e81497", params, secCtx);
		final MetadataField description = (MetadataField) resp.readEntity(AssetRepresentation.class).getAsset().getMetadata()
				.findElementById(new TeamsIdentifier("ELDANEX.FIELD.ASSET DESCRIPTION"));
		assertEquals("Asset created using REST API UpdateMetadataTest sample_2.", description.getValue().getStringValue());
		assertEquals(null, server.getRepository().get("ca71e0f176e801558d3c590beb45e3a793e81497").lockedBy);
		assertEquals(204, sessions.deleteSession(secCtx).getStatus());
	}

	@Test
	public void wrongPasswordIsRefusedAndLaterCallsAnswer401() throws Exception
	{
		final ResourceConnectionFactory factory = new ResourceConnectionFactoryImpl("http://localhost:11090");
		final RestSecurityContext secCtx = new RestSecurityContextImpl("tsuper", null);
		assertEquals(401, factory.getOtmmSessionsResource().createSession("tsuper", "wrong").getStatus());
		final Assets assets = factory.getOtmmResource(Assets.class, AssetsImpl.class);
		assertEquals(401, assets.getAsset("ca71e0f176e801558d3c590beb45e3a793e81497", assets.getOptionalParams(), secCtx).getStatus());
	}
}
