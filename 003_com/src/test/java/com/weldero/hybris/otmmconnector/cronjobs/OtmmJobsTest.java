package com.weldero.hybris.otmmconnector.cronjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.initialization.SystemSetup;
import de.hybris.platform.core.initialization.SystemSetupRunner;
import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.JobPerformable;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.util.Config;

import java.io.File;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;

/**
 * The core extension's cron jobs, each started as the platform starts it (the performable bean's perform with a
 * cron job), against the asset server stand-in.
 */
public class OtmmJobsTest
{
	private static ApplicationContext context;
	private static ModelService modelService;

	@BeforeClass
	public static void boot()
	{
		context = Registry.activateMasterTenant().getApplicationContext();
		SystemSetupRunner.run(context, SystemSetup.Process.INIT, Collections.emptyMap());
		modelService = context.getBean("modelService", ModelService.class);
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	@SuppressWarnings("unchecked")
	private static CronJobResult run(final String job)
	{
		return ((JobPerformable<CronJobModel>) context.getBean(job)).perform(modelService.create(CronJobModel.class)).getResult();
	}

	@Test
	public void purgeRemovesOldFinishedRowsAndTheirExportFolders() throws Exception
	{
		Config.setParameter("otmm.purgeJob.OTMMAssetProduct.durationOfTime", "minutes");
		Config.setParameter("otmm.purgeJob.OTMMAssetProduct.timeToSubtract", "0");
		final File folder = new File("otmm-export", "purged");
		assertTrue(new File(folder, "assetProperties.xml").mkdirs());
		final OtmmAssignmentStatusModel done = modelService.create(OtmmAssignmentStatusModel.class);
		done.setOtmmStatus(OpentextExportJobStatus.SYNCHRONIZED);
		done.setOtmmSyncDir("purged");
		final OtmmAssignmentStatusModel waiting = modelService.create(OtmmAssignmentStatusModel.class);
		waiting.setOtmmStatus(OpentextExportJobStatus.WAITINGFORSYNC);
		modelService.saveAll(done, waiting);
		Thread.sleep(1100);

		assertEquals(CronJobResult.SUCCESS, run("otmmAssociationPurgeJob"));
		assertEquals(Collections.singletonList(waiting), context.getBean(FlexibleSearchService.class)
				.search(new FlexibleSearchQuery("SELECT {pk} FROM {OtmmAssignmentStatus}")).getResult());
		assertFalse(folder.exists());
	}
}
