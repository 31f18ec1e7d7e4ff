/*
 * Cron job that sends one batch of tracked metadata assignment changes to OTMM when metadata
 * synchronization is enabled. It loads up to the cron job's batch size of changes from TrackingDAO
 * and passes the whole list to OtmmMetaDataSynchronization in a single call. A disabled
 * configuration ends the run as SUCCESS with status FINISHED. An exception from the synchronize
 * call ends it as FAILURE with status ABORTED.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.model.MetadataSyncCronJobModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.sync.OtmmMetaDataSynchronization;
import com.weldero.hybris.otmmconnector.track.TrackingDAO;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.servicelayer.cronjob.AbstractJobPerformable;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Job that synchronizes the next batch of tracked metadata assignment changes to OTMM.
 *
 */
public class OtmmMetaDataSynchronizationJob extends AbstractJobPerformable<MetadataSyncCronJobModel> {
    /** logger */
    private static final Log LOG = LogFactory.getLog(OtmmMetaDataSynchronization.class);

    @Autowired
    private TrackingDAO trackingDAO;

    @Autowired
    private OtmmMetaDataSynchronization otmmMetaDataSynchronization;

    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;

    @Override
    public PerformResult perform(final MetadataSyncCronJobModel cronjobModel) {
        PerformResult result;

        if (!otmmConnectorConfig.isMetadataSynchronizationEnabled()) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("Metadata Synchronization is disabled.");
            }
            result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
        } else {
            // The batch size set on the cron job limits how many changes one run handles.
            final int count = cronjobModel.getBatchSize();

            // get the next batch of changed metadata assignments
            final List<OtmmAssignmentChangeModel> changes = trackingDAO.findNextChanges(count);
            // Only the synchronize call is guarded, so an exception from loading the changes
            // propagates out of perform.
            try {
                // perform the changes in OTMM
                otmmMetaDataSynchronization.synchronize(changes);
                result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
            } catch (final Exception e) {
                LOG.error("Failed to synchronize changes", e);
                result = new PerformResult(CronJobResult.FAILURE, CronJobStatus.ABORTED);
            }
        }
        return result;
    }
}
