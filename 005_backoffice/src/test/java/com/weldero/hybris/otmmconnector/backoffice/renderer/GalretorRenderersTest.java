/*
 * Checks, over HTTP through BackofficeClient, what the back-office pages and the thumbnail proxy
 * return for one OpenTextMedia item. createMedia runs once before all tests and saves that item in
 * a static field that every test shares, reading it back by its pk or by its asset id. browser()
 * gives each test its own logged-in client. The page tests search the returned page text for ZK
 * component properties, and the proxy test checks the status, the content type and that the body
 * is not empty.
 */
package com.weldero.hybris.otmmconnector.backoffice.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.net.http.HttpResponse;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * What the back-office shows of the asset server through galretor's renderers and services, and dralanix's
 * thumbnail proxy.
 */
public class GalretorRenderersTest
{
	/** The asset red-shoe.jpg of the asset server stand-in. */
	private static final String RED_SHOE = "324b6cfe247e9389093dc94b0f2ccbcfc76b1056";

	private static OpenTextMediaModel media;

	@BeforeClass
	public static void createMedia() throws Exception
	{
		// Runs before the Registry lookups below, so the beans are read only after it returns.
		BackofficeClient.host();
		final ModelService modelService = Registry.getApplicationContext().getBean("modelService", ModelService.class);
		media = modelService.create(OpenTextMediaModel.class);
		// The code is prefixed so that the list label can be checked exactly: the label test
		// expects the asset name, then " - ", then this code.
		media.setCode("renderersTest/" + RED_SHOE);
		media.setCatalogVersion(Registry.getApplicationContext().getBean("catalogVersionService", CatalogVersionService.class)
				.getCatalogVersion("Default", "Online"));
		media.setMime("image/jpeg");
		media.setOtmmAssetId(RED_SHOE);
		media.setOtmmAssetName("red-shoe.jpg");
		// The page tests expect image URLs under localhost:11090/mediaservlet/ followed by this
		// asset id.
		media.setOtmmAssignmentType("MediaServlet");
		// searchUnique throws unless exactly one OtmmAssetDelivery has this name, so createMedia
		// fails fast when that delivery is absent.
		media.setOtmmAssetDelivery(Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class)
				.<OtmmAssetDeliveryModel> searchUnique(new FlexibleSearchQuery("SELECT {pk} FROM {OtmmAssetDelivery} WHERE {name} = ?name",
						Map.of("name", "96Wx96H"))));
		modelService.save(media);
	}

	/**
	 * A new client and login on every call, so no test reuses another test's HTTP session.
	 */
	private static BackofficeClient browser() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		return browser;
	}

	@Test
	public void mediaEditorAreaShowsTheThumbnailOfTheAssetServer() throws Exception
	{
		final String page = browser().get("/editor.zul?pk=" + media.getPk());
		// The page is passed as the assertion message, so a failure prints the whole page.
		assertTrue(page, page.contains("sclass:'galretor-media-thumbnail-img',src:'http://localhost:11090/mediaservlet/" + RED_SHOE));
	}

	@Test
	public void listOfOpenTextMediaShowsTheirPreviewAndTheLabelsOfTheOtmmLabelService() throws Exception
	{
		final String page = browser().get("/list.zul?type=OpenTextMedia");
		assertTrue(page, page.contains("sclass:'backoffice-preview',src:'http://localhost:11090/mediaservlet/" + RED_SHOE));
		assertTrue(page.contains("label:'red-shoe.jpg - renderersTest/" + RED_SHOE + "'"));
	}

	@Test
	public void listOfAssetDeliveriesShowsTheTypeOfEach() throws Exception
	{
		final String page = browser().get("/list.zul?type=OtmmAssetDelivery");
		// Both delivery type labels must appear in the same list page.
		assertTrue(page, page.contains("label:'ContentByExportDelivery'") && page.contains("label:'MediaDeliveryService'"));
	}

	@Test
	public void thumbnailProxyStreamsTheThumbnailOfTheAssetServer() throws Exception
	{
		// The path after /dralanix/otmmProxy is the thumbnail's URL relative to the asset server.
		// OtmmProxyServlet takes the asset id from /assets/<id>/contents and answers 404 when it
		// finds no thumbnail, so a 200 here means one was streamed.
		final HttpResponse<byte[]> thumbnail = browser()
				.download("/dralanix/otmmProxy/otmmapi/v3/assets/" + RED_SHOE + "/contents?rendition_type=thumbnail");
		assertEquals(200, thumbnail.statusCode());
		assertEquals("image/jpeg", thumbnail.headers().firstValue("Content-Type").orElse(null));
		assertTrue(thumbnail.body().length > 0);
	}
}
