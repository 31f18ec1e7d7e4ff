/*
 * Cron job that deletes old assignment status entries together with their sync directories on
 * disk. perform_internal builds a cutoff timestamp from the current time, the configured
 * assignment jobs delta and the query date format, and asks IntgDao for the entries matching it.
 * It cleans each entry's sync directory through an ExportReader made by ExportReaderFactory, then
 * removes all fetched entries in one call.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.TimeDelta;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.sync.ExportReader;
import com.weldero.hybris.otmmconnector.sync.ExportReaderFactory;
import com.weldero.hybris.otmmconnector.util.CommonUtil;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.PerformResult;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.Calendar;
import java.util.Collection;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * A job to purge old assignment status entries together with their sync directories.
 *
 */
public class OTMMAssociationPurgeJob extends AbstractOtmmJob<CronJobModel>
{
	/** Logger for this class. */
	private static final Log LOG = LogFactory.getLog(OTMMAssociationPurgeJob.class);

	@Autowired
	private IntgDao intgDao;

	@Autowired
	private ModelService modelService;

	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Autowired
	private ExportReaderFactory exportReaderFactory;

	@Override
	protected PerformResult perform_internal(final CronJobModel _cronJob)
	{

		if (LOG.isTraceEnabled())
		{
			LOG.trace("perform_internal(CronJobModel):ENTER");
		}
		// Success is the default; only an exception switches the result to ERROR/ABORTED.
		PerformResult result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
		try
		{

			final Calendar calender = Calendar.getInstance();
			final TimeDelta delta = otmmConnectorConfig.getAssignmentJobsDelta();
			final String dateFormat = otmmConnectorConfig.getQueryDateFormat();
			// The cutoff is passed to the DAO as a string formatted with the configured query date
			// format.
			final String subtractedDateAndTime = CommonUtil.getTimeDifference(calender, delta, dateFormat);
			final Collection<OtmmAssignmentStatusModel> fetchedEntriesList = intgDao.otmmAssociationPurge(subtractedDateAndTime);

			// Clean the sync directories of the fetched entries and remove the entries
			if (CollectionUtils.isNotEmpty(fetchedEntriesList))
			{
				if (LOG.isDebugEnabled())
				{
					LOG.debug("perform_internal(CronJobModel):Number of entries to be removed:" + fetchedEntriesList.size());
				}
				for (final OtmmAssignmentStatusModel statusModel : fetchedEntriesList)
				{
					// Entries with a null or empty sync directory get no reader, but they are
					// still removed below.
					if (statusModel.getOtmmSyncDir() != null && !statusModel.getOtmmSyncDir().isEmpty())
					{
						final ExportReader expReader = exportReaderFactory.createExportReader(statusModel);
						if (LOG.isTraceEnabled())
						{
							LOG.trace("perform_internal(CronJobModel): delete:" + statusModel.getOtmmSyncDir());
						}
						// Directories are cleaned before removeAll. An exception here jumps to the
						// catch block, so no entry of this run is removed, although directories of
						// earlier entries are already cleaned.
						expReader.clean(true);
					}

				}
				// All fetched entries are removed in a single call, including those that had no
				// sync directory.
				modelService.removeAll(fetchedEntriesList);
			}
			else
			{
				LOG.debug("perform_internal(CronJobModel):No Results found in Data Base");
			}
		}
		catch (final Exception exception)
		{
			LOG.error("perform_internal(CronJobModel):Exception Occured while purging Associated entries from OtmmAssignmentStatusModel",
					exception);
			result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("perform_internal(CronJobModel):LEAVE");
		}
		return result;
	}

}
