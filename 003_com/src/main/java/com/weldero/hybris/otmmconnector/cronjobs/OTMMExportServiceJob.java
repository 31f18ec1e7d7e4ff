/*
 * Picks assignment statuses waiting for export in batches, claims each one by atomically setting
 * PROCESSINGEXPORT, builds an export request from the status and the connector configuration,
 * sends it through the OTMM facade and writes the outcome back onto the status model. The cron
 * path runs perform_internal, then performExport(a4e), then performExportJob, and finally the
 * shared performExport with WAITINGFORSYNC and isCronJob true. The direct path,
 * perform(AssociationRequestDTO), calls the same method with PROCESSINGDIRECTSYNC and isCronJob
 * false. Every status change is saved through modelService, and successes and failures go to the
 * status reporter under the Export phase.
 */
package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.config.OtmmConfigHelper;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExceptionUtil;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ExportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.impl.api.ContextInfo;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.cronjob.enums.CronJobResult;
import de.hybris.platform.cronjob.enums.CronJobStatus;
import de.hybris.platform.cronjob.model.CronJobModel;
import de.hybris.platform.servicelayer.cronjob.PerformResult;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <code>OTMMExportServiceJob</code> is a cron job that starts OTMM export jobs
 * for assignment statuses waiting for export.
 *
 */
public class OTMMExportServiceJob extends AbstractOtmmJob<CronJobModel> {
    private static final Log LOG = LogFactory.getLog(OTMMExportServiceJob.class);

    /**
     * Supplies the batch of statuses waiting for export and the atomic claim that moves one into
     * PROCESSINGEXPORT.
     */
    @Autowired
    private IntgDao intgDao;

    /**
     * Source of the batch size, the consecutive-failure limit, the transformer id, the asset
     * mapping and the target format per model type.
     */
    @Autowired
    private OtmmConnectorConfiguration _otmmConnectorConfig;

    @Resource
    private OTMMFacade oTMMFacade;

    @Autowired
    private IAssetAssignmentService assignmentService;

    @Autowired
    private OtmmConfigHelper otmmConfigHelper;

    /**
     * Receives one success or failure report per export attempt; a failing cron entry may be
     * reported twice, once here and once in the outer catch.
     */
    @Resource(name = "otmmApiStatusReporter")
    private ApiStatusReporter statusReporter;

    /**
     * Completes missing data on a status before each cron export; it is not called on the direct
     * path.
     */
    @Autowired
    private SimplifiedInitialLoad simplifiedInitialLoad;

    @Autowired
    private ModelTypeHelper modelTypeHelper;

    /**
     * Loops over database batches until the configured number of entries has been claimed, a query
     * returns nothing, or too many consecutive exports fail. batchSize only drops for claimed
     * entries, so each query asks for what remains: with a batch size of 10, a first query of 10
     * rows, 3 failed claims and 7 exports, the next query asks for 3. A batch size of zero or less
     * skips the loop and yields SUCCESS.
     */
    @Override
    protected PerformResult perform_internal(final CronJobModel cronJob) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("perform_internal(CronJobModel):ENTER");
        }
        // Stays null while nothing has failed; otherwise holds the latest failing result, so one
        // failure anywhere makes the whole run ERROR/ABORTED even if later entries succeed.
        PerformResult allResult = null;
        try {
            int batchSize = _otmmConnectorConfig.getExportBatchSize();
            int maxFailedSize = _otmmConnectorConfig.getExportMaxFailedSize();
            int successiveFails = 0;
            boolean isAborted = false;
            while (batchSize > 0 && !isAborted) {
                final List<OtmmAssignmentStatusModel> assets4export = this.intgDao.getAssetDetailListForExport(batchSize);
                if (assets4export.isEmpty()) {
                    LOG.debug("perform_internal(CronJobModel):No Results Received from DB");
                    // An empty result ends the run even if batchSize has not reached zero.
                    break;
                } else {
                    LOG.debug(new StringBuilder("perform_internal(CronJobModel):assets4export.size()= ").append(assets4export.size())
                            .toString());
                    for (final OtmmAssignmentStatusModel a4e : assets4export) {
                        // An entry whose claim returns false is skipped and does not count toward
                        // the batch size.
                        if (!this.intgDao.atomicUpdateStatus(a4e, OpentextExportJobStatus.PROCESSINGEXPORT)) {
                            if (LOG.isDebugEnabled()) {
                                LOG.debug(new StringBuilder("perform_internal(CronJobModel):skipped export processing for assignment status=")
                                        .append(a4e).toString());
                            }
                        } else {
                            batchSize--;
                            final PerformResult singleResult = performExport(a4e);
                            final CronJobResult cronJobResult = singleResult.getResult();
                            if (CronJobResult.FAILURE.equals(cronJobResult) || CronJobResult.ERROR.equals(cronJobResult)) {
                                allResult = singleResult;
                                // Only a success resets the counter, so with a limit of 3 the
                                // sequence fail, fail, success, fail, fail, fail aborts on the
                                // sixth entry.
                                successiveFails++;
                            } else {
                                successiveFails = 0;
                            }
                            // With a limit of zero or less this holds after the first claimed
                            // entry, whatever its result, so the run stops there.
                            if (successiveFails >= maxFailedSize) {
                                LOG.error(ErrorKey.MaxJobEntriesFailed.getDefaultMessage(cronJob.getCode(), successiveFails, maxFailedSize));
                                isAborted = true;
                                // The break leaves the for loop and isAborted stops the outer
                                // while loop, so the remaining rows of this batch are not
                                // processed.
                                break;
                            }
                        }
                    }
                }
            }
        } catch (final Exception exception) {
            // the exception is not rethrown; the job ends as aborted with an error result
            LOG.error("perform_internal(CronJobModel):Exception Occured while invoking export Service", exception);
            // Replaces any earlier per-entry failure result with ERROR/ABORTED.
            allResult = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
        }
        // No failing export and no exception, including a run that found nothing to export.
        if (allResult == null) {
            allResult = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("perform_internal(CronJobModel):LEAVE ").append(allResult).toString());
        }
        return allResult;
    }

    /**
     * Turns the StatusEnum of one cron export into a PerformResult and sets the status the entry
     * is left in. The inner export has already saved a status, but an exception thrown before it
     * runs, for example from checkAndUpdateMissingData, would leave the entry in PROCESSINGEXPORT
     * without the save in the else branch.
     */
    private PerformResult performExport(final OtmmAssignmentStatusModel a4e) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("performExport(OtmmAssignmentStatusModel):ENTER");
        }
        // Stays FAILURE when performExportJob throws, so the exception path lands in the else
        // branch and marks the entry FAILED.
        StatusEnum status = StatusEnum.FAILURE;
        try {
            status = performExportJob(a4e);
        } catch (final Exception e) {
            statusReporter.failed(e.getMessage(), e, ErrorCode.HybrisExecutionFailed, Phase.Export, new ContextInfo(a4e));
            LOG.error(new StringBuilder("performExport(OtmmAssignmentStatusModel):").append(e.getMessage()).toString(), e);

            status = StatusEnum.FAILURE;
        }

        PerformResult result = null;
        // Skipped exports also arrive here, because the inner export reports them as SUCCESS.
        if (status == StatusEnum.SUCCESS) {
            result = new PerformResult(CronJobResult.SUCCESS, CronJobStatus.FINISHED);
            statusReporter.success(Phase.Export, new ContextInfo(a4e));
        } else if (status == StatusEnum.TIMEOUT) {
            result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
            // Putting the entry back to WAITINGFOREXPORT lets a later run's query pick it up
            // again, while the run still counts it as a failure.
            a4e.setOtmmStatus(OpentextExportJobStatus.WAITINGFOREXPORT);
            this.modelService.save(a4e);
        } else {
            a4e.setOtmmStatus(OpentextExportJobStatus.FAILED);
            this.modelService.save(a4e);
            result = new PerformResult(CronJobResult.ERROR, CronJobStatus.ABORTED);
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("performExport(OtmmAssignmentStatusModel):LEAVE ").append(result).toString());
        }
        return result;
    }

    private StatusEnum performExportJob(final OtmmAssignmentStatusModel assignmentStatus) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("performExport(OtmmAssignmentStatusModel):ENTER");
        }
        // The initial value is always overwritten by the response status below.
        StatusEnum ret = StatusEnum.SUCCESS;

        // Runs before the request is built; an exception here propagates to performExport(a4e),
        // which marks the entry FAILED.
        simplifiedInitialLoad.checkAndUpdateMissingData(assignmentStatus);

        // Status a cron-exported entry moves to after a successful or skipped export.
        final OpentextExportJobStatus followupStatus = OpentextExportJobStatus.WAITINGFORSYNC;
        // Passing true makes a TIMEOUT response return the entry to WAITINGFOREXPORT instead of
        // taking the success branch.
        final ExportJobResponse resp = performExport(assignmentStatus, followupStatus, true);
        final StatusEnum status = resp.getStatus();
        ret = status;

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("performExport(OtmmAssignmentStatusModel):LEAVE ").append(ret).toString());
        }
        return ret;
    }

    /**
     * <code>createExportRequest</code> constructs the export request DTO.
     *
     * @param a4e
     *            {@link OtmmAssignmentStatusModel}
     * @return {@link ExportRequestDTO}
     */
    private ExportRequestDTO createExportRequest(final OtmmAssignmentStatusModel a4e) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("createExportRequest(OtmmAssignmentStatusModel):ENTER");
        }
        final String transformerId = _otmmConnectorConfig.getTransformerId();
        final String assetId = a4e.getOtmmAssetId();
        final String otmmAssetModelType = a4e.getOtmmModelType();
        final String attributeId = a4e.getOtmmAttributeId();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("createExportRequest(OtmmAssignmentStatusModel):asset to export: assetId=").append(assetId).append("; asset model type=")
                    .append(otmmAssetModelType).append("; attributeId=").append(attributeId).toString());
        }
        // The mapping chosen for this status decides the delivery formats; each one is added to
        // the request as a format below.
        final AssignmentMapping assignmentMapping = _otmmConnectorConfig.getMapping(a4e);
        final List<OtmmAssetDeliveryModel> assetDeliveries = assignmentMapping.getAllAssetDeliveries();
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("createExportRequest(OtmmAssignmentStatusModel):image formats to convert: ").append(assetDeliveries).toString());
        }

        // A new folder name is created per request; on success it is stored on the status as its
        // sync directory.
        final String exportFolder = createExportFolderName();
        // The target file type depends only on the status's OTMM model type.
        final String assetModelTransformationFormat = _otmmConnectorConfig.exportFormatForModel(otmmAssetModelType);
        final ExportRequestDTO exportRequest = new ExportRequestDTO();
        exportRequest.setAssetId(a4e.getOtmmAssetId());
        exportRequest.setAssetName(a4e.getOtmmAssetName());
        exportRequest.setOtmmModelType(a4e.getOtmmModelType());
        exportRequest.setAttributeId(a4e.getOtmmAttributeId());
        exportRequest.setCatalogId(a4e.getOtmmCatalogId());
        exportRequest.setCustomKeyword(a4e.getOtmmCustomKeyword());
        exportRequest.setMimeType(a4e.getOtmmMimeType());
        exportRequest.setContentType(a4e.getOtmmContentType());
        exportRequest.setTargetFileType(assetModelTransformationFormat);
        exportRequest.setTransformerId(transformerId);
        exportRequest.setExportFolder(exportFolder);
        for (final OtmmAssetDeliveryModel assetDelivery : assetDeliveries) {
            exportRequest.addFormat(assetDelivery);
        }

        return exportRequest;
    }

    private ExportResponseDTO startExport(final ExportRequestDTO oTExportRequestDTO) {
        return this.oTMMFacade.exportJob(oTExportRequestDTO);
    }

    private String createExportFolderName() {
        return otmmConfigHelper.createExportFolderName();
    }

    /**
     * Exports one assignment status supplied by the caller, with no claim, batch or missing-data
     * step, and moves it to PROCESSINGDIRECTSYNC on success. Because isCronJob is false, a TIMEOUT
     * response is handled as a success here. Failures are not caught, so the caller receives an
     * OtmmApplicationException or an OtmmRuntimeException.
     */
    public ExportJobResponse perform(final AssociationRequestDTO associationRequestDTO) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("perform(AssociationRequestDTO):ENTER: associationRequestDTO=").append(associationRequestDTO).toString());
        }
        final OtmmAssignmentStatusModel assignmentStatus = associationRequestDTO.getAssignmentStatus();

        final OpentextExportJobStatus followupStatus = OpentextExportJobStatus.PROCESSINGDIRECTSYNC;
        final ExportJobResponse resp = performExport(assignmentStatus, followupStatus, false);

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder("perform(AssociationRequestDTO):LEAVE: status=").append(resp.getStatus())
                    .append(", jobId=").append(resp.getJobId()).append("; exportFolder=").append(resp.getExportFolder())
                    .toString());
        }
        return resp;
    }

    /**
     * <code>performExport</code> starts an export job for the given assignment
     * status and updates the assignment status with the outcome.
     * 
     * return {@link ExportJobResponse}
     */
    private ExportJobResponse performExport(final OtmmAssignmentStatusModel assignmentStatus, final OpentextExportJobStatus followupStatus, boolean isCronJob) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder(
                    "performExport(OtmmAssignmentStatusModel,OpentextExportJobStatus):ENTER: assignmentStatus=").append(assignmentStatus).append("; followupStatus=")
                    .append(followupStatus).append("; isCronJob = ").append(isCronJob).toString());
        }
        String jobId = null;
        final ExportJobResponse resp = new ExportJobResponse();
        try {
            // Validates the entry before any remote call; if it throws, the catch below marks the
            // entry FAILED.
            AssignmentStatusUtil.checkEntry(assignmentStatus);
            final ExportRequestDTO oTExportRequestDTO = createExportRequest(assignmentStatus);
            LOG.debug("performExport(OtmmAssignmentStatusModel,OpentextExportJobStatus):Invoking Export Service ");
            final ExportResponseDTO oTExportResponseDTO = startExport(oTExportRequestDTO);
            jobId = oTExportResponseDTO.getJobId();

            final StatusEnum result = oTExportResponseDTO.getResult();
            // On a reported failure the job id goes only into the response; the model keeps its
            // previous job id and only its status changes to FAILED.
            if (result == StatusEnum.FAILURE) {
                final String message = new StringBuilder("OTMM export request failed! jobId=").append(oTExportResponseDTO.getJobId()).append(": ").append(oTExportResponseDTO.getResultDescription()).toString();
                LOG.error(
                        new StringBuilder("performExport(OtmmAssignmentStatusModel,OpentextExportJobStatus):").append(message).toString());
                statusReporter.failed(message, null,  ErrorCode.HybrisExecutionFailed, Phase.Export, new ContextInfo(assignmentStatus, jobId));
                assignmentStatus.setOtmmStatus(OpentextExportJobStatus.FAILED);
                this.modelService.save(assignmentStatus);
                resp.setStatus(StatusEnum.FAILURE);
                resp.setJobId(jobId);
                resp.setDescription(oTExportResponseDTO.getResultDescription());
            } else if (result == StatusEnum.TIMEOUT && isCronJob) {
                assignmentStatus.setOtmmStatus(OpentextExportJobStatus.WAITINGFOREXPORT);
                this.modelService.save(assignmentStatus);
                resp.setStatus(StatusEnum.TIMEOUT);
                resp.setDescription(oTExportResponseDTO.getResultDescription());
            } else {
                // catch a success or skipped
                assignmentStatus.setOtmmStatus(followupStatus);
                // Job id and export folder are stored together with the followup status, so the
                // model shows where this export's output was written.
                assignmentStatus.setOtmmJobId(jobId);
                assignmentStatus.setOtmmSyncDir(oTExportRequestDTO.getExportFolder());
                this.modelService.save(assignmentStatus);
                resp.setStatus(StatusEnum.SUCCESS);
                resp.setJobId(jobId);
                resp.setExportFolder(oTExportRequestDTO.getExportFolder());
                // The skipped flag is kept only on the response; the model is updated the same way
                // as for a real export.
                final boolean isSkipped = oTExportResponseDTO.isSkipped();
                resp.setSkipped(isSkipped);
            }
        } catch (final Exception exception) {
            // jobId is still null here if the failure happened before the facade returned a
            // response.
            statusReporter.failed(exception.getMessage(), exception, ErrorCode.HybrisExecutionFailed, Phase.Export, new ContextInfo(assignmentStatus, jobId));
            assignmentStatus.setOtmmStatus(OpentextExportJobStatus.FAILED);
            this.modelService.save(assignmentStatus);
            resp.setStatus(StatusEnum.FAILURE);
            resp.setJobId(jobId);
            // An OtmmApplicationException found anywhere in the cause chain is rethrown as it is;
            // any other exception is logged and wrapped in an OtmmRuntimeException. The FAILED
            // status is saved before either throw.
            final OtmmApplicationException appException = ExceptionUtil.searchExceptionByType(exception, OtmmApplicationException.class);
            if (appException == null) {
                LOG.error(
                        "performExport(OtmmAssignmentStatusModel,OpentextExportJobStatus):Exception occured while invoking export Service",
                        exception);
                throw new OtmmRuntimeException(exception);
            }
            throw appException;

        }
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder(
                    "performExport(OtmmAssignmentStatusModel,OpentextExportJobStatus):LEAVE: status=")
                    .append(resp.getStatus()).append(", jobId=").append(resp.getJobId()).append("; exportFolder=")
                    .append(resp.getExportFolder()).toString());
        }
        return resp;
    }

    /**
     * <code>getoTMMFacade</code>.
     * 
     * @return the oTMMFacade
     */
    public OTMMFacade getoTMMFacade() {
        return oTMMFacade;
    }

    /**
     * <code>setoTMMFacade</code>.
     * 
     * @param oTMMFacade
     *            the oTMMFacade to set
     */
    public void setoTMMFacade(final OTMMFacade oTMMFacade) {
        this.oTMMFacade = oTMMFacade;
    }
}
