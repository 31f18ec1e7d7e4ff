/*
 * Integration tests that boot the master tenant, run the system setup's INIT process once and then
 * drive the connector's cron jobs and services against an asset server whose repository the tests
 * read directly through AssetServerListener. Each job is looked up as a JobPerformable bean and
 * performed with a new or a prepared cron job model. Helpers create a product in a catalog version
 * of its own, save assignment rows that wait for export and read asset fields or folders back from
 * the repository. Several tests switch configuration parameters and restore them in finally
 * blocks. The purge test leaves its settings in place.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.eldanex.assetserver.Item;
import com.eldanex.resttest.AssetServerListener;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;
import com.weldero.hybris.otmmconnector.config.AssetAssignmentSpecService;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.CorrespondentCreationDao;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.enums.OtmmContentType;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.facade.AssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.facade.ImportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.impl.api.NotificationImpl;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignDataImpl;
import com.weldero.hybris.otmmconnector.impl.api.UploadAssetImpl;
import com.weldero.hybris.otmmconnector.model.AutoAssignCronJobModel;
import com.weldero.hybris.otmmconnector.model.MetadataSyncCronJobModel;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rest.HybrisData;
import com.weldero.hybris.otmmconnector.rest.OTMMRestClient;
import com.weldero.hybris.otmmconnector.rest.SearchOtmm;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.service.IMultiUploadService;
import com.weldero.hybris.otmmconnector.service.MultiUploadResult;
import com.weldero.hybris.otmmconnector.service.NotificationService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentOtmmDataService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;

import de.hybris.platform.catalog.model.CatalogModel;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.product.ProductModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.enumeration.EnumerationService;
import de.hybris.platform.servicelayer.cronjob.JobPerformable;
import de.hybris.platform.servicelayer.media.MediaService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.util.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The core extension's cron jobs, each started as the platform starts it (the performable bean's perform with a
 * cron job), and the services the back-office calls, against the asset server stand-in.
 */
public class OtmmJobsTest
{
	/**
	 * Ids of assets that the asset server holds before any test runs; the tests only pass them
	 * along and compare them.
	 */
	private static final String RED_SHOE = "324b6cfe247e9389093dc94b0f2ccbcfc76b1056";
	private static final String BLUE_BAG = "ca71e0f176e801558d3c590beb45e3a793e81497";
	private static final String GREEN_HAT = "25b76596ce7caf49936b31832484a25a0ac161fa";
	/**
	 * Id of the Campaigns folder, used both as the upload target and as the scope of a search.
	 */
	private static final String CAMPAIGNS = "b2e1d4c3f5a6079889706b5c4d3e2f1a0b9c8d7e";
	/**
	 * Table part of a field id, so that a full id reads PRODUCT_INFO followed by a field name such
	 * as HYBRIS.FIELD.PRODUCT.PRODUCT ID.
	 */
	private static final String PRODUCT_INFO = "HYBRIS.TABLE.PRODUCT.PRODUCT INFO/";
	private static ApplicationContext context;
	private static ModelService modelService;

	@BeforeClass
	public static void boot()
	{
		context = Registry.activateMasterTenant().getApplicationContext();
		// INIT runs once for the class, before any test, so that the data the system setup imports
		// is in place for every job.
		SystemSetupRunner.run(context, SystemSetup.Process.INIT, Collections.emptyMap());
		modelService = context.getBean("modelService", ModelService.class);
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	private static CronJobResult run(final String job)
	{
		// The model from modelService.create is not saved, which is enough for jobs that take
		// nothing from their cron job.
		return run(job, modelService.create(CronJobModel.class));
	}

	@SuppressWarnings("unchecked")
	private static CronJobResult run(final String job, final CronJobModel cronJob)
	{
		// Lookup by bean name returns Object, hence the unchecked cast. Only the result of the
		// PerformResult is returned, not its status.
		return ((JobPerformable<CronJobModel>) context.getBean(job)).perform(cronJob).getResult();
	}

	private static ProductModel product(final String code)
	{
		// Each product gets its own catalog and version, named after its code. For example, "J2-1"
		// gives catalog "jobsCatalog-J2-1" and mnemonic "JCJ2-1", so tests using different codes
		// do not clash on catalog keys.
		final CatalogModel catalog = modelService.create(CatalogModel.class);
		catalog.setId("jobsCatalog-" + code);
		final CatalogVersionModel version = modelService.create(CatalogVersionModel.class);
		version.setCatalog(catalog);
		version.setVersion("Staged");
		version.setMnemonic("JC" + code);
		final ProductModel product = modelService.create(ProductModel.class);
		product.setCode(code);
		product.setCatalogVersion(version);
		// All three models are saved in one call because the version refers to the catalog and the
		// product refers to the version, and none of them is saved before this.
		modelService.saveAll(catalog, version, product);
		return product;
	}

	/** The values of an asset's field as the asset server now holds them. */
	private static List<String> field(final String assetId, final String fieldId)
	{
		// Reads the repository directly, without going through the connector, so the assertion
		// sees what the jobs actually wrote to the server.
		return AssetServerListener.server().getRepository().get(assetId).fields.get(fieldId).values;
	}

	/** The asset as the asset server gives it to the logged-in facade. */
	private static OTAssetVO asset(final OTMMFacade facade, final String assetId)
	{
		final AssetRequestDTO request = new AssetRequestDTO();
		request.setAssetId(assetId);
		// The facade has to be logged in, as every caller arranges before calling this.
		return facade.getAsset(request).getAsset();
	}

	private static AssignmentInfo assignmentInfo(final ProductModel product, final String attribute)
	{
		final AssignmentInfo info = new AssignmentInfo();
		info.setItem(product);
		info.setAttributeInfo(new AttributeInfo(attribute));
		return info;
	}

	/** An assignment row for the asset as the asset server gives it, waiting for export. */
	private static OtmmAssignmentStatusModel waitForExport(final String assetId, final ProductModel product, final String attribute)
	{
		final OTMMFacade facade = context.getBean("oTMMFacade", OTMMFacade.class);
		// The session is needed only to fetch the asset and is closed before the row is saved.
		facade.loginWithTechnicalUser();
		final OTAssetVO asset = asset(facade, assetId);
		facade.logout();
		// The row starts as WAITINGFOREXPORT, the status the export job looks for.
		return context.getBean(IntgDao.class).saveInitialAssociation(asset, assignmentInfo(product, attribute),
				OpentextExportJobStatus.WAITINGFOREXPORT);
	}

	@Test
	public void exportThenSyncAssignsTheAssetToTheProductAttributeAndWritesTheReferenceBack() throws Exception
	{
		final ProductModel product = product("J2-1");
		final OtmmAssignmentStatusModel row = waitForExport(RED_SHOE, product, "picture");

		// The export job moves the row to WAITINGFORSYNC and creates its sync folder under
		// otmm-export, the directory the configuration reports by default.
		assertEquals(CronJobResult.SUCCESS, run("otmmExportServiceJob"));
		// The job saved its own instance of the row, so this model has to be refreshed before its
		// status is read.
		modelService.refresh(row);
		assertEquals(OpentextExportJobStatus.WAITINGFORSYNC, row.getOtmmStatus());
		assertTrue(new File("otmm-export", row.getOtmmSyncDir()).isDirectory());

		// The sync job then attaches the asset to the attribute as media served under
		// /medias/root/ plus its PK, and writes the product PK back into the asset's field.
		assertEquals(CronJobResult.SUCCESS, run("otmmAssetSyncJob"));
		modelService.refresh(row);
		modelService.refresh(product);
		assertEquals(OpentextExportJobStatus.SYNCHRONIZED, row.getOtmmStatus());
		final OpenTextMediaModel media = (OpenTextMediaModel) product.getPicture();
		assertEquals(RED_SHOE, media.getOtmmAssetId());
		assertEquals("/medias/root/" + media.getPk(), media.getURL());
		final BufferedImage picture = ImageIO.read(context.getBean("mediaService", MediaService.class).getStreamFromMedia(media));
		// Math.max checks the longer side whatever the orientation, so a 300-pixel limit holds for
		// both portrait and landscape images.
		assertEquals(300, Math.max(picture.getWidth(), picture.getHeight()));
		assertTrue(field(RED_SHOE, "HYBRIS.FIELD.PRODUCT.PRODUCT PK").contains(product.getPk().getLongValueAsString()));
	}

	@Test
	public void aRenditionOfTheMediaDeliveryServiceGetsItsUrlAndIsServedThereAsConfigured() throws Exception
	{
		final ProductModel product = product("J18-1");
		waitForExport(BLUE_BAG, product, "thumbnail");
		// The spec configuration is sent to the media delivery service before the export, so the
		// thumbnail rendition is known when the sync job builds the URL.
		context.getBean("assetAssignmentSpecService", AssetAssignmentSpecService.class).sendConfigToMediaDeliveryService();

		assertEquals(CronJobResult.SUCCESS, run("otmmExportServiceJob"));
		assertEquals(CronJobResult.SUCCESS, run("otmmAssetSyncJob"));
		modelService.refresh(product);
		final String url = product.getThumbnail().getURL();
		// The media's URL points at the delivery service on localhost:11090 rather than at
		// /medias, and the rendition served there has a longer side of 96.
		assertTrue(url, url.startsWith("http://localhost:11090/mediaservlet/"));
		final BufferedImage rendition = ImageIO.read(new java.net.URL(url));
		assertEquals(96, Math.max(rendition.getWidth(), rendition.getHeight()));
		final String thumbnailUrl = ((OpenTextMediaModel) product.getThumbnail()).getOtmmThumbnailUrl();
		// The separate thumbnail URL must also return a readable image.
		assertTrue(thumbnailUrl, ImageIO.read(new java.net.URL(thumbnailUrl)) != null);
	}

	@Test
	public void anAssignmentThatFailsAfterLockingLeavesTheAssetUnlocked() throws Exception
	{
		// HybrisData is used directly here, so the REST client's static settings have to be loaded
		// from the configuration first.
		OTMMRestClient.setPropsFromConfig(context.getBean("otmmConnectorConfig", OtmmConnectorConfiguration.class));
		// The assigned field names a table the asset does not have, so the assignment fails after
		// the asset has been locked. The catch block then expects lockedBy to be null.
		final SearchOtmm search = new SearchOtmm(false, PRODUCT_INFO + "HYBRIS.FIELD.PRODUCT.PRODUCT ID", false, false,
				"NO SUCH TABLE/HYBRIS.FIELD.PRODUCT.ASSIGNED", "");
		try
		{
			new HybrisData(false).assign(BLUE_BAG, search, "300009", "", "", "", "JC", "1", "hybris");
			fail("the asset has no such table");
		}
		catch (final Exception expected)
		{
			assertNull(AssetServerListener.server().getRepository().get(BLUE_BAG).lockedBy);
		}
	}

	@Test
	public void anAssignmentReadsItsExportOverFtp() throws Exception
	{
		final ProductModel product = product("J13-1");
		final OTMMFacade facade = context.getBean("oTMMFacade", OTMMFacade.class);
		// FTP is the source repository for this one assignment only. The finally block restores
		// "Local", the value the configuration test expects.
		Config.setParameter("otmm.AssetSync.SourceRepository", "FTP");
		facade.loginWithTechnicalUser();
		final AssetAssignmentResponse response;
		try
		{
			// get() waits for the asynchronous assignment, so the response and the product's state
			// are final when checked.
			response = context.getBean("otmmAssetAssignmentService", IAssetAssignmentService.class)
					.performSynchronousAssetAssignment(asset(facade, BLUE_BAG), assignmentInfo(product, "picture"), facade.getOtmmSession())
					.get();
		}
		finally
		{
			facade.logout();
			Config.setParameter("otmm.AssetSync.SourceRepository", "Local");
		}

		assertEquals(AssetAssignmentResponse.Status.COMPLETED, response.getStatus());
		modelService.refresh(product);
		assertEquals(BLUE_BAG, ((OpenTextMediaModel) product.getPicture()).getOtmmAssetId());
		assertTrue(field(BLUE_BAG, "HYBRIS.FIELD.PRODUCT.PRODUCT PK").contains(product.getPk().getLongValueAsString()));
	}

	@Test
	public void autoAssignmentAssignsAnUnassignedAssetToTheProductOfItsProductIdAndMarksItAssigned()
	{
		// The code "300004" is the product id that the unassigned asset carries in the product-id
		// field named below.
		final ProductModel product = product("300004");
		final AutoAssignCronJobModel cronJob = modelService.create(AutoAssignCronJobModel.class);
		// The cron job restricts the search to this product's catalog version and says which asset
		// fields hold the product id and the system id.
		cronJob.setCatalogVersion(product.getCatalogVersion());
		cronJob.setOtmmProductIdFieldName(PRODUCT_INFO + "HYBRIS.FIELD.PRODUCT.PRODUCT ID");
		cronJob.setOtmmSystemIdFieldName(PRODUCT_INFO + "HYBRIS.FIELD.PRODUCT.SYSTEM ID");

		assertEquals(CronJobResult.SUCCESS, run("otmmAutoAssignJob", cronJob));
		modelService.refresh(product);
		assertEquals(GREEN_HAT, ((OpenTextMediaModel) product.getPicture()).getOtmmAssetId());
		// After assigning, the job marks the asset by writing "1" into its ASSIGNED field.
		assertTrue(field(GREEN_HAT, "HYBRIS.FIELD.PRODUCT.ASSIGNED").contains("1"));
	}

	/** What the upload dialog hands on for a file into the item's attribute: the Campaigns folder and the upload template. */
	private static UploadAndAssignDataImpl uploadInto(final ProductModel product, final String attribute)
	{
		final UploadAndAssignDataImpl data = new UploadAndAssignDataImpl();
		data.setItemToBeAssigned(new ItemToBeAssigned(product, attribute, null, null));
		data.setOtmmFolder(new OtmmFolder("Campaigns", CAMPAIGNS));
		// These template id and name are used again for the text import in the content-type test.
		data.setOtmmUploadPropertyTemplate(new OtmmPropertyTemplate("9f1e2d3c4b5a69788796a5b4c3d2e1f0a9b8c7d6", "Hybris_Upload_Asset_Template"));
		return data;
	}

	private static UploadAssetImpl jpeg(final String name)
	{
		// Each call opens a fresh stream on the classpath image, so every upload reads its own
		// stream even when the same picture is uploaded under several names.
		return new UploadAssetImpl(name, "jpeg", "image/jpeg").setIsBinary(true)
				.setInputStream(OtmmJobsTest.class.getResourceAsStream("/6-sigma-Toyota.jpg"));
	}

	@Test
	public void uploadAndAssignImportsTheFileIntoTheFolderAndAssignsTheNewAssetToTheAttribute() throws Exception
	{
		final ProductModel product = product("J6-2");
		final UploadAndAssignDataImpl data = uploadInto(product, "picture");
		data.setUploadAsset(jpeg("toyota.jpg"));
		final OTMMFacade facade = context.getBean("oTMMFacade", OTMMFacade.class);
		facade.loginWithTechnicalUser();
		final AssetAssignmentResponse response;
		try
		{
			response = context.getBean("otmmAssetAssignmentService", IAssetAssignmentService.class)
					.performSynchronousUploadAndAssignAsset(data, facade.getOtmmSession()).get();
		}
		finally
		{
			facade.logout();
		}

		assertEquals(AssetAssignmentResponse.Status.COMPLETED, response.getStatus());
		modelService.refresh(product);
		final Item asset = AssetServerListener.server().getRepository().get(((OpenTextMediaModel) product.getPicture()).getOtmmAssetId());
		assertEquals("toyota.jpg", asset.name);
		assertEquals(CAMPAIGNS, asset.parentId);
	}

	@Test
	public void parallelUploadsIntoOneCollectionKeepEachOthersMedia() throws Exception
	{
		// Three rounds, each with a new product. In every round the three files must each end up
		// in the product's others collection.
		for (int run = 0; run < 3; run++)
		{
			final ProductModel product = product("J14-1-" + run);
			final OTMMFacade facade = context.getBean("oTMMFacade", OTMMFacade.class);
			facade.loginWithTechnicalUser();
			final MultiUploadResult result = context.getBean("otmmMultiUploadService", IMultiUploadService.class)
					.performMultiUpload(uploadInto(product, "others"), Arrays.asList(jpeg("a.jpg"), jpeg("b.jpg"), jpeg("c.jpg")),
							facade.getOtmmSession())
					.get();

			assertEquals(3, result.getUploadResults().size());
			modelService.refresh(product);
			// Three media in the collection show that none of the parallel uploads overwrote
			// another's entry.
			assertEquals(3, product.getOthers().size());
		}
	}

	@Test
	public void aDeletedAssetsMediaIsGoneFromTheProductsThatHeldIt() throws Exception
	{
		final ProductModel first = product("J14-2a");
		final ProductModel second = product("J14-2b");
		final OpenTextMediaModel media = modelService.create(OpenTextMediaModel.class);
		media.setCode("J14-2/deleted");
		media.setCatalogVersion(first.getCatalogVersion());
		media.setOtmmAssetId("d14e1e7ed0000000000000000000000000000001");
		first.setPicture(media);
		second.setOthers(Collections.singletonList(media));
		modelService.saveAll(media, first, second);
		final NotificationImpl deleted = new NotificationImpl();
		deleted.setEventId(30006);
		deleted.setAssetId(media.getOtmmAssetId());

		context.getBean("otmmNotificationService", NotificationService.class).handleNotification(deleted);
		// the task service runs the delete task in its own thread
		for (int wait = 0; wait < 100 && first.getPicture() != null; wait++)
		{
			Thread.sleep(100);
		}
		// Refresh loads the state that the delete task saved in its own thread.
		modelService.refresh(first);
		modelService.refresh(second);
		assertNull(first.getPicture());
		// The media is cleared both from the single picture attribute and from the others
		// collection.
		assertTrue(second.getOthers().isEmpty());
	}

	@Test
	public void aContentTypeFilterLetsOnlyAssetsOfItsTypesThroughOnBrowseAndSearch() throws Exception
	{
		final OTMMFacade facade = context.getBean("oTMMFacade", OTMMFacade.class);
		facade.loginWithTechnicalUser();
		try
		{
			// A text file is imported into Campaigns, so the folder holds a non-bitmap asset next
			// to yellow-lamp.jpg for the filter to reject.
			final ImportRequestDTO text = new ImportRequestDTO();
			text.setAssetName("summer-prices.txt");
			text.setAssetInputStream(new ByteArrayInputStream("summer prices".getBytes(StandardCharsets.UTF_8)));
			text.setOtmmFolderId(CAMPAIGNS);
			text.setPropertyPreset(new PropertyPresetsResponseDTO.PropertyPreset("9f1e2d3c4b5a69788796a5b4c3d2e1f0a9b8c7d6", "Hybris_Upload_Asset_Template"));
			text.setOtmmSession(facade.getOtmmSession());
			assertEquals(StatusEnum.SUCCESS, facade.importJob(text).getResult());
			final IAssetAssignmentOtmmDataService dialog = context.getBean("tordarex.assetAssignmentOtmmDataService",
					IAssetAssignmentOtmmDataService.class);
			final List<String> bitmaps = Collections.singletonList("BITMAP");

			// Folders are loaded lazily one level at a time, so root's children must be loaded
			// before Campaigns can be found, and Campaigns' own before its assets.
			final AssetFolderData root = new AssetFolderData("root", null, null, true, 0);
			dialog.lazyChildFoldersLoad(root, facade.getOtmmSession());
			final AssetFolderData campaigns = root.getChildFolder(CAMPAIGNS);
			dialog.lazyChildFoldersLoad(campaigns, facade.getOtmmSession());
			dialog.lazyAssetsLoad(campaigns, bitmaps, facade.getOtmmSession());
			final List<String> browsed = names(campaigns.getAssets());
			// "summer" would match the text file by its name. With the BITMAP filter, the only hit
			// expected is yellow-lamp.jpg.
			final List<String> found = names(dialog.searchOtmmAssetFirstTime("summer", CAMPAIGNS, bitmaps, facade.getOtmmSession()));

			assertTrue(browsed.toString(), browsed.contains("yellow-lamp.jpg") && !browsed.contains("summer-prices.txt"));
			assertEquals(Collections.singletonList("yellow-lamp.jpg"), found);
		}
		finally
		{
			facade.logout();
		}
	}

	private static List<String> names(final AssetListData assets)
	{
		final List<String> names = new ArrayList<>();
		// Only assets already loaded are read, so the list covers the first page that
		// lazyAssetsLoad fetched.
		for (int i = 0; i < assets.getNumberOfAlreadyLoadedAssets(); i++)
		{
			names.add(assets.getAssetAt(i).getAssetVO().getAssetName());
		}
		return names;
	}

	@Test
	public void contentTypesOfTheAssetServerBecomeContentTypeValues()
	{
		// Creates enum values from the content types the server reports. The check uses
		// containsAll, so other existing values do not matter.
		context.getBean("assetAssignmentSpecService", AssetAssignmentSpecService.class).synchronizeContentTypes();
		final List<String> codes = context.getBean("enumerationService", EnumerationService.class)
				.getEnumerationValues(OtmmContentType.class).stream().map(OtmmContentType::getCode).collect(Collectors.toList());
		assertTrue(codes.containsAll(Arrays.asList("BITMAP", "ACROBAT", "TXT", "VIDEO")));
	}

	/** The folder at that path on the asset server, or null. */
	private static Item folder(final String... path)
	{
		// Starts at the top level, where the parent id is null, and at each step looks for the
		// named child among the previous folder's children, including the flag passed as true.
		Item folder = null;
		for (final String name : path)
		{
			final String parentId = folder == null ? null : folder.id;
			folder = AssetServerListener.server().getRepository().children(parentId, true).stream().filter(f -> f.name.equals(name))
					.findFirst().orElse(null);
		}
		return folder;
	}

	@Test
	public void correspondentCreationCreatesTheFolderOfEachNewProductOnTheAssetServer()
	{
		// Creation is enabled for this run only and switched off again in finally.
		Config.setParameter("otmm.correspondent.creation.enabled", "true");
		try
		{
			product("J7-1");
			assertEquals(CronJobResult.SUCCESS, run("otmmCorrespondentCreationJob"));
		}
		finally
		{
			Config.setParameter("otmm.correspondent.creation.enabled", "false");
		}
		// After the job no pending creation rows remain, and a folder named after the product code
		// exists under Public Folders/Correspondents.
		assertTrue(context.getBean(CorrespondentCreationDao.class).findAll().isEmpty());
		assertTrue(folder("Public Folders", "Correspondents", "J7-1") != null);
	}

	@Test
	public void metadataSynchronizationWritesATrackedAssignmentIntoTheAssetsMetadata()
	{
		Config.setParameter("otmm.metadata.synchronization.enabled", "true");
		final ProductModel product;
		try
		{
			product = product("J6-1");
			final OpenTextMediaModel media = modelService.create(OpenTextMediaModel.class);
			media.setCode("J6-1/blue-bag");
			media.setCatalogVersion(product.getCatalogVersion());
			media.setOtmmAssetId(BLUE_BAG);
			product.setPicture(media);
			modelService.saveAll(media, product);
			// A batch size of 10 is ample for the single tracked assignment this test adds.
			final MetadataSyncCronJobModel cronJob = modelService.create(MetadataSyncCronJobModel.class);
			cronJob.setBatchSize(Integer.valueOf(10));
			assertEquals(CronJobResult.SUCCESS, run("otmmMetaDataSynchronizationJob", cronJob));
		}
		finally
		{
			Config.setParameter("otmm.metadata.synchronization.enabled", "false");
		}
		// The check runs after the parameter is reset. It reads the server's field, which the job
		// has already written by then.
		assertTrue(field(BLUE_BAG, "HYBRIS.FIELD.PRODUCT.PRODUCT PK").contains(product.getPk().getLongValueAsString()));
	}

	@Test
	public void purgeRemovesOldFinishedRowsAndTheirExportFolders() throws Exception
	{
		// Minutes with nothing to subtract make every finished row older than the job's start
		// eligible. The 1.1-second sleep below keeps the rows' creation time clearly before that
		// start.
		Config.setParameter("otmm.purgeJob.OTMMAssetProduct.durationOfTime", "minutes");
		Config.setParameter("otmm.purgeJob.OTMMAssetProduct.timeToSubtract", "0");
		final File folder = new File("otmm-export", "purged");
		// mkdirs creates purged and, inside it, a directory named assetProperties.xml. It returns
		// true only if they did not exist before, so the folder starts out non-empty.
		assertTrue(new File(folder, "assetProperties.xml").mkdirs());
		final OtmmAssignmentStatusModel done = modelService.create(OtmmAssignmentStatusModel.class);
		done.setOtmmStatus(OpentextExportJobStatus.SYNCHRONIZED);
		done.setOtmmSyncDir("purged");
		final OtmmAssignmentStatusModel failed = modelService.create(OtmmAssignmentStatusModel.class);
		failed.setOtmmStatus(OpentextExportJobStatus.FAILED);
		modelService.saveAll(done, failed);
		Thread.sleep(1100);

		assertEquals(CronJobResult.SUCCESS, run("otmmAssociationPurgeJob"));
		final List<Object> rows = context.getBean(FlexibleSearchService.class)
				.search(new FlexibleSearchQuery("SELECT {pk} FROM {OtmmAssignmentStatus}")).getResult();
		// The SYNCHRONIZED row goes away together with its sync folder, while the FAILED row is
		// kept.
		assertTrue(rows.contains(failed) && !rows.contains(done));
		assertFalse(folder.exists());
	}
}
