/*
 * Drives the cockpit end to end as a browser would. Each test makes its own product in the Default
 * catalog's Online version and logs in a fresh BackofficeClient. It then fires ZK events at
 * widgets, each found by its widget class and a nearby label, and checks three things: ZK's
 * answers, the product's saved attributes and the repository of the AssetServerListener's server.
 * The helpers chain in a set order: product() starts the host before any model is made, and
 * openWizard() runs before any event aimed at the wizard's tree, search box or done button. One
 * test instead drives the session handler directly with mocks.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.eldanex.assetserver.Item;
import com.eldanex.resttest.AssetServerListener;
import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.session.impl.OtmmSessionHandler;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.cockpit.model.CockpitUIComponentConfigurationModel;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.util.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

/**
 * The cockpit on the web host: zenvarex's media reference editors of a product and its asset assignment wizard,
 * against the asset server stand-in, as the browser drives them.
 */
public class CockpitTest
{
	/**
	 * Asset ids in the server's repository; the tests compare them with the asset id stored on the
	 * media that the connector creates.
	 */
	private static final String RED_SHOE = "324b6cfe247e9389093dc94b0f2ccbcfc76b1056";
	private static final String BLUE_BAG = "ca71e0f176e801558d3c590beb45e3a793e81497";
	/**
	 * Id of the folder named Hybris Uploads; the upload test checks that the new asset's parentId
	 * equals it.
	 */
	private static final String HYBRIS_UPLOADS = "10e3315f235dc4b60984520385f8a2f381eaa085";

	@Test
	public void systemSetupImportsTheCockpitConfigurationOfBothCockpits() throws Exception
	{
		// The host is started before the database is read, so that the configurations are there
		// for the search.
		BackofficeClient.host();
		// Each row becomes "templateCode configuration", so a single string per row can be matched
		// by its object template prefix and by the editor bound to a qualifier.
		final List<String> configurations = Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class)
				.<CockpitUIComponentConfigurationModel> search("SELECT {pk} FROM {CockpitUIComponentConfiguration}").getResult().stream()
				.map(c -> c.getObjectTemplateCode() + " " + c.getConfiguration()).collect(Collectors.toList());
		// Passing the whole list as the message shows every configuration when no Product row
		// binds picture to the single reference editor.
		assertTrue(configurations.toString(), configurations.stream().anyMatch(c -> c.startsWith("Product ")
				&& c.contains("qualifier=\"picture\" editor=\"zenvarex.otmmMediaReferenceEditor\"")));
		assertTrue(configurations.stream().anyMatch(c -> c.startsWith("MediaContainer ")
				&& c.contains("qualifier=\"medias\" editor=\"zenvarex.otmmMediaReferenceCollectionEditor\"")));
	}

	@Test
	public void theEndOfARegisteredHttpSessionLogsItsAssetServerSessionOut()
	{
		final ServletContext servletContext = mock(ServletContext.class);
		final OTMMFacade facade = mock(OTMMFacade.class);
		final OtmmSessionHandler handler = new OtmmSessionHandler();
		handler.setServletContext(servletContext);
		handler.setOtmmFacade(facade);
		// init() registers an HttpSessionListener on the servlet context; the captor takes that
		// listener so the test can end a session itself.
		handler.init();
		final ArgumentCaptor<HttpSessionListener> listener = ArgumentCaptor.forClass(HttpSessionListener.class);
		verify(servletContext).addListener(listener.capture());
		final HttpSession session = mock(HttpSession.class);
		// The session carries a cockpit UISession under this attribute, as a cockpit session does,
		// before it is registered.
		when(session.getAttribute("UICockpitSession")).thenReturn(new UISession());

		handler.registerForAutomaticOtmmLogout(session);
		// Ending the session through the captured listener must lead to the facade's logout.
		listener.getValue().sessionDestroyed(new HttpSessionEvent(session));
		verify(facade).logout();
	}

	@Test
	public void pictureEditorShowsTheProductsPicture() throws Exception
	{
		final ProductModel product = product("CT-1");
		final MediaModel picture = modelService().create(MediaModel.class);
		picture.setCode("ct-1-picture");
		// The media service stores the bytes, so the picture gets a URL whose content the browser
		// can fetch back.
		Registry.getApplicationContext().getBean("mediaService", MediaService.class).setStreamForMedia(picture,
				new ByteArrayInputStream("the picture".getBytes(StandardCharsets.UTF_8)), "ct-1.png", "image/png");
		product.setPicture(picture);
		modelService().save(product);

		final BackofficeClient browser = login();
		final String page = browser.get(address(product));
		// The editor renders the media code as its value and the media URL as its image source.
		assertTrue(page, page.contains("value:'ct-1-picture'"));
		assertTrue(page.contains("src:'" + picture.getURL() + "'"));
		assertEquals("the picture", browser.get(picture.getURL()));
	}

	@Test
	public void advancedSearchOpensTheWizardWithTheFoldersOfTheAssetServerAndTheAssetsOfTheChosenOne() throws Exception
	{
		final BackofficeClient browser = login();
		// Index 0, the first advanced search button on the page, is the editor that sets the
		// product's picture, as the done test shows; its answer lists the server's top folders.
		final String wizard = openWizard(browser, product("CT-2"), 0);
		assertTrue(wizard, wizard.contains("label:'Campaigns'") && wizard.contains("label:'Public Folders'"));
		final String campaigns = chooseFolder(browser, "Campaigns");
		assertTrue(campaigns, campaigns.contains("label:'yellow-lamp.jpg'"));
	}

	@Test
	public void keywordSearchListsTheMatchingAssets() throws Exception
	{
		final BackofficeClient browser = login();
		openWizard(browser, product("CT-3"), 0);
		// The keyword filters the list: the matching asset is shown and the other is not.
		final String found = search(browser, "shoe");
		assertTrue(found, found.contains("label:'red-shoe.jpg'"));
		assertFalse(found.contains("label:'blue-bag.jpg'"));
	}

	@Test
	public void doneAssignsThePickedAssetWhoseMetadataThenReferencesTheProduct() throws Exception
	{
		final ProductModel product = product("CT-4");
		final BackofficeClient browser = login();
		openWizard(browser, product, 0);
		search(browser, "shoe");
		// A listbox selection is sent to the listbox, with the picked item's uuid as both the item
		// and the reference.
		browser.fireOn(browser.uuidBefore("zul.sel.Listbox", "red-shoe.jpg"), "onSelect",
				select(browser.uuidBefore("zul.sel.Listitem", "red-shoe.jpg")));
		// DoneAction waits on each assignment before telling its listener, so the product and the
		// server can be checked as soon as this answer comes.
		final String done = browser.fire("done", "onClick", "{}");

		final OpenTextMediaModel picture = (OpenTextMediaModel) product.getPicture();
		assertEquals(RED_SHOE, picture.getOtmmAssetId());
		assertTrue(done, done.contains("value:'" + picture.getCode() + "'"));
		// The assignment writes the product's code into the asset's product id field on the
		// server.
		assertTrue(field(RED_SHOE, "HYBRIS.FIELD.PRODUCT.PRODUCT ID").contains("CT-4"));
	}

	@Test
	public void doneWithNothingPickedShowsTheWizardsMessage() throws Exception
	{
		final ProductModel product = product("CT-5");
		final BackofficeClient browser = login();
		openWizard(browser, product, 0);
		// With nothing picked, the wizard answers with its message and the product keeps no
		// picture.
		final String done = browser.fire("done", "onClick", "{}");
		assertTrue(done, done.contains("value:'Please pick an asset.'"));
		assertNull(product.getPicture());
	}

	@Test
	public void uploadOfAFileWithTheTemplateAssignsTheNewAsset() throws Exception
	{
		final ProductModel product = product("CT-6");
		final BackofficeClient browser = openWizardInPublicFolder(product, 0, "Hybris Uploads");
		browser.fireOn(browser.uuidBefore("zul.wgt.Button", "Upload a file"), "onClick", "{}");
		final ByteArrayOutputStream poster = new ByteArrayOutputStream();
		// A blank 40x30 PNG is enough for an image upload; its pixels do not matter.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", poster);
		browser.upload(browser.uuid("fileupload"), "ct-6 poster.png", "image/png", poster.toByteArray());
		// Closing the upload dialog with true confirms the file; the wizard then shows the upload
		// template it chose for it.
		final String chosen = browser.fireOn(browser.uuidBefore("zul.fud.FileuploadDlg", "id:'fileupload'"), "onClose", "{\"\":true}");
		assertTrue(chosen, chosen.contains("Hybris_Upload_Asset_Template"));
		final String done = browser.fire("done", "onClick", "{}");

		assertTrue(done, product.getPicture() != null);
		// The new asset carries the uploaded file's name and sits in the folder that was chosen.
		final Item asset = AssetServerListener.server().getRepository().get(((OpenTextMediaModel) product.getPicture()).getOtmmAssetId());
		assertEquals("ct-6 poster.png", asset.name);
		assertEquals(HYBRIS_UPLOADS, asset.parentId);
	}

	@Test
	public void collectionEditorAddsTwoAssetsAndRemovesOne() throws Exception
	{
		final ProductModel product = product("CT-7");
		// Index 1, the second advanced search button, is the collection editor of the product's
		// others.
		final BackofficeClient browser = openWizardInPublicFolder(product, 1, "Catalog Images");
		// Checkboxes pick several assets at once; the assets are assigned one after the other, so
		// the list keeps the order in which they were checked.
		browser.fireOn(browser.uuidBefore("zul.wgt.Checkbox", "red-shoe.jpg"), "onCheck", "{\"\":true}");
		browser.fireOn(browser.uuidBefore("zul.wgt.Checkbox", "blue-bag.jpg"), "onCheck", "{\"\":true}");
		browser.fire("done", "onClick", "{}");
		assertEquals(List.of(RED_SHOE, BLUE_BAG), assetIds(product.getOthers()));

		// The removal is saved as soon as the icon is clicked, with no done, leaving only the
		// first asset.
		browser.fireOn(browser.uuidBefore("zul.wgt.Image", "remove.png"), "onClick", "{}");
		assertEquals(List.of(RED_SHOE), assetIds(product.getOthers()));
	}

	@Test
	public void inspectorButtonOpensTheAssetsPageAfterSingleSignOn() throws Exception
	{
		final ProductModel product = product("CT-8");
		final OpenTextMediaModel picture = modelService().create(OpenTextMediaModel.class);
		picture.setCode("ct-8-picture");
		picture.setOtmmAssetId(RED_SHOE);
		product.setPicture(picture);
		// The media points at an existing asset and is saved together with the product, so the
		// inspector button has an asset to open.
		modelService().saveAll(picture, product);
		final BackofficeClient browser = login();
		final String page = browser.get(address(product));

		// the single sign-on of the technical user; the connector signs the login URL with the asset server's key
		Config.setParameter("otmm.server.for.productcockpit.users.isPreAuthenticationForTechnicalUserEnabled", "true");
		// The key is read from the asset server's own settings, so both sides sign with the same
		// key.
		System.setProperty("vignette.security.key", AssetServerListener.server().setting("sso.secret"));
		final String opened;
		try
		{
			// The answer escapes slashes as \/ inside its JSON; undoing that lets the URL pattern
			// below match.
			opened = browser.fireOn(BackofficeClient.find(page, "open-assetinspector-btn", 0), "onClick", "{}").replace("\\/", "/");
		}
		finally
		{
			// Restored in finally, so that later tests run without pre-authentication even when
			// the click fails.
			Config.setParameter("otmm.server.for.productcockpit.users.isPreAuthenticationForTechnicalUserEnabled", "false");
			System.clearProperty("vignette.security.key");
		}
		// The answer calls a browser script with two URLs: the signed login URL first, then the
		// asset's page.
		final Matcher script = Pattern.compile("openTextTordaRex_performSsoAndOpenUrl\\('([^']+)', '([^']+)'\\)").matcher(opened);
		assertTrue(opened, script.find());
		assertTrue(script.group(2), script.group(2).endsWith("?p=asset/" + RED_SHOE + "@MetaDataView"));
		// the signed login URL logs the browser in to the asset server
		final CookieManager cookies = new CookieManager();
		// The cookie manager keeps the session cookie that the login sets, which the last
		// assertion looks for.
		final HttpResponse<String> login = HttpClient.newBuilder().cookieHandler(cookies).build()
				.send(HttpRequest.newBuilder(URI.create(script.group(1))).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, login.statusCode());
		assertTrue(cookies.getCookieStore().getCookies().toString().contains("JSESSIONID"));
	}

	/**
	 * Opens the product's page, clicks the advanced search of its editor (in page order) and answers the page's questions
	 * to the browser; gives ZK's last answer.
	 */
	private static String openWizard(final BackofficeClient browser, final ProductModel product, final int editor) throws Exception
	{
		final String page = browser.get(address(product));
		// find gives the advanced search button at that index, counted in page order.
		final String clicked = browser.fireOn(BackofficeClient.find(page, "open_advanced_editor.gif", editor), "onClick", "{}");
		// the frame echoes its opening
		final Matcher echo = Pattern.compile("\\[\"echo2\",\\[\\{\\$u:'([\\w-]+)'\\},\"(\\w+)\"").matcher(clicked);
		assertTrue(clicked, echo.find());
		// Firing the echoed event back is what makes the server go on and open the dialog.
		final String opened = browser.fireOn(echo.group(1), echo.group(2), "{\"\":\"\"}");
		// the page asks the browser for the data it kept of the last opening (none)
		final Matcher ask = Pattern.compile("openTextTordaRex_sendAssetAssignmentDialogData\\('[^']*', '([\\w-]+)', '(\\w+)'\\)")
				.matcher(opened);
		assertTrue(opened, ask.find());
		// Answering with an empty value stands for a browser that kept no data, so the wizard
		// opens fresh.
		return browser.fireOn(ask.group(1), ask.group(2), "{\"\":\"\"}");
	}

	/** Opens the product's page and the wizard of its editor, and there the folder of that name below Public Folders. */
	private static BackofficeClient openWizardInPublicFolder(final ProductModel product, final int editor, final String folder)
			throws Exception
	{
		final BackofficeClient browser = login();
		openWizard(browser, product, editor);
		// Public Folders is expanded first, so that its subfolders are in the tree before one is
		// chosen.
		browser.fireOn(browser.uuidBefore("zul.sel.Treeitem", "Public Folders"), "onOpen", "{\"open\":true}");
		chooseFolder(browser, folder);
		return browser;
	}

	/** Chooses the folder of that name in the wizard's tree; gives ZK's answer (the folder's assets). */
	private static String chooseFolder(final BackofficeClient browser, final String name) throws Exception
	{
		// Both the tree and the item are found by the folder's label; the select payload names the
		// item.
		return browser.fireOn(browser.uuidBefore("zul.sel.Tree", name), "onSelect", select(browser.uuidBefore("zul.sel.Treeitem", name)));
	}

	private static String search(final BackofficeClient browser, final String keyword) throws Exception
	{
		final String searchBox = browser.uuidBefore("zul.inp.Textbox", "otmmsearchtextbox");
		// onChange sets the box's value and onOK runs the search. The keyword goes into the JSON
		// as it is, so it must not contain quotes.
		browser.fireOn(searchBox, "onChange", "{\"value\":\"" + keyword + "\"}");
		return browser.fireOn(searchBox, "onOK", "{}");
	}

	private static String select(final String uuid)
	{
		// For example, uuid "a1" gives {"items":["a1"],"reference":"a1"}.
		return "{\"items\":[\"" + uuid + "\"],\"reference\":\"" + uuid + "\"}";
	}

	private static BackofficeClient login() throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		return browser;
	}

	/** The address of the product's cockpit page. */
	private static String address(final ProductModel product)
	{
		// The cockpit opens the product with this code in Default:Online; each test uses its own
		// code.
		return "/cockpit/index.zul?catalog=Default&version=Online&code=" + product.getCode();
	}

	/** A new product of that code in Default:Online. */
	private static ProductModel product(final String code) throws Exception
	{
		// Ensures the host is up before the model service is used.
		BackofficeClient.host();
		final ProductModel product = modelService().create(ProductModel.class);
		product.setCode(code);
		product.setCatalogVersion(Registry.getApplicationContext().getBean("catalogVersionService", CatalogVersionService.class)
				.getCatalogVersion("Default", "Online"));
		modelService().save(product);
		return product;
	}

	private static ModelService modelService()
	{
		return Registry.getApplicationContext().getBean("modelService", ModelService.class);
	}

	private static List<String> assetIds(final Collection<MediaModel> medias)
	{
		// Keeps the collection's order; every media is cast to OpenTextMediaModel.
		return medias.stream().map(media -> ((OpenTextMediaModel) media).getOtmmAssetId()).collect(Collectors.toList());
	}

	/** The values of an asset's field as the asset server now holds them. */
	private static List<String> field(final String assetId, final String fieldId)
	{
		return AssetServerListener.server().getRepository().get(assetId).fields.get(fieldId).values;
	}
}
