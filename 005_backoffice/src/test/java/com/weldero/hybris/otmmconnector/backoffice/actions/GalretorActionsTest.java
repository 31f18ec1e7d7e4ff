/*
 * Integration tests that drive list-view actions through a browser-like client against a started
 * web host. Each test opens the list of a type, clicks an action found by its label, answers the
 * confirmation with Yes, and checks the message in ZK's answer. The host starts once per class.
 * The tests set tenant configuration parameters that later tests also see; the last test restores
 * the media servlet URL it blanks.
 */
package com.weldero.hybris.otmmconnector.backoffice.actions;

import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.backoffice.BackofficeClient;
import com.weldero.hybris.otmmconnector.service.MediaServletService;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.util.config.ConfigIntf;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * galretor's actions in the list views of the web host: each asks its question, runs, and shows its message.
 */
public class GalretorActionsTest
{
	/**
	 * Filled once in startHost, after the host is up, because the application context only exists
	 * from then on.
	 */
	private static FlexibleSearchService flexibleSearchService;

	@BeforeClass
	public static void startHost() throws Exception
	{
		BackofficeClient.host();
		flexibleSearchService = Registry.getApplicationContext().getBean("flexibleSearchService", FlexibleSearchService.class);
	}

	/** Runs the action of that name in the list view of the type, answering its question with yes; gives ZK's answer. */
	private static String run(final String type, final String action) throws Exception
	{
		final BackofficeClient browser = new BackofficeClient();
		browser.login("admin", "nimda");
		final String page = browser.get("/list.zul?type=" + type);
		// find takes the first component with the action's label (index 0). The answer to the
		// click holds the confirmation, which is searched next for its Yes button.
		final String question = browser.fireOn(BackofficeClient.find(page, "label:'" + action + "'", 0), "onClick", "{}");
		return browser.fireOn(BackofficeClient.find(question, "label:'Yes'", 0), "onClick", "{}");
	}

	@Test
	public void importLegacySettingsCreatesTheDeliveriesAndSpecificationsOfTheConfiguration() throws Exception
	{
		final ConfigIntf config = Registry.getCurrentTenant().getConfig();
		// Declares rendering 7 and maps BITMAP normal renderings to it, so the import has a
		// configured rendering whose name the check below looks for.
		config.setParameter("otmm.rendering.7.name", "150Wx150H");
		config.setParameter("otmm.rendering.7.type", "ContentByExport");
		config.setParameter("otmm.renderings.BITMAP.normal", "7");
		final String answer = run("OtmmAssetDelivery", "Import legacy settings");
		assertTrue(answer, answer.contains("The legacy settings have been imported."));
		// The import must have stored an asset delivery named after rendering 7.
		assertTrue(!flexibleSearchService.search(new FlexibleSearchQuery("SELECT {pk} FROM {OtmmAssetDelivery} WHERE {name} = ?name",
				Map.of("name", "150Wx150H"))).getResult().isEmpty());
	}

	@Test
	public void syncContentTypesTakesTheContentTypesOfTheAssetServer() throws Exception
	{
		final String answer = run("AssetAssignmentSpec", "Synchronize content types");
		assertTrue(answer, answer.contains("The content types have been synchronized."));
	}

	@Test
	public void sendConfigurationHandsTheRenditionsToTheMediaDeliveryServiceOrSaysItIsNotConfigured() throws Exception
	{
		final String sent = run("OtmmAssetDelivery", "Send configuration to the media delivery service");
		assertTrue(sent, sent.contains("The configuration has been sent to the media delivery service."));
		// the media delivery service keeps the renditions of the asset deliveries
		assertTrue(Registry.getApplicationContext().getBean("otmmMediaServletService", MediaServletService.class).getImConvProperties()
				.containsValue("96Wx96H"));

		final ConfigIntf config = Registry.getCurrentTenant().getConfig();
		// The URL is kept for the finally block, and blanking it makes the action answer that the
		// media delivery service is not configured.
		final String url = config.getParameter("otmm.media.servlet.url");
		config.setParameter("otmm.media.servlet.url", "");
		try
		{
			final String refused = run("OtmmAssetDelivery", "Send configuration to the media delivery service");
			assertTrue(refused, refused.contains("The media delivery service is not configured."));
		}
		finally
		{
			// Restored even when the assertion fails, so later tests in the same host see the
			// original URL.
			config.setParameter("otmm.media.servlet.url", url);
		}
	}
}
