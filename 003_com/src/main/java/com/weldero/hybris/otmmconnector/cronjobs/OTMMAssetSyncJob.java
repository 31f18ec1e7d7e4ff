/*
 * Cron job that works through pending OTMM assignment status rows in batches and runs asset
 * synchronization for each row. perform_internal runs between the technical-user login and logout
 * done by AbstractOtmmJob. It fetches rows from IntgDao and claims each one by atomically setting
 * it to PROCESSINGSYNC. performAssignment then fills in missing data through SimplifiedInitialLoad
 * and delegates to AssetSynchronization. Each row's status becomes a PerformResult, and a run of
 * consecutive failures that reaches the configured maximum aborts the job.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.sync.AssetSynchronization;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A job to synchronize assets from OTMM server into the Hybris backoffice.
 *
 */
public class OTMMAssetSyncJob extends AbstractOtmmJob<CronJobModel> {
	/** Logger for this class. */
	private static final Log LOG = LogFactory.getLog(OTMMAssetSyncJob.class);

	@Autowired
	private IntgDao intgDao;

	@Autowired
	private AssetSynchronization assetSynchronisation;

	@Autowired
	private IAssetAssignmentService assignmentService;

	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Autowired
	private SimplifiedInitialLoad simplifiedInitialLoad;

	/**
	 * Method to perform different asset synchronization jobs in Hybris.
	 *
	 * @param _resultRow
	 *            OtmmAssignmentStatusModel
	 * @return PerformResult
	 */
	private PerformResult performAssignment(final OtmmAssignmentStatusModel _resultRow) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("performAssignment(OtmmAssignmentStatusModel):ENTER: resultRow.assetId=" + //$NON-NLS-1$
					_resultRow.getOtmmAssetId() + "; resultRow.assetName=" + _resultRow.getOtmmAssetName()); //$NON-NLS-1$
		}
		PerformResult result = null;
		// Starting at FAILURE means an exception from either call below leaves the row counted as
		// failed.
		StatusEnum status = StatusEnum.FAILURE;
		try {
			// Ensure all data is present
			simplifiedInitialLoad.checkAndUpdateMissingData(_resultRow);
			// Perform Assignment Job
			status = performAssigmentJob(_resultRow);

		} catch (final Exception e) {
			LOG.error("performAssignment(OtmmAssignmentStatusModel):" + e.getMessage(), e); //$NON-NLS-1$
			status = StatusEnum.FAILURE;
		}

		// Prepare the result
		if (status == StatusEnum.SUCCESS) {
			result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		}
		else if (status == StatusEnum.TIMEOUT) {
			// A timeout is reported as success, so it does not mark the job as failed and resets
			// the successive-failure count.
			result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		}
		else {
			result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace("performAssignment(OtmmAssignmentStatusModel):LEAVE " + result); //$NON-NLS-1$
		}
		return result;
	}

	protected StatusEnum performAssigmentJob(final OtmmAssignmentStatusModel _resultRow) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("performAssignment(OtmmAssignmentStatusModel):ENTER: resultRow.assetId=" + //$NON-NLS-1$
					_resultRow.getOtmmAssetId() + "; resultRow.assetName=" + _resultRow.getOtmmAssetName()); //$NON-NLS-1$
		}
		final StatusEnum status = assetSynchronisation.performAssigmentJob(_resultRow);

		if (LOG.isTraceEnabled()) {
			LOG.trace("performAssignment(OtmmAssignmentStatusModel):LEAVE " + status); //$NON-NLS-1$
		}

		return status;
	}

	@Override
	protected PerformResult perform_internal(final CronJobModel _cronJob) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("perform_internal(CronJobModel):ENTER"); //$NON-NLS-1$
		}
		PerformResult allResult = null;
		try {
			// batchSize is a budget for the whole run rather than a per-fetch size: each claimed
			// row lowers it, and the next fetch asks only for what is left. Example: with 10, a
			// fetch of 10 rows of which 3 cannot be claimed leaves 3. A value of 0 or less skips
			// the loop and yields success.
			int batchSize = otmmConnectorConfig.getSyncBatchSize();
			final int maxFailedSize = otmmConnectorConfig.getSyncMaxFailedSize();
			int successiveFails = 0;
			boolean isAborted = false;
			while (batchSize > 0 && !isAborted) {
				final List<OtmmAssignmentStatusModel> otmmAssetProductModels = this.intgDao
						.retrieveSyncJobs(batchSize);

				if (!otmmAssetProductModels.isEmpty()) {

					for (final OtmmAssignmentStatusModel resultRow : otmmAssetProductModels) {
						final StopWatch performJobWatch = StopWatch.start("performAssigmentJob");

						// mark the row as being processed; skip it if it could not be claimed
						boolean unprocessedInSyncDB = intgDao.atomicUpdateStatus(resultRow, OpentextExportJobStatus.PROCESSINGSYNC);
						// A false result means the row could not be claimed, so it is skipped and
						// does not use up the budget.
						if (!unprocessedInSyncDB) {
							if (LOG.isDebugEnabled()) {
								LOG.debug("perform_internal(CronJobModel):skipped sync processing for assignment status=" + resultRow); //$NON-NLS-1$
							}
							continue;
						}

						// Reduce the fetch batch size
						batchSize--;

						final PerformResult singleResult = performAssignment(resultRow);
						final CronJobResult cronJobResult = singleResult.getResult();

						if (CronJobResult.FAILURE.equals(cronJobResult)
								|| CronJobResult.ERROR.equals(cronJobResult)) {
							// The latest failing row's result becomes the job result, so one
							// failure makes the whole run ERROR even if later rows succeed.
							allResult = singleResult;
							successiveFails++;
						}
						else {
							successiveFails = 0;
						}

						// Example with a maximum of 3: results F, F, S, F, F, F give counts 1, 2,
						// 0, 1, 2, 3, and the job stops at the sixth row. With a maximum of 0 or
						// less, the job stops after the first processed row.
						if (successiveFails >= maxFailedSize) {
							LOG.error(ErrorKey.MaxJobEntriesFailed.getDefaultMessage(_cronJob.getCode(),
									Integer.valueOf(successiveFails), Integer.valueOf(maxFailedSize)));
							isAborted = true;
							// This leaves the rest of the current batch unprocessed, and isAborted
							// ends the outer loop as well; this row's stopwatch is not logged.
							break;
						}
						performJobWatch.stopAndLog();
					}
				}
				else {
					LOG.debug("perform_internal(CronJobModel):No Results Received from DB"); //$NON-NLS-1$
					// An empty fetch ends the run even if budget remains.
					break;
				}
			}
		} catch (final Exception exception) {
			LOG.error("perform_internal(CronJobModel):Exception Occured while synching assets", exception); //$NON-NLS-1$
			// An exception that escapes the loop, such as one from the DAO, overrides any earlier
			// per-row result.
			allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}

		if (allResult == null) {
			// Without any failure or exception the job succeeds, including when nothing was
			// fetched.
			allResult = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("perform_internal(CronJobModel):LEAVE " + allResult); //$NON-NLS-1$
		}
		return allResult;
	}

}
