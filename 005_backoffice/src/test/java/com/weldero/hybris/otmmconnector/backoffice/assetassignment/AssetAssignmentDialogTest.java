/*
 * Integration tests of the asset assignment dialog, launched from a product's media editors in the
 * editor area of a started web host and backed by the asset server that runs alongside the tests.
 * Each test gets its own client and, through edit or picture, a new product in a new catalog.
 * openDialog and launch click an editor's launch button and fire the dialog's open and data
 * events. done clicks Done, then fires the processing timer until the editors are rendered again.
 * The tests check the product's saved media, the asset server's repository or the page's answers,
 * including the HTML5 dialog and single sign-on into the asset inspector.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.eldanex.assetserver.AssetServer;
import com.eldanex.assetserver.Item;
import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.util.Config;

import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/**
 * The asset assignment dialog on the web host, launched by the media editors of a product of its own in the editor
 * area, against the asset server stand-in.
 */
public class AssetAssignmentDialogTest
{
	/**
	 * Asset ids in the asset server's repository, compared with the ids stored on saved media.
	 */
	private static final String RED_SHOE = "324b6cfe247e9389093dc94b0f2ccbcfc76b1056";
	private static final String BLUE_BAG = "ca71e0f176e801558d3c590beb45e3a793e81497";
	private static final String HYBRIS_UPLOADS = "10e3315f235dc4b60984520385f8a2f381eaa085";
	/** The product's media editors in the editor area. */
	private static final int PICTURE = 0;
	/**
	 * Index of an editor's launch button among the matching buttons on the editor page: picture is
	 * the first, others the third.
	 */
	private static final int OTHERS = 2;
	/**
	 * Static, so every test instance draws from one counter, which gives each created catalog and
	 * product a distinct id and code in the shared database.
	 */
	private static final AtomicInteger PRODUCTS = new AtomicInteger();
	/** The editor area renders the product's editors again when the dialog's listener is told that it finished. */
	private static final String EDITOR_SHOWN_AGAIN = "sclass:'ye-default-reference-editor'";

	private final BackofficeClient browser = new BackofficeClient();
	/**
	 * Null until product() sets it; edit then reuses it, so all launches in one test open the same
	 * product.
	 */
	private PK product;

	@Test
	public void searchListsTheMatchingAssetsAndDoneAssignsEachPickedOneToTheAttribute() throws Exception
	{
		// The third editor is others, and the first load of the dialog shows the folder tree with
		// its top folders.
		final String list = openDialog(OTHERS);
		assertTrue(list, list.contains("label:'Public Folders'") && list.contains("label:'Campaigns'"));
		// The text box's onChange carries the typed value before the search button is clicked.
		browser.fire("searchTextBox", "onChange", "{\"value\":\"apparel\"}");
		final String found = browser.fire("searchButton", "onClick", "{}");
		assertTrue(found, found.contains("red-shoe.jpg") && found.contains("blue-bag.jpg") && !found.contains("green-hat.png"));

		// uuidBefore takes the checkbox rendered just before each file name; after the second
		// check the dialog counts two selected assets.
		browser.fireOn(browser.uuidBefore("zul.wgt.Checkbox", "red-shoe.jpg"), "onCheck", "{\"\":true}");
		assertTrue(browser.fireOn(browser.uuidBefore("zul.wgt.Checkbox", "blue-bag.jpg"), "onCheck", "{\"\":true}")
				.contains("2 assets selected"));
		done();

		final ProductModel assigned = modelService().get(product);
		// Worked order: sorted as strings, RED_SHOE's id starts with 3 and BLUE_BAG's with c, so
		// the expected list is red shoe then blue bag, whatever order others holds.
		assertEquals("[" + RED_SHOE + ", " + BLUE_BAG + "]", assigned.getOthers().stream()
				.map(media -> ((OpenTextMediaModel) media).getOtmmAssetId()).sorted().collect(Collectors.toList()).toString());
		for (final String asset : new String[]
		{ RED_SHOE, BLUE_BAG })
		{
			// Assigning must also write the product's PK into each asset's product field on the
			// asset server.
			assertTrue(assetServer().getRepository().get(asset).fields.get("HYBRIS.FIELD.PRODUCT.PRODUCT PK").values
					.contains(product.getLongValueAsString()));
		}
	}

	@Test
	public void theNextDialogAfterADoneAtTheTopFolderShowsItsFoldersAndSearchesThere() throws Exception
	{
		openDialog(PICTURE);
		browser.fire("searchTextBox", "onChange", "{\"value\":\"apparel\"}");
		browser.fire("searchButton", "onClick", "{}");
		browser.fireOn(browser.uuidBefore("zul.wgt.Checkbox", "red-shoe.jpg"), "onCheck", "{\"\":true}");
		// Done's answer tells the browser to store the dialog data; the pattern captures the
		// second quoted argument, which is the data sent back on the next open.
		final Matcher remembered = Pattern.compile("openTextTordaRex_setAssetAssignmentDialogData\\('[^']+', '(.+?)'\\);")
				.matcher(done());

		assertTrue(remembered.find());
		// product is already set, so this second launch opens the same product's picture editor.
		launch(PICTURE);
		browser.fire("assetAssignmentWindow", "onAssetAssignmentDialogOpen", "{}");
		// what the browser keeps, as ZK's answer wrote it in JSON
		final String tree = browser.fire("assetAssignmentWindow", "onReceiveAssetAssignmentDialogData", "{\"\":\"" + remembered.group(1) + "\"}");
		// Given the remembered data, the dialog shows the tree again and searches there, finding
		// an asset the first search left out.
		assertTrue(tree, tree.contains("label:'Public Folders'") && tree.contains("label:'Campaigns'"));
		browser.fire("searchTextBox", "onChange", "{\"value\":\"hat\"}");
		final String found = browser.fire("searchButton", "onClick", "{}");
		assertTrue(found, found.contains("green-hat.png"));
	}

	@Test
	public void doneWithNothingPickedKeepsTheDialogOpenAndSaysSo() throws Exception
	{
		openDialog(PICTURE);
		// Fired directly rather than through done(), whose assertion on processingWindow would
		// fail here.
		final String answer = browser.fire("doneButton", "onClick", "{}");
		assertTrue(answer, answer.contains("Please select at least one asset."));
		// No processing window in the answer means no assignment was started.
		assertTrue(answer, !answer.contains("processingWindow"));
	}

	@Test
	public void aFileUploadedIntoAFolderWithATemplateIsAssigned() throws Exception
	{
		final String tree = openDialog(PICTURE);
		// Opens Public Folders so that its child Hybris Uploads is rendered and can be found by
		// its label.
		final String opened = browser.fireOn(browser.uuidBefore("zul.sel.Treeitem", "label:'Public Folders'"), "onOpen", "{\"open\":true}");
		final String folder = browser.uuidBefore("zul.sel.Treeitem", "label:'Hybris Uploads'");
		// Selecting the folder in the tree makes it the target of the upload.
		browser.fire("browseTree", "onSelect", "{\"items\":[\"" + folder + "\"],\"reference\":\"" + folder + "\"}");
		// The file comes from the test classpath, and the upload panel answers with its name as
		// the value.
		final String panel = browser.upload(browser.uuid("uploadButton"), "box.png", "image/png",
				getClass().getResourceAsStream("/box.png").readAllBytes());
		assertTrue(panel, panel.contains("\"_value\",\"box.png\""));
		done();

		final Item asset = assetServer().getRepository()
				.get(((OpenTextMediaModel) ((ProductModel) modelService().get(product)).getPicture()).getOtmmAssetId());
		assertEquals("box.png", asset.name);
		assertEquals(HYBRIS_UPLOADS, asset.parentId);
		assertEquals("OPENTEXT.PRODUCTS", asset.modelId);
	}

	@Test
	public void html5DialogGetsTheItemWithItsAssignedAssetAndAnAccessTokenAndTellsTheListenerItFinished() throws Exception
	{
		BackofficeClient.host();
		// Switches to the HTML5 dialog; the finally block switches back because Config is global
		// and later tests expect the ZK dialog.
		Config.setParameter("otmm.backoffice.is.zk.based.asset.assignment.dialog.enabled", "false");
		try
		{
			// The product gets a picture first, so the dialog can report it as the asset already
			// assigned.
			picture(RED_SHOE);
			final String dialog = launch(PICTURE);
			assertTrue(dialog, dialog.contains("itemPk: \"" + product + "\"") && dialog.contains("attributeId: \"picture\"")
					&& dialog.contains("hybrisSystemId: \"hybris-test\"") && dialog.contains("alreadyAssignedAssetId: \"" + RED_SHOE + "\"")
					&& dialog.contains("http://localhost:11090/mediamanager/ux/index.jsp"));
			// Captures the access token, which the answer to a renewal request must hand to the
			// page.
			final Matcher token = Pattern.compile("accessToken: \"([\\w-]+)\"").matcher(dialog);
			assertTrue(dialog, token.find());
			final String renewed = browser.fire("html5AssetAssignmentWindow", "onNewAccessTokenRequired", "{}");
			// The backslashes appear because the call sits inside a JSON string in ZK's answer.
			assertTrue(renewed, renewed.contains("otDamlinkUpdateAccessToken(\\\"" + token.group(1) + "\\\")"));
			// The dialog reporting success makes the editor area render the product's editors
			// again.
			assertTrue(browser.fire("html5AssetAssignmentWindow", "onDoneActionFinishedSuccessfully", "{}").contains(EDITOR_SHOWN_AGAIN));
		}
		finally
		{
			Config.setParameter("otmm.backoffice.is.zk.based.asset.assignment.dialog.enabled", "true");
		}
	}

	@Test
	public void assetInspectorOfTheMediaOpensAfterSingleSignOn() throws Exception
	{
		// Takes the SSO key from the asset server's settings and sets it as a system property, so
		// the backoffice and the server use the same value.
		System.setProperty("vignette.security.key", assetServer().setting("sso.secret"));
		Config.setParameter("otmm.server.for.productcockpit.users.isPreAuthenticationForTechnicalUserEnabled", "true");
		picture(RED_SHOE);
		final String answer = browser.fireOn(BackofficeClient.find(edit(), "sclass:'multimediareferenceeditor-launch-button'", 0),
				"onClick", "{}");
		// Escaped slashes in ZK's answer are unescaped before matching. Group 1 is the sign-on URL
		// and group 2 the inspector URL.
		final Matcher urls = Pattern.compile("openTextTordaRex_performSsoAndOpenUrl\\('(.+?)', '(.+?)'\\)").matcher(answer.replaceAll("\\\\+/", "/"));
		assertTrue(answer, urls.find());
		// A separate client with its own cookie store acts as a browser without a session.
		final HttpClient otherBrowser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		final HttpRequest inspector = HttpRequest.newBuilder(URI.create(urls.group(2))).build();
		// Before sign-on the inspector answers 401. After the sign-on request sets its cookies,
		// the same request gets 200 and the asset's name.
		assertEquals(401, otherBrowser.send(inspector, HttpResponse.BodyHandlers.ofString()).statusCode());
		assertEquals(200, otherBrowser.send(HttpRequest.newBuilder(URI.create(urls.group(1))).build(), HttpResponse.BodyHandlers.ofString())
				.statusCode());
		final HttpResponse<String> page = otherBrowser.send(inspector, HttpResponse.BodyHandlers.ofString());
		assertEquals(200, page.statusCode());
		assertTrue(page.body(), page.body().contains("<h2>red-shoe.jpg</h2>"));
	}

	/** Opens the dialog of the product's media editor (0: picture); gives the page's answer to the dialog's first load. */
	private String openDialog(final int editor) throws Exception
	{
		// After the launch click, fires the open event, then the data event with an empty object.
		launch(editor);
		browser.fire("assetAssignmentWindow", "onAssetAssignmentDialogOpen", "{}");
		// the data that the browser keeps from the last dialog: none
		return browser.fire("assetAssignmentWindow", "onReceiveAssetAssignmentDialogData", "{}");
	}

	/** Launches the dialog of the product's media editor in the editor area; gives the page's answer. */
	private String launch(final int editor) throws Exception
	{
		// editor selects among the matching launch buttons in page order.
		return browser.fireOn(BackofficeClient.find(edit(), "sclass:'multimediareferenceeditor-asset-assignment-launch-button'", editor),
				"onClick", "{}");
	}

	/** Logs in and opens the product in the editor area (a new product where it has none yet). */
	private String edit() throws Exception
	{
		BackofficeClient.host();
		// A product is created only once per test, so later launches open the same one.
		if (product == null)
		{
			product();
		}
		browser.login("admin", "nimda");
		return browser.get("/editor.zul?pk=" + product);
	}

	/** Assigns the asset to the product's picture as an OpenTextMedia. */
	private void picture(final String assetId) throws Exception
	{
		BackofficeClient.host();
		// Always creates a new product, replacing any product this test made earlier.
		product();
		final ModelService modelService = modelService();
		final ProductModel item = modelService.get(product);
		final OpenTextMediaModel media = modelService.create(OpenTextMediaModel.class);
		// The code built from the product's PK keeps media codes distinct between products.
		media.setCode("picture-" + product);
		media.setCatalogVersion(item.getCatalogVersion());
		media.setOtmmAssetId(assetId);
		item.setPicture(media);
		// Saved together, so the product's picture points at a stored media.
		modelService.saveAll(media, item);
	}

	private void product()
	{
		final ModelService modelService = modelService();
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		// incrementAndGet, then get: for the third product the catalog id is dialogCatalog3 and
		// the product code dialog-3.
		catalog.setId("dialogCatalog" + PRODUCTS.incrementAndGet());
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion("Staged");
		final ProductModel item = modelService.create(ProductModel.class);
		item.setCode("dialog-" + PRODUCTS.get());
		item.setCatalogVersion(version);
		modelService.saveAll(catalog, version, item);
		product = item.getPk();
	}

	/** Done, then the processing window's timer until the listener is told the outcome; gives the answer to Done. */
	private String done() throws Exception
	{
		final String done = browser.fire("doneButton", "onClick", "{}");
		String answer = done;
		assertTrue(answer, answer.contains("processingWindow"));
		// Fires the timer up to 60 times, 500 ms apart (about 30 seconds), until the editors are
		// rendered again; the assertion below fails if they never are.
		for (int i = 0; i < 60 && !answer.contains(EDITOR_SHOWN_AGAIN); i++)
		{
			Thread.sleep(500);
			answer = browser.fire("processingTimer", "onTimer", "{}");
		}
		assertTrue(answer, answer.contains(EDITOR_SHOWN_AGAIN));
		// Returns Done's own answer, which holds the dialog data the browser stores.
		return done;
	}

	/** The asset server stand-in that runs while the tests run (003's AssetServerListener, on the tests' classpath). */
	private static AssetServer assetServer() throws ReflectiveOperationException
	{
		// Loaded by name through reflection because the class is only on the tests' classpath;
		// server is invoked as a static method, hence the null target.
		return (AssetServer) Class.forName("com.eldanex.resttest.AssetServerListener").getMethod("server").invoke(null);
	}

	private static ModelService modelService()
	{
		return (ModelService) Registry.getApplicationContext().getBean("modelService");
	}
}
