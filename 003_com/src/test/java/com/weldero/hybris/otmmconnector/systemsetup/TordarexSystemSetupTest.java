/*
 * Activates the master tenant, swaps the otmmRestServices bean for a proxy, and runs system setup
 * INIT once for the class. The tests then check the bean name table, the data the setup stored, a
 * validation that refuses a spec, and that upgradeContainerAssignment returns on an entry that
 * stays legacy. context and tenant are shared by every test, and shutdown stops the tenant after
 * the class.
 */
package com.weldero.hybris.otmmconnector.systemsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaDao;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.exceptions.ModelSavingException;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The core extension's context: each bean under the name the code asks for, and the system setup that
 * stores the export script and imports the default assignment configuration.
 */
public class TordarexSystemSetupTest
{
	/** Bean names the code asks for (@Resource, @Qualifier, getBean, the bean name constants) with their types. */
	private static final Map<String, Class<?>> NAMES = Map.ofEntries( //
			Map.entry("oTMMFacade", com.weldero.hybris.otmmconnector.facade.OTMMFacade.class), //
			Map.entry("otmmConnectorConfig", OtmmConnectorConfiguration.class), //
			Map.entry("assetAssignmentConfiguration", AssetAssignmentConfiguration.class), //
			Map.entry("otmmApiStatusReporter", com.weldero.hybris.otmmconnector.service.ApiStatusReporter.class), //
			Map.entry("otmmUrlService", com.weldero.hybris.otmmconnector.media.OtmmUrlService.class), //
			Map.entry("otmmMediaFactory", com.weldero.hybris.otmmconnector.api.OtmmMediaFactory.class), //
			Map.entry("otmmMediaTypeProvider", com.weldero.hybris.otmmconnector.api.OtmmMediaTypeProvider.class), //
			Map.entry("otmmQueryFilter", com.weldero.hybris.otmmconnector.api.filter.OtmmQueryFilter.class), //
			Map.entry("otmmThumbnailService", com.weldero.hybris.otmmconnector.api.OtmmThumbnailService.class), //
			Map.entry("loggingThumbnailService", com.weldero.hybris.otmmconnector.api.OtmmThumbnailService.class), //
			Map.entry("otmmMediaDataConverter", com.weldero.hybris.otmmconnector.media.OtmmMediaDataConverter.class), //
			Map.entry("assetToAttributeHandlers", Map.class), //
			Map.entry("assetToAttributeHandlerService", com.weldero.hybris.otmmconnector.sync.AssetToAttributeHandlerService.class), //
			Map.entry("mediaContainerBuilder", com.weldero.hybris.otmmconnector.sync.MediaContainerBuilder.class), //
			Map.entry("otmmDeleteAssetTaskRunner", com.weldero.hybris.otmmconnector.api.OtmmTaskRunner.class), //
			Map.entry("otmmUpdateAssetTaskRunner", com.weldero.hybris.otmmconnector.api.OtmmTaskRunner.class), //
			Map.entry("tordarex.uiHelperService", com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService.class), //
			Map.entry("tordarex.assetAssignmentUiSettings",
					com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings.class), //
			Map.entry("otmmUrlAttributeHandler", com.weldero.hybris.otmmconnector.media.OtmmUrlAttributeHandler.class), //
			Map.entry("otmmThumbnailAttributeHandler", com.weldero.hybris.otmmconnector.media.OtmmThumbnailAttributeHandler.class), //
			Map.entry("otmmQueryFilterEvaluation", com.weldero.hybris.otmmconnector.impl.api.filter.OtmmQueryFilterEvaluation.class), //
			Map.entry("otmmRiaService2", com.weldero.hybris.otmmconnector.service.OtmmRiaService2.class), //
			Map.entry("correspondentCreationDao", com.weldero.hybris.otmmconnector.dao.CorrespondentCreationDao.class), //
			Map.entry("trackingDao", com.weldero.hybris.otmmconnector.track.TrackingDAO.class));

	private static ApplicationContext context;

	/**
	 * Kept so tests can make this tenant current again on the thread they run on.
	 */
	private static Tenant tenant;

	@BeforeClass
	public static void boot()
	{
		tenant = Registry.activateMasterTenant();
		context = tenant.getApplicationContext();
		// no asset server here: REST services that answer nothing instead of logging in (content types stay as they are)
		((GenericApplicationContext) context).registerBeanDefinition("otmmRestServices", new RootBeanDefinition(OtmmRestServices.class,
				() -> (OtmmRestServices) Proxy.newProxyInstance(OtmmRestServices.class.getClassLoader(), new Class<?>[]
				{ OtmmRestServices.class }, (proxy, method, args) -> null)));
		// Runs after the proxy is registered, so the setup sees it, and only once for the class;
		// every test reads the data it left.
		SystemSetupRunner.run(context, SystemSetup.Process.INIT, Collections.emptyMap());
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	@Test
	public void eachNameTheCodeAsksForIsABeanOfItsType()
	{
		// The bean name is the assertion message, so a failure names the bean whose type does not
		// match.
		NAMES.forEach((name, type) -> assertTrue(name, context.isTypeMatch(name, type)));
	}

	@Test
	public void setupStoresTheExportScriptAndImportsTheDefaultConfiguration()
	{
		// The script is stored as a media in the Default catalog's Online version; a size above 0
		// shows that content was stored, not just the media row.
		final CatalogVersionModel online = context.getBean(OtmmCatalogVersionDao.class).findExistingCatalogVersion("Default", "Online");
		final MediaModel script = context.getBean(OtmmMediaDao.class).findMedia("OtmmAssetAssignmentExportScript.impex", online);
		assertTrue(script.getSize().longValue() > 0);

		// The default delivery imported by the setup is named original.
		assertEquals("original", context.getBean(OtmmAssetDeliveryDao.class).findDefault().getName());
		final List<AssetAssignmentSpecModel> specs = context.getBean(FlexibleSearchService.class)
				.<AssetAssignmentSpecModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {AssetAssignmentSpec}")).getResult();
		// At least one imported spec targets the explicit attribute with qualifier picture.
		assertTrue(specs.stream().anyMatch(spec -> "picture".equals(spec.getOtmmExplicitAttribute().getQualifier())));
	}

	@Test
	public void aSpecForASingleMediaAttributeWithTwoDeliveriesIsRefused()
	{
		// Makes the tenant current on this test's thread before the model service and search are
		// used.
		Registry.setCurrentTenant(tenant);
		final FlexibleSearchService search = context.getBean(FlexibleSearchService.class);
		// get throws NoSuchElementException if the setup imported no picture spec.
		final AssetAssignmentSpecModel picture = search.<AssetAssignmentSpecModel> search("SELECT {pk} FROM {AssetAssignmentSpec}")
				.getResult().stream().filter(spec -> "picture".equals(spec.getOtmmExplicitAttribute().getQualifier())).findFirst().get();
		// Assigns every delivery in the tenant, which gives the single-media attribute more than
		// one delivery.
		picture.setOtmmAssetDeliveryDefinitions(search.<OtmmAssetDeliveryModel> search("SELECT {pk} FROM {OtmmAssetDelivery}").getResult());
		try
		{
			context.getBean(ModelService.class).save(picture);
			fail("saved");
		}
		catch (final ModelSavingException e)
		{
			// The refusal must name the attribute at fault, and the message doubles as the
			// assertion message.
			assertTrue(e.getMessage(), e.getMessage().contains("otmmAssetDeliveryDefinitions"));
		}
		finally
		{
			// refresh reloads the stored values, dropping the refused delivery list from the model
			// whether or not the save threw.
			context.getBean(ModelService.class).refresh(picture);
		}
	}

	/**
	 * The timeout ends the test after 60 s if the upgrade never returns; JUnit runs a timed test
	 * on its own thread, hence the setCurrentTenant below.
	 */
	@Test(timeout = 60000)
	public void upgradeOfAContainerAssignmentThatStaysLegacyEnds()
	{
		Registry.setCurrentTenant(tenant);
		final ModelService modelService = context.getBean(ModelService.class);
		final MediaContainerModel container = modelService.create(MediaContainerModel.class);
		// The container is saved first so that its PK exists for the legacy entry.
		modelService.save(container);
		final OtmmContainerAssignmentModel legacy = modelService.create(OtmmContainerAssignmentModel.class);
		legacy.setMediaHolderPk(container.getPk());
		// The entry holds only the media holder PK and no container qualifier, which makes it
		// legacy.
		modelService.save(legacy);

		// Calls the private method by name with no arguments.
		ReflectionTestUtils.invokeMethod(context.getBean(TordarexSystemSetup.class), "upgradeContainerAssignment");

		// The upgrade returned and the entry still has no container qualifier.
		assertNull(legacy.getContainerQualifier());
	}
}
