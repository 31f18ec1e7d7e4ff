package com.eldanex.resttest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldanex.asset.Asset;
import com.eldanex.assetserver.AssetServer;
import com.eldanex.common.MetadataFieldConstants;
import com.eldanex.entity.TeamsIdentifier;
import com.eldanex.metadata.MetadataField;
import com.eldanex.metadata.MetadataTableField;
import com.eldanex.search.SearchCondition;
import com.eldanex.search.SearchConstants;
import com.eldanex.search.SearchScalarCondition;
import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.Folders;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Search;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.representations.CorrespondentCreationRequest;
import com.weldero.hybris.otmmconnector.rest.representations.MasterObject;
import com.weldero.hybris.otmmconnector.rest.representations.RestErrorException;
import com.weldero.hybris.otmmconnector.rest.resources.impl.AssetsImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.CorrespondentResourceImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.FoldersImpl;
import com.weldero.hybris.otmmconnector.rest.resources.impl.SearchImpl;
import com.weldero.hybris.otmmconnector.rest.services.ResourceConnectionFactory;
import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;
import com.weldero.hybris.otmmconnector.rest.services.impl.ResourceConnectionFactoryImpl;
import com.weldero.hybris.otmmconnector.rest.services.impl.RestSecurityContextImpl;
import com.weldero.mediamanager.restapi.assets.representations.AssetCollectionRepresentation;
import com.weldero.mediamanager.restapi.assets.representations.AssetRepresentation;
import com.weldero.mediamanager.restapi.params.SearchConditionListParam;
import com.weldero.mediamanager.restapi.search.representations.SearchResultRepresentation;
import com.weldero.mediamanager.restapi.session.representations.SessionRepresentation;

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

import javax.ws.rs.core.Response;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs each console sample's main, and the connector's other REST calls, against the asset server stand-in
 * that runs while the tests run, and checks what the calls did.
 */
public class RestClientCallsTest
{
	private static final ResourceConnectionFactory FACTORY = new ResourceConnectionFactoryImpl("http://localhost:11090");
	private static AssetServer server;
	private static File exportArea;

	@BeforeClass
	public static void findServer()
	{
		server = AssetServerListener.server();
		exportArea = server.exportArea();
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
		final RestSecurityContext secCtx = login();
		final Folders folders = FACTORY.getOtmmResource(Folders.class, FoldersImpl.class);
		final List<Asset> listed = folders.getAssets("10e3315f235dc4b60984520385f8a2f381eaa085", folders.getOptionalParams(), secCtx)
				.readEntity(AssetCollectionRepresentation.class).getAssetList();
		assertEquals(1, listed.size());
		assertEquals("6-sigma-Toyota.jpg", listed.get(0).getName());
		final MetadataTableField productId = (MetadataTableField) listed.get(0).getMetadata()
				.findElementById(new TeamsIdentifier("HYBRIS.FIELD.PRODUCT.PRODUCT ID"));
		assertEquals("12345678", productId.getValues()[0].getStringValue());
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
		final RestSecurityContext secCtx = login();
		final Assets assets = FACTORY.getOtmmResource(Assets.class, AssetsImpl.class);
		final OtmmResource.OptionalParams params = assets.getOptionalParams();
		params.put("load_type", "metadata");
		final Response resp = assets.getAsset("ca71e0f176e801558d3c590beb45e3a793e81497", params, secCtx);
		final MetadataField description = (MetadataField) resp.readEntity(AssetRepresentation.class).getAsset().getMetadata()
				.findElementById(new TeamsIdentifier("ELDANEX.FIELD.ASSET DESCRIPTION"));
		assertEquals("Asset created using REST API UpdateMetadataTest sample_2.", description.getValue().getStringValue());
		assertEquals(null, server.getRepository().get("ca71e0f176e801558d3c590beb45e3a793e81497").lockedBy);
		assertEquals(204, FACTORY.getOtmmSessionsResource().deleteSession(secCtx).getStatus());
	}

	@Test
	public void keywordSearchWithConditionsFindsAssetsOrAnswers204() throws Exception
	{
		final RestSecurityContext secCtx = login();
		final Search search = FACTORY.getOtmmResource(Search.class, SearchImpl.class);
		final SearchConditionListParam conditions = new SearchConditionListParam();
		conditions.setSearchConditionList(Arrays.<SearchCondition> asList(new SearchScalarCondition(
				MetadataFieldConstants.METADATA_FIELD_ID__UOI_DATA_TYPE, SearchConstants.OPERATOR_ID__CHAR_DOES_NOT_CONTAIN, "CONTAINER")));
		final OtmmResource.OptionalParams params = search.getOptionalParams();
		params.put("folder_filter", "a1f0c3d2e4b5968778695a4b3c2d1e0f9a8b7c6d");
		params.put("search_condition_list", conditions);
		final SearchResultRepresentation result = search.performTextSearchUsingGet("BAG", params, secCtx)
				.readEntity(SearchResultRepresentation.class);
		assertEquals(1, result.getSearchResult().getTotalHitCount());
		assertEquals("blue-bag.jpg", result.getAssetList().get(0).getName());
		assertEquals(204, search.performTextSearchUsingGet("lamp", params, secCtx).getStatus());
	}

	@Test
	public void refusedLoginsAndCallsWithoutSessionAnswer401() throws Exception
	{
		final Sessions sessions = FACTORY.getOtmmSessionsResource();
		assertEquals(401, sessions.createSession("tsuper", "wrong").getStatus());
		System.setProperty("vignette.security.key", "not the server's key");
		assertEquals(401, sessions.createSsoSession("someone").getStatus());
		System.setProperty("vignette.security.key", server.setting("sso.secret"));
		assertEquals(200, sessions.createSsoSession("someone").getStatus());
		final Assets assets = FACTORY.getOtmmResource(Assets.class, AssetsImpl.class);
		assertEquals(401, assets.getAsset("ca71e0f176e801558d3c590beb45e3a793e81497", assets.getOptionalParams(),
				new RestSecurityContextImpl("tsuper", null)).getStatus());
	}

	@Test
	public void correspondentFolderIsCreatedOnceBelowItsParentPath() throws Exception
	{
		final RestSecurityContext secCtx = login();
		final CorrespondentResourceImpl correspondents = new CorrespondentResourceImpl("http://localhost:11090/");
		final MasterObject product = new MasterObject();
		product.setId("P-1000");
		product.setMasterObjectType("Product");
		product.setSystemId("hybris");
		final CorrespondentCreationRequest request = new CorrespondentCreationRequest();
		request.setMasterObject(product);
		request.setParentPath("/Public Folders/Products");
		try
		{
			correspondents.createCorrespondent(request, secCtx);
			fail("the parent path does not exist yet");
		}
		catch (final RestErrorException e)
		{
			assertEquals("ParentNotFound", e.getRestError().getErrorCode());
		}
		request.setAutoCreateHierarchy(true);
		final String folderId = correspondents.createCorrespondent(request, secCtx).getOtmmObjectId();
		assertEquals("P-1000", server.getRepository().get(folderId).name);
		assertEquals(folderId, correspondents.createCorrespondent(request, secCtx).getOtmmObjectId());
		assertEquals(folderId, correspondents.getCorrespondent("hybris", "Product", "P-1000", secCtx).getOtmmObjectId());
	}

	private static RestSecurityContext login()
	{
		final RestSecurityContext secCtx = new RestSecurityContextImpl("tsuper", null);
		final Response resp = FACTORY.getOtmmSessionsResource().createSession("tsuper", "<password>");
		secCtx.setCookies(resp.getCookies());
		secCtx.setSecuritySession(resp.readEntity(SessionRepresentation.class).getSession());
		return secCtx;
	}
}
