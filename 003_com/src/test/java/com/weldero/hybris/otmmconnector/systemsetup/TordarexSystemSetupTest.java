package com.weldero.hybris.otmmconnector.systemsetup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.config.AssetAssignmentConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dao.OtmmCatalogVersionDao;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaDao;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The core extension's context: each bean under the name the code asks for, and the system setup that
 * stores the export script and imports the default assignment configuration.
 */
public class TordarexSystemSetupTest
{
	/** Bean names the code asks for (@Resource, @Qualifier, getBean, the bean name constants) with their types. */
	private static final Map<String, Class<?>> NAMES = Map.of( //
			"otmmConnectorConfig", OtmmConnectorConfiguration.class, //
			"assetAssignmentConfiguration", AssetAssignmentConfiguration.class, //
			"otmmMediaTypeProvider", com.weldero.hybris.otmmconnector.api.OtmmMediaTypeProvider.class, //
			"tordarex.assetAssignmentUiSettings",
			com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings.class, //
			"otmmI18nHelper", com.weldero.hybris.otmmconnector.util.OtmmI18nHelper.class, //
			"otmmRestServices", com.weldero.hybris.otmmconnector.rest.services.OtmmRestServices.class, //
			"correspondentCreationDao", com.weldero.hybris.otmmconnector.dao.CorrespondentCreationDao.class, //
			"trackingDao", com.weldero.hybris.otmmconnector.track.TrackingDAO.class);

	private static ApplicationContext context;

	@BeforeClass
	public static void boot()
	{
		context = Registry.activateMasterTenant().getApplicationContext();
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
		NAMES.forEach((name, type) -> assertTrue(name, context.isTypeMatch(name, type)));
	}

	@Test
	public void setupStoresTheExportScriptAndImportsTheDefaultConfiguration()
	{
		final CatalogVersionModel online = context.getBean(OtmmCatalogVersionDao.class).findExistingCatalogVersion("Default", "Online");
		final MediaModel script = context.getBean(OtmmMediaDao.class).findMedia("OtmmAssetAssignmentExportScript.impex", online);
		assertTrue(script.getSize().longValue() > 0);

		assertEquals("original", context.getBean(OtmmAssetDeliveryDao.class).findDefault().getName());
		final List<AssetAssignmentSpecModel> specs = context.getBean(FlexibleSearchService.class)
				.<AssetAssignmentSpecModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {AssetAssignmentSpec}")).getResult();
		assertTrue(specs.stream().anyMatch(spec -> "picture".equals(spec.getOtmmExplicitAttribute().getQualifier())));
	}
}
