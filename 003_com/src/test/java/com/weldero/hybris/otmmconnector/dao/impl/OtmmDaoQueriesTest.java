/*
 * Looks up three DAOs by bean name in the master tenant's Spring context and checks their queries
 * against rows each test saves itself: media by code and catalog version, asset deliveries across
 * subtypes, and container assignments by key or by missing qualifier. boot sets the shared context
 * and modelService once, and shutdown stops the tenant after all tests.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dao.OtmmContainerAssignmentDao;
import com.weldero.hybris.otmmconnector.dao.OtmmMediaDao;
import com.weldero.hybris.otmmconnector.model.MediaDeliveryServiceModel;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.model.UrlDeliveryModel;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.stream.Collectors;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The DAOs' queries, run through the DAOs on the platform stand-in as tordarex-spring.xml wires them.
 */
public class OtmmDaoQueriesTest
{
	private static ApplicationContext context;
	private static ModelService modelService;

	@BeforeClass
	public static void boot()
	{
		// Kept so each test can fetch its DAO by the bean name it is registered under.
		context = Registry.activateMasterTenant().getApplicationContext();
		modelService = context.getBean("modelService", ModelService.class);
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	/**
	 * Only the version is saved explicitly; the new catalog it references goes with it, which the
	 * lookups by catalog id rely on.
	 */
	private static CatalogVersionModel version(final String catalogId, final String name)
	{
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId(catalogId);
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion(name);
		modelService.save(version);
		return version;
	}

	/**
	 * Creates by type code, so one helper builds both plain Media and the OpenTextMedia subtype
	 * while returning the common MediaModel.
	 */
	private static MediaModel media(final String type, final String code, final CatalogVersionModel version)
	{
		final MediaModel media = modelService.create(type);
		media.setCode(code);
		media.setCatalogVersion(version);
		modelService.save(media);
		return media;
	}

	@Test
	public void mediaIsFoundByCodeInItsCatalogVersionOnly()
	{
		final OtmmMediaDao dao = context.getBean("otmmMediaDao", OtmmMediaDao.class);
		final CatalogVersionModel staged = version("mediaCatalog", "Staged");
		final CatalogVersionModel online = version("mediaCatalog", "Online");
		// The same code sits in two versions of one catalog, so a lookup that ignored the version
		// would find two rows.
		final MediaModel otmm = media("OpenTextMedia", "Preview/1", staged);
		media("Media", "Preview/1", online);

		assertSame(otmm, dao.findMedia("Preview/1", "mediaCatalog", "Staged"));
		// The overload taking the version model returns the subtype instance, not a plain
		// MediaModel.
		assertEquals(OpenTextMediaModel.class, dao.findMedia("Preview/1", staged).getClass());
		// An unknown code yields null rather than an exception.
		assertNull(dao.findMedia("Preview/2", staged));
		// A second media with code Preview/1 in Staged makes the lookup ambiguous, and the test
		// expects it to throw instead of picking one.
		media("Media", "Preview/1", staged);
		try
		{
			dao.findMedia("Preview/1", staged);
			fail("two media of one code in one catalog version");
		}
		catch (final RuntimeException expected)
		{
			// a duplicate is a bug
		}
	}

	@Test
	public void deliveriesAreFoundAcrossSubtypesByDefaultFlagNameAndSortedType()
	{
		final OtmmAssetDeliveryDao dao = context.getBean("otmmAssetDeliveryDao", OtmmAssetDeliveryDao.class);
		// second is created before first, and the saveAll below keeps that order, so the sorted
		// query further down cannot pass by creation order alone.
		final MediaDeliveryServiceModel second = modelService.create(MediaDeliveryServiceModel.class);
		second.setName("Thumbnail");
		second.setRenditionSet("set-b");
		final MediaDeliveryServiceModel first = modelService.create(MediaDeliveryServiceModel.class);
		first.setName("Preview");
		first.setRenditionSet("set-a");
		final UrlDeliveryModel url = modelService.create(UrlDeliveryModel.class);
		url.setName("Original");
		url.setIsDefault(Boolean.TRUE);
		modelService.saveAll(second, first, url);

		// findAll spans both subtypes: two media delivery services plus one URL delivery give 3.
		assertEquals(3, dao.findAll().size());
		// Only url sets isDefault to TRUE; the other two leave it unset.
		assertSame(url, dao.findDefault());
		assertSame(first, dao.findByName("Preview"));
		// Sorting by RENDITIONSET gives set-a before set-b, although the set-b row was saved
		// first.
		assertEquals("set-a set-b", dao.findAllByType(MediaDeliveryServiceModel.class, MediaDeliveryServiceModel.RENDITIONSET)
				.stream().map(MediaDeliveryServiceModel::getRenditionSet).collect(Collectors.joining(" ")));
	}

	@Test
	public void containerAssignmentsAreFoundByKeyAndLegacyOnesByMissingQualifier()
	{
		final OtmmContainerAssignmentDao dao = context.getBean("otmmContainerAssignmentDao", OtmmContainerAssignmentDao.class);
		final CatalogVersionModel version = version("containerCatalog", "Staged");
		// Built with new instead of modelService.create; saveAll still persists them.
		final OtmmContainerAssignmentModel current = new OtmmContainerAssignmentModel();
		current.setItemPk(PK.fromLong(42));
		current.setAttributeId("galleryImages");
		current.setContainerQualifier("container/4711");
		current.setContainerCatalogVersion(version);
		// legacy shares item PK 42 but has only a media holder PK and no container qualifier,
		// attribute or version.
		final OtmmContainerAssignmentModel legacy = new OtmmContainerAssignmentModel();
		legacy.setItemPk(PK.fromLong(42));
		legacy.setMediaHolderPk(PK.fromLong(43));
		modelService.saveAll(current, legacy);

		assertSame(current, dao.findBy(PK.fromLong(42), "galleryImages", "container/4711", version));
		// One differing key part, here the attribute id, is enough to find nothing.
		assertNull(dao.findBy(PK.fromLong(42), "normal", "container/4711", version));
		// Only the entry without a container qualifier counts as legacy; 10 is the upper bound on
		// the returned list.
		assertEquals(1, dao.findLegacyEntries(10).size());
		assertSame(legacy, dao.findLegacyEntries(10).get(0));
	}
}
