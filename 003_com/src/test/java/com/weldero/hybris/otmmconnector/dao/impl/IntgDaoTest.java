/*
 * Saves five assignment-status rows through the ModelService on a live master tenant and drives
 * them through IntgDao: the export and sync queues, the lookup by sync folder, the guarded status
 * change and the purge by cutoff time. boot fills the static dao and modelService once for the
 * class, and shutdown stops the tenant after the test.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The assignment rows' life cycle through IntgDao on the platform stand-in: queues by status, the
 * guarded status change, the direct sync lookup and the purge.
 */
public class IntgDaoTest
{
	private static IntgDao dao;
	private static ModelService modelService;

	@BeforeClass
	public static void boot()
	{
		// The second lookup goes through Registry.getApplicationContext, which reads the tenant
		// activated on this line, so these two statements must keep this order.
		dao = Registry.activateMasterTenant().getApplicationContext().getBean("intgDao", IntgDao.class);
		modelService = Registry.getApplicationContext().getBean("modelService", ModelService.class);
	}

	@AfterClass
	public static void shutdown()
	{
		Registry.shutdownMasterTenant();
	}

	/**
	 * Saves each row at once, so it has a PK and a creation time before any query runs; only the
	 * direct-sync row gets a sync folder.
	 */
	private static OtmmAssignmentStatusModel row(final OpentextExportJobStatus status, final String syncDir)
	{
		final OtmmAssignmentStatusModel row = modelService.create(OtmmAssignmentStatusModel.class);
		row.setOtmmStatus(status);
		row.setOtmmSyncDir(syncDir);
		modelService.save(row);
		return row;
	}

	@Test
	public void rowsMoveThroughTheirQueues() throws Exception
	{
		final OtmmAssignmentStatusModel first = row(OpentextExportJobStatus.WAITINGFOREXPORT, null);
		final OtmmAssignmentStatusModel second = row(OpentextExportJobStatus.WAITINGFOREXPORT, null);
		final OtmmAssignmentStatusModel toSync = row(OpentextExportJobStatus.WAITINGFORSYNC, null);
		final OtmmAssignmentStatusModel direct = row(OpentextExportJobStatus.PROCESSINGDIRECTSYNC, "export_1");
		final OtmmAssignmentStatusModel done = row(OpentextExportJobStatus.SYNCHRONIZED, null);

		// With limit 10 both waiting rows come back oldest first, and rows in any other status
		// stay out; limit 1 then keeps only first.
		assertEquals(Arrays.asList(first, second), dao.getAssetDetailListForExport(10));
		assertEquals(Arrays.asList(first), dao.getAssetDetailListForExport(1));
		assertEquals(Arrays.asList(toSync), dao.retrieveSyncJobs(10));
		assertSame(direct, dao.retrieveJobForFolder("export_1"));

		// The change to PROCESSINGEXPORT succeeds once from WAITINGFOREXPORT; the repeat on first
		// and the attempt on toSync, which waits for sync, both return false.
		assertTrue(dao.atomicUpdateStatus(first, OpentextExportJobStatus.PROCESSINGEXPORT));
		assertFalse(dao.atomicUpdateStatus(first, OpentextExportJobStatus.PROCESSINGEXPORT));
		assertFalse(dao.atomicUpdateStatus(toSync, OpentextExportJobStatus.PROCESSINGEXPORT));
		assertEquals(Arrays.asList(second), dao.getAssetDetailListForExport(10));

		// The cutoff has second precision, so a wait of 1.1 s puts every row saved above before
		// it.
		Thread.sleep(1100);
		final String cutoff = new SimpleDateFormat("yyyy-MM-dd kk:mm:ss").format(new Date());
		// first, direct and done are purged, while second and toSync, still waiting, stay;
		// comparing sets ignores the order of the returned list.
		assertEquals(new HashSet<>(Arrays.asList(first, direct, done)), new HashSet<>(dao.otmmAssociationPurge(cutoff)));
	}
}
