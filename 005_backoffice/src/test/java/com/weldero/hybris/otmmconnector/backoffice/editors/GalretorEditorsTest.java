/*
 * Integration tests of editors in the editor area of a started web host. Each test creates or
 * looks up an item with the model and search services and opens it through a logged-in client. It
 * then fires events on the editor's components, clicks save, and reloads the item by PK to check
 * the stored value. The host and both services are set up once per class. The upload test also
 * turns on the media editors' upload button through the tenant configuration and polls the
 * processing timer until a rendition appears.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmUserPasswordModel;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.product.ProductModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.io.InputStream;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * galretor's editors in the editor area of the web host: each shows its value and saves what the user gives.
 */
public class GalretorEditorsTest
{
	private static ModelService modelService;
	private static FlexibleSearchService flexibleSearchService;

	@BeforeClass
	public static void startHost() throws Exception
	{
		BackofficeClient.host();
		modelService = Registry.getApplicationContext().getBean("modelService", ModelService.class);
		flexibleSearchService = Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class);
	}

	/**
	 * Logs in and opens the item's editor, then returns the client with that session so the caller
	 * can fire events on the same page.
	 */
	private static BackofficeClient edit(final ItemModel item) throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		browser.get("/editor.zul?pk=" + item.getPk());
		return browser;
	}

	@Test
	public void passwordEditorSavesThePasswordTyped() throws Exception
	{
		final OtmmUserPasswordModel user = modelService.create(OtmmUserPasswordModel.class);
		user.setIdentifier("editorTest");
		user.setUser("servlet");
		user.setPassword("old-secret");
		modelService.save(user);
		final BackofficeClient browser = edit(user);
		// The page is fetched again for its markup, which edit does not return.
		final String page = browser.get("/editor.zul?pk=" + user.getPk());
		// The editor must not send the stored password to the page.
		assertFalse("the stored password stays on the server", page.contains("old-secret"));
		// The first text input on the page is the password field; start puts the caret after the
		// ten characters of the new value.
		browser.fireOn(BackofficeClient.find(page, "sclass:'ye-input-text'", 0), "onChange", "{\"value\":\"new-secret\",\"start\":10}");
		browser.fire("save", "onClick", "{}");
		assertEquals("new-secret", ((OtmmUserPasswordModel) modelService.get(user.getPk())).getPassword());
	}

	@Test
	public void mediaFolderEditorSavesTheDefaultFolderOfItsParameter() throws Exception
	{
		// Takes the first delivery found; saving it unchanged must leave otmm-media as its media
		// folder.
		final OtmmAssetDeliveryModel delivery = flexibleSearchService
				.<OtmmAssetDeliveryModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {OtmmAssetDelivery}")).getResult().get(0);
		edit(delivery).fire("save", "onClick", "{}");
		assertEquals("otmm-media", ((OtmmAssetDeliveryModel) modelService.get(delivery.getPk())).getMediaFolder().getQualifier());
	}

	@Test
	public void implicitAttributeEditorAddsTheSpecificationChosen() throws Exception
	{
		final List<AssetAssignmentSpecModel> specs = flexibleSearchService
				.<AssetAssignmentSpecModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {AssetAssignmentSpec}")).getResult();
		// Picks the spec whose explicit attribute is galleryImages; get fails the test if there is
		// none.
		final AssetAssignmentSpecModel gallery = specs.stream()
				.filter(spec -> "galleryImages".equals(spec.getOtmmExplicitAttribute().getQualifier())).findFirst().get();
		final BackofficeClient browser = edit(gallery);
		final String page = browser.get("/editor.zul?pk=" + gallery.getPk());
		// The others entry is located first so that its uuid can be sent as the selected item.
		final String others = BackofficeClient.find(page, "label:'others'", 0);
		browser.fireOn(BackofficeClient.find(page, "autodrop:true", 0), "onSelect",
				"{\"items\":[\"" + others + "\"],\"reference\":\"" + others + "\"}");
		browser.fire("save", "onClick", "{}");
		// The chosen attribute is expected as the spec's first implicit attribute.
		assertEquals("others", ((AssetAssignmentSpecModel) modelService.get(gallery.getPk())).getOtmmImplicitAttributes().get(0)
				.getOtmmExplicitAttribute().getQualifier());
	}

	@Test
	public void uploadViewOfAMediaEditorUploadsTheFileChosenAndAssignsIt() throws Exception
	{
		// Makes the upload widget button visible on media reference editors.
		Registry.getCurrentTenant().getConfig().setParameter("otmm.is.media.reference.editor.show.upload.widget.button.visible", "true");
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId("editorTestCatalog");
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion("Staged");
		final ProductModel product = modelService.create(ProductModel.class);
		product.setCode("editorTest-1");
		product.setCatalogVersion(version);
		// Saved together, so the catalog, the version and the product all exist before the editor
		// opens the product.
		modelService.saveAll(catalog, version, product);

		final BackofficeClient browser = edit(product);
		final String page = browser.get("/editor.zul?pk=" + product.getPk());
		// the thumbnail's editor uploads into the folder Hybris Uploads, with the first of its templates
		final String view = browser.fireOn(BackofficeClient.find(page, "sclass:'multimediareferenceeditor-show-upload-widget-button'", 1),
				"onClick", "{}");
		// The view must list the upload template, which is then chosen in the template combobox.
		assertTrue(view, view.contains("Hybris_Upload_Asset_Template"));
		final String template = BackofficeClient.find(view, "label:'Hybris_Upload_Asset_Template'", 0);
		browser.fire("otmmTemplateCombobox", "onSelect", "{\"items\":[\"" + template + "\"],\"reference\":\"" + template + "\"}");
		final byte[] image;
		// The image is read from the test classpath into memory before it is uploaded.
		try (InputStream in = GalretorEditorsTest.class.getResourceAsStream("/6-sigma-Toyota.jpg"))
		{
			image = in.readAllBytes();
		}
		String answer = browser.upload(browser.uuid("uploadButton"), "editor-test.jpg", "image/jpeg", image);
		// Fires the timer up to 60 times, 500 ms apart, until an answer names a 96Wx96H rendition;
		// the checks below run even if that never happens.
		for (int tick = 0; tick < 60 && !answer.contains("96Wx96H/"); tick++)
		{
			Thread.sleep(500);
			answer = browser.fire("processingTimer", "onTimer", "{}");
		}
		// Reloaded by PK to see the thumbnail the upload saved.
		final Object thumbnail = ((ProductModel) modelService.get(product.getPk())).getThumbnail();
		assertTrue(String.valueOf(thumbnail), thumbnail instanceof OpenTextMediaModel);
		// The last answer must name the code of the new media.
		assertTrue(answer, answer.contains(((OpenTextMediaModel) thumbnail).getCode()));
	}
}
