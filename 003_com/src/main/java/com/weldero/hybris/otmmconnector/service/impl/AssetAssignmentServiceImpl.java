package com.weldero.hybris.otmmconnector.service.impl;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.AssetMetadataTabularGroup;
import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.cronjobs.ExportJobResponse;
import com.weldero.hybris.otmmconnector.cronjobs.OTMMExportServiceJob;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.AssetResponseDTO;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.AssociationRequestDTO;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.facade.ImportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ImportResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;
import com.weldero.hybris.otmmconnector.facade.ValidateAssetRequestDTO;
import com.weldero.hybris.otmmconnector.facade.ValidateAssetResponseDTO;
import com.weldero.hybris.otmmconnector.impl.api.ContextInfo;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse.Status;
import com.weldero.hybris.otmmconnector.service.IAssetAssignmentService;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.sync.AssetSynchronization;

import de.hybris.platform.core.Registry;
import de.hybris.platform.core.Tenant;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.session.SessionExecutionBody;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.user.UserService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service("otmmAssetAssignmentService")
@EnableAsync
@Lazy
public class AssetAssignmentServiceImpl implements IAssetAssignmentService {
    private static final Log LOG = LogFactory.getLog(AssetAssignmentServiceImpl.class);
    /**
     * Tenant captured once in init(); every calling-context setup binds it to the executing
     * thread, so the worker runs under the same tenant as the thread that created the bean.
     */
    private Tenant _currentTenant;

    /**
     * Facade for OTMM calls: starting import jobs, reading job status, looking up the asset of a
     * job, the upload validation hook and the per-job before/after hooks.
     */
    @Autowired
    private OTMMFacade oTMMFacade;
    
    @Autowired
    private OtmmRiaService2 otmmRiaService2;

    /**
     * Source of the import and export timeouts and poll intervals, all read as seconds by the
     * polling loops.
     */
    @Autowired
    private OtmmConnectorConfiguration connectorConfig;

    /**
     * Starts export jobs from an AssociationRequestDTO; its result decides whether polling happens
     * at all.
     */
    @Autowired
    private OTMMExportServiceJob otmmExportServiceJob;

    /**
     * Runs the asset sync on an export folder and also supplies the error details map for a failed
     * job.
     */
    @Autowired
    private AssetSynchronization assetSynchronisation;

    /**
     * Reads, creates and saves OtmmAssignmentStatusModel records, including the initial record
     * written before any export.
     */
    @Autowired
    private IntgDao intgDao;
    
    @Autowired
    private UserService userService;
    
    @Autowired
    private SessionService sessionService;
    
    /**
     * Receives success and failure reports per Phase, each with a ContextInfo identifying the
     * asset, item, attribute or job involved.
     */
    @Resource(name = "otmmApiStatusReporter")
    private ApiStatusReporter statusReporter;

    /**
     * Runs once after injection and records the tenant of the thread that creates the bean.
     */
    @PostConstruct
    public void init() {
        _currentTenant = Registry.getCurrentTenant(); // store the current tenant
    }
    
    /**
     * Binds a caller-owned OtmmSession: stores it in the current platform session and calls
     * beforeSingleJob. resetCallingContext undoes these steps in reverse order and never logs the
     * session out, because the caller still owns it.
     */
    private void setCallingContext(OtmmSession otmmSession) {
        Registry.setCurrentTenant(_currentTenant);
        sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);
        oTMMFacade.beforeSingleJob();
    }

    /**
     * Must pair with setCallingContext: afterSingleJob runs first while the session attribute and
     * tenant are still in place.
     */
    private void resetCallingContext() {
        oTMMFacade.afterSingleJob();
        sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
        Registry.unsetCurrentTenant();
    }
    
    /**
     * Logs in as userId and stores the new session like setCallingContext, but without calling
     * beforeSingleJob. The session belongs to this call and is logged out by removeCallingContext.
     * If login throws, nothing is stored and the later removeCallingContext only unsets the
     * tenant.
     */
    private OtmmSession setNewCallingContext(String userId) {
        Registry.setCurrentTenant(_currentTenant);
        OtmmSession otmmSession = otmmRiaService2.login(userId);
        sessionService.getCurrentSession().setAttribute("otmmLoginSession", otmmSession);
        return otmmSession;
    }

    /**
     * Reads the session back from the platform session instead of taking it as a parameter, so it
     * also works when setNewCallingContext failed before storing one; the null check then skips
     * the logout.
     */
    private void removeCallingContext() {
        OtmmSession otmmSession = (OtmmSession) sessionService.getCurrentSession().getAttribute("otmmLoginSession");
        if(otmmSession != null) {
            otmmRiaService2.logout(otmmSession);
            sessionService.getCurrentSession().removeAttribute("otmmLoginSession");
        }
        Registry.unsetCurrentTenant();
    }

    /**
     * Loads the record by its PK string, overwrites only its OTMM status and saves it again. Used
     * to mark a record FAILED when the export job ends in a failure state or the asset sync
     * throws.
     */
    private void setAssignmentStatus(String assignmentStatusPk, OpentextExportJobStatus status) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("setAssignmentStatus(String, OpentextExportJobStatus):ENTER: assignmentStatusPk=")
                .append(assignmentStatusPk).append("; status=").append(status).toString());
        }

        OtmmAssignmentStatusModel assignmentStatus = intgDao.retrieveAssignmentStatus(assignmentStatusPk);
        assignmentStatus.setOtmmStatus(status);
        intgDao.saveAssignmentStatus(assignmentStatus);

        if (LOG.isTraceEnabled()) {
            LOG.trace("setAssignmentStatus(String, OpentextExportJobStatus):LEAVE");
        }
    }

    /**
     * Starts the export job for one assignment and polls its status until it completes, fails, or
     * the configured export timeout is used up. Returns the response with status SUCCESS or
     * TIMEOUT, and throws OtmmApplicationException when the job cannot be started or ends in any
     * other state. The caller decides from the returned status whether to run the asset sync.
     */
    private ExportJobResponse runExportJob(AssociationRequestDTO associationRequestDTO) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("runExportJob(AssociationRequestDTO):ENTER");
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder().append("runExportJob(AssociationRequestDTO):")
                .append("Running direct export sync for asset: ")
                .append(associationRequestDTO.getAssetId()).append(", with model: ")
                .append(associationRequestDTO.getAssetModelId()).toString());
        }
        ExportJobResponse expJobResp = otmmExportServiceJob.perform(associationRequestDTO);
        // A job that could not be started is thrown at once, with no polling, no status report and
        // no FAILED mark on the assignment record.
        if (expJobResp.getStatus() == StatusEnum.FAILURE) {
            final String msg = new StringBuilder().append("Export Service Job failed:")
                .append(expJobResp.getJobId()).append(": ")
                .append(expJobResp.getDescription()).toString();
            LOG.error(new StringBuilder().append("runExportJob(AssociationRequestDTO):").append(msg).toString());
            throw new OtmmApplicationException(ErrorKey.OtmmJobFailed, msg);
        }

        if (LOG.isDebugEnabled()) {
            LOG.debug(new StringBuilder().append("runExportJob(AssociationRequestDTO):")
                .append("Export job:").append(expJobResp.getJobId())
                .append(", triggered to folder: ").append(expJobResp.getExportFolder())
                .append(", for asset: ").append(associationRequestDTO.getAssetId()).toString());
        }

        // The same status request is reused for every poll and later for fetching error details.
        final String jobId = expJobResp.getJobId();
        JobStatusRequestDTO jobStatusRequestDTO = new JobStatusRequestDTO();
        jobStatusRequestDTO.setJobId(jobId);
        JobStatusResponseDTO jobStatusResponseDTO = new JobStatusResponseDTO();
        if(expJobResp.isSkipped()) {
            // a skipped export job is treated as completed
            jobStatusResponseDTO.setStatus("COMPLETED");
        }

        // i counts the seconds slept so far, not the number of polls.
        int i = 0;
        // Both values are seconds; the loop multiplies the interval by 1000 for Thread.sleep.
        int timeoutForExport = connectorConfig.getTimeoutForExport();
        int pollIntervalForExport = connectorConfig.getPollIntervalForExport();
        // Each pass polls first and sleeps after, so the loop condition tests the status read
        // before the sleep. With timeout 60 and interval 10, polls happen at i=0, 5, 15, 25, 35,
        // 45 and 55; after the sleep to 65 the loop ends and the last read status decides the
        // outcome. An interval of 0 keeps i at 5, and the loop then stops only on completion,
        // failure or interrupt.
        while (!jobStatusResponseDTO.isCompleted() && (i < timeoutForExport)) {
            jobStatusResponseDTO = oTMMFacade.retrieveJobStatus(jobStatusRequestDTO);
            if(jobStatusResponseDTO.isFailure()) {
                String msg = new StringBuilder().append("Job Status Call failed for jobId=").append(jobId)
                                .append("; status=").append(jobStatusResponseDTO.getStatus())
                                .append("; description=").append(jobStatusResponseDTO.getResultDescription()).toString();
                LOG.error(new StringBuilder().append("runExportJob(AssociationRequestDTO):").append(msg).toString());
                // Leaves the loop with the failed status; the branches below then choose failure
                // unless isActive() reports that status as active.
                break;
            }
            try {
                if (LOG.isTraceEnabled()) {
                    LOG.trace(new StringBuilder().append("runExportJob(AssociationRequestDTO):")
                        .append("Waiting for jobId=").append(jobId).toString());
                }
                if (i == 0) {
                    // the first poll we do always after 5 seconds
                    Thread.sleep(5 * 1000);
                    i += 5;
                } else {
                    Thread.sleep(pollIntervalForExport * 1000);
                    i += pollIntervalForExport;
                }
            } catch (InterruptedException ie) {
                LOG.error("runExportJob(AssociationRequestDTO):", ie);
                // Restores the interrupt flag so the thread's owner still sees it; the last status
                // read then decides between success, failure and timeout as usual.
                Thread.currentThread().interrupt();
                break;
            }
        }

        if (jobStatusResponseDTO.isCompleted()) {
            expJobResp.setStatus(StatusEnum.SUCCESS);
            // we assume here that the job 'completed' matches a successful 'sync' of the asset
            statusReporter.success(Phase.Export, new ContextInfo(associationRequestDTO, jobId));
        } else if(!jobStatusResponseDTO.isActive()) {
            // the job is neither completed nor active: any failure state throws an OtmmApplicationException
            final Map<String, String> errorDetails = retrieveDetails(jobStatusRequestDTO);
            // Marks the record FAILED before reporting and throwing, so the record shows the
            // failure even though the exception aborts doExportAndAssign.
            setAssignmentStatus(associationRequestDTO.getAssignmentStatusPk(), OpentextExportJobStatus.FAILED);
            final String msg = new StringBuilder().append("Job Status=").append(jobStatusResponseDTO.getStatus())
                                    .append("; for Job Id= ").append(jobId)
                                    .append(": ").append(jobStatusResponseDTO.getResultDescription())
                                    .append("; error details=").append(errorDetails).toString();
            // Unlike the timeout report below, this failure report carries the error details map.
            statusReporter.failed(msg, null, ErrorCode.OtmmJobFailed, Phase.Export, new ContextInfo(associationRequestDTO, jobId), errorDetails);
            LOG.error(new StringBuilder().append("runExportJob(AssociationRequestDTO):").append(msg).toString());
            // errorDetails may be null. The entry under "MediaManager.statusMessage" is used only
            // when present, and it selects which of the two error keys below is thrown.
            final String statusMessage = (errorDetails != null ? errorDetails.get("MediaManager.statusMessage") : null);
            if (statusMessage != null) {
                // attach the detailed message from the status call
                throw new OtmmApplicationException(ErrorKey.ExportJobFailedWithDetails, statusMessage, jobId);
            } else {
                throw new OtmmApplicationException(ErrorKey.OtmmJobFailed, jobId);
            }
        } else {
            // a still active job is treated as timeout
            expJobResp.setStatus(StatusEnum.TIMEOUT);
            // The timeout path returns instead of throwing and leaves the record unchanged.
            // doExportAndAssign sees the non-SUCCESS status and turns this description into an
            // ERROR response.
            final String message = new StringBuilder().append("Timeout waiting for completion of started job ")
                                        .append(jobStatusResponseDTO.getResultDescription()).toString();
            expJobResp.setDescription(message);
            statusReporter.failed(message, null, ErrorCode.Timeout, Phase.Export, new ContextInfo(associationRequestDTO, jobId));
            LOG.warn(new StringBuilder().append("runExportJob(AssociationRequestDTO):")
                .append("Timeout waiting for completion of jobId=").append(jobId).toString());
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("runExportJob(AssociationRequestDTO):LEAVE");
        }
        return expJobResp;
    }

    /**
     * Wraps a stored assignment record in an AssociationRequestDTO so it can go through the
     * DTO-based runExportJob; the result is passed back unchanged.
     */
    private ExportJobResponse runExportJob(OtmmAssignmentStatusModel assignmentStatus) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("runAssetSyncJob(OtmmAssignmentStatusModel):ENTER");
        }
        AssociationRequestDTO associationRequestDTO = new AssociationRequestDTO();
        associationRequestDTO.setAssignmentStatus(assignmentStatus);
        ExportJobResponse resp = runExportJob(associationRequestDTO);
        if (LOG.isTraceEnabled()) {
            LOG.trace("runAssetSyncJob(OtmmAssignmentStatusModel):LEAVE");
        }
        return resp;
    }
    
    /**
     * Runs AssetSynchronization on the folder the export job wrote to. On any exception it marks
     * the record FAILED, logs and rethrows the same exception. Rethrowing the caught Exception
     * compiles because the method declares no checked exceptions, so only unchecked ones can reach
     * this catch.
     */
    private void runAssetSyncJob(final String assignmentSatusPk, final String exportFolder) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("runAssetSyncJob(String, String):ENTER: assignmentSatusPk=")
                .append(assignmentSatusPk).append("; exportFolder=").append(exportFolder).toString());
        }
        try {
            assetSynchronisation.perform(exportFolder);
        } catch (Exception e) {
            setAssignmentStatus(assignmentSatusPk, OpentextExportJobStatus.FAILED);
            LOG.error(new StringBuilder().append("runAssetSyncJob(String, String):").append(e.getMessage()).toString());
            throw e;
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("runAssetSyncJob(String, String):LEAVE");
        }
    }
    
    /**
     * Saves the initial assignment record with a status chosen by synchron: true gives
     * PROCESSINGDIRECTEXPORT, false gives WAITINGFOREXPORT. In this class it is called only with
     * true, from doExportAndAssign.
     */
    private OtmmAssignmentStatusModel saveAssignmentDataLocalInternal(OTAssetVO asset, AssignmentInfo assignmentInfo, boolean synchron) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("saveAssignmentDataLocalInternal(OTAssetVO, AssignmentInfo, boolean):ENTER: asset=")
                .append(asset).append("; assignmentInfo=").append(assignmentInfo).append("; synchron=")
                .append(Boolean.valueOf(synchron)).toString());
        }

        OpentextExportJobStatus status = (synchron ? OpentextExportJobStatus.PROCESSINGDIRECTEXPORT
                                                        : OpentextExportJobStatus.WAITINGFOREXPORT);
        OtmmAssignmentStatusModel assignmentStatus = intgDao.saveInitialAssociation(asset, assignmentInfo, status);

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("saveAssignmentDataLocalInternal(OTAssetVO, AssignmentInfo, boolean):LEAVE: assignmentStatus=")
                .append(assignmentStatus).toString());
        }

        return assignmentStatus;
    }

    /**
     * Shared core of both assignment flows. It writes its outcome into ret instead of returning
     * it, so the upload flow can pass in a response that already holds a status. Exceptions from
     * the export job or the sync are not caught here and reach the caller.
     */
    private void doExportAndAssign(final OTAssetVO asset, final AssignmentInfo assignmentInfo, final AssetAssignmentResponse ret) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("doExportAndAssign(OTAssetVO, AssignmentInfo, AssetAssignmentResponse):ENTER");
        }

        // first save the initial assignment into the internal data model
        final OtmmAssignmentStatusModel assignmentStatus = saveAssignmentDataLocalInternal(asset, assignmentInfo, true);
        final AttributeInfo attribute = assignmentInfo.getAttributeInfo();
        final String catalogMnemonic = assignmentInfo.getCatalogMnemonic();
        // Needs an item that has a PK, since its PK string is passed to the validation. Any entry
        // in the returned list counts as a failed validation; an empty list lets the export run.
        List<String> results = AssignmentStatusUtil.validateOtmmMetadataFields(assignmentInfo.getProductCode(),
                attribute.getId(), catalogMnemonic, assignmentInfo.getItem().getPk().getLongValueAsString());
        // On validation failure the record saved above stays in place with its initial status;
        // only the response is set to ERROR.
        if(!results.isEmpty()) {
            // do not run the export job, report a failure
            ret.setStatus(Status.ERROR);
            ret.setDescription(new StringBuilder().append("Validation of OTMM metadata fields failed: ").append(results).toString());
        } else {
            // run the direct sync for this asset, which is for now the OTMMExport job
            ExportJobResponse expResp = runExportJob(assignmentStatus);
            if (expResp.getStatus() == StatusEnum.SUCCESS) {
                final String exportFolder = expResp.getExportFolder();
                final String assignmentStatusPk = assignmentStatus.getPk().getLongValueAsString();

                // The sync runs in a local session view as the admin user, so it does not depend
                // on the current session user's rights; the local view ends when execute returns.
                sessionService.executeInLocalView(new SessionExecutionBody() {
                    @Override
                    public Void execute() {
                        runAssetSyncJob(assignmentStatusPk, exportFolder);
                        return null;
                    }
                }, userService.getAdminUser());
                // Reached only when the sync did not throw; a sync exception leaves the record
                // FAILED and goes to the caller's catch.
                ret.setStatus(Status.COMPLETED);
            } else {
                // Only a TIMEOUT status can reach this branch, because runExportJob throws for
                // every other non-success outcome.
                ret.setStatus(Status.ERROR);
                ret.setDescription(new StringBuilder().append("Export Job failed for Process Id: ")
                    .append(expResp.getJobId()).append(", cause: ")
                    .append(expResp.getDescription()).toString());
            }
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("doExportAndAssign(OTAssetVO, AssignmentInfo, AssetAssignmentResponse):LEAVE: ret=")
                .append(ret.getStatus()).toString());
        }
    }

    /**
     * Returns extra error details for a job as a name-to-value map; this class only reads its
     * "MediaManager.statusMessage" entry.
     */
    private Map<String, String> retrieveDetails(final JobStatusRequestDTO jobStatusReq) {
        return assetSynchronisation.retrieveDetails(jobStatusReq);
    }

    /**
     * Runs the full upload flow into ret: validation hook, import job with polling, then export
     * and assignment of the imported asset. Every Exception is caught and stored in ret with
     * status ERROR, and isImportPhase decides whether the generic catch reports it as an import
     * failure.
     */
    private void doSynchronousUploadAndAssignAsset(
            final UploadAndAssignData uploadAndAssignData, final AssetAssignmentResponse ret,
            final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):ENTER: uploadAndAssignData=")
                .append(uploadAndAssignData).append(", otmmSession=").append(otmmSession).toString());
        }

        UploadAsset asset = uploadAndAssignData.getUploadAsset();
        ItemModel item = uploadAndAssignData.getItemToBeAssigned().getItemModel();
        AttributeInfo attribute = new AttributeInfo(uploadAndAssignData.getItemToBeAssigned().getAttributeId(), 
                uploadAndAssignData.getItemToBeAssigned().getAttributeLocale());
        ItemModel subItem = uploadAndAssignData.getItemToBeAssigned().getSubItem();
        String assetDeliveryName = uploadAndAssignData.getSelectedAssetDeliveryName();

        // Stays true until the import job's polling has ended; after that, exceptions come from
        // the export-and-assign part.
        boolean isImportPhase = true;
        String importJobId = null;

        try {
            ValidateAssetRequestDTO validateAssetRequestDTO = new ValidateAssetRequestDTO();
            validateAssetRequestDTO.setUploadAndAssignData(uploadAndAssignData);
            validateAssetRequestDTO.setOtmmSession(otmmSession);
            ValidateAssetResponseDTO validateAssetResponseDTO = oTMMFacade.validateAssetBeforeUpload(validateAssetRequestDTO);
            // A null validation response counts as valid; only an explicit invalid response stops
            // the upload.
            if ((validateAssetResponseDTO != null) && (!validateAssetResponseDTO.isValid())) {
                final String message = new StringBuilder().append("Call to Validation Hook failed for asset: ")
                    .append(asset.getName()).append("; error=")
                    .append(validateAssetResponseDTO.getError()).toString();
                LOG.error(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):").append(message).toString());
                ret.setStatus(Status.ERROR);
                ret.setDescription(message);
                statusReporter.failed(message, null, ErrorCode.HybrisExecutionFailed, Phase.Import, new ContextInfo(asset, item, attribute, null));
                // Status, description and report are already set, so the OtmmApplicationException
                // catch below keeps the description and does not report a second time.
                throw new OtmmApplicationException(ErrorKey.UploadValidationNotValid, message);
            }

            asset = uploadAndAssignData.getUploadAsset();
            item = uploadAndAssignData.getItemToBeAssigned().getItemModel();
            attribute = new AttributeInfo(uploadAndAssignData.getItemToBeAssigned().getAttributeId(),
                    uploadAndAssignData.getItemToBeAssigned().getAttributeLocale());

            final String folderAssetId = uploadAndAssignData.getOtmmFolder().getFolderAssetId();
            final PropertyPresetsResponseDTO.PropertyPreset propertyPreset = new PropertyPresetsResponseDTO.PropertyPreset(uploadAndAssignData.getOtmmUploadPropertyTemplate().getId(),
                                                                uploadAndAssignData.getOtmmUploadPropertyTemplate().getProfileName());
            final String customKeyword = uploadAndAssignData.getCustomKeyword();
            final boolean useLatestVersion = uploadAndAssignData.isAutomaticallyUpdateToLatestAssetVersion();
            final List<AssetMetadataElement> fields = uploadAndAssignData.getOtmmFields();
            final List<AssetMetadataTabularGroup> tabularGroups = uploadAndAssignData.getOtmmTabularGroups();

            ImportRequestDTO req = new ImportRequestDTO();
            req.setAssetName(asset.getName());
            req.setAssetInputStream(asset.getStreamData());
            req.setOtmmFolderId(folderAssetId);
            req.setPropertyPreset(propertyPreset);
            // Adds to the request's own lists instead of replacing them. If either list from the
            // upload data is null, addAll throws a NullPointerException, which the generic catch
            // reports as an import failure.
            req.getFields().addAll(fields);
            req.getTabularGroups().addAll(tabularGroups);
            req.setOtmmSession(otmmSession);
            ImportResponseDTO resp = oTMMFacade.importJob(req);
            // equals is called on the result, so a null result also ends in the generic catch as
            // an import failure.
            if (resp.getResult().equals(StatusEnum.SUCCESS)) {
                importJobId = resp.getJobId();
                JobStatusRequestDTO jobStatusReq = new JobStatusRequestDTO();
                // Marks the status request as an import job; the export path's request leaves this
                // flag unset.
                jobStatusReq.setIsExportJob(false);
                jobStatusReq.setJobId(resp.getJobId());

                // One status call before the loop. If it already reports completion the loop is
                // skipped; otherwise the loop polls again right away, before its first sleep.
                JobStatusResponseDTO jobStatusResp = oTMMFacade.retrieveJobStatus(jobStatusReq);
                int i = 0;
                int timeoutForImport = connectorConfig.getTimeoutForImport();
                int pollIntervalForImport = connectorConfig.getPollIntervalForImport();
                Map<String, String> errorDetails = null;
                // Same polling scheme as the export, but with a 10-second first wait. With timeout
                // 60 and interval 15, polls inside the loop happen at i=0, 10, 25, 40 and 55, and
                // the loop ends at i=70.
                while ((!jobStatusResp.isCompleted()) && (i < timeoutForImport)) {
                    jobStatusResp = oTMMFacade.retrieveJobStatus(jobStatusReq);
                    if(jobStatusResp.isFailure()) {
                        // errorDetails is filled only here; every other way out of the loop leaves
                        // it null, and the failure branch below then has no status message.
                        errorDetails = retrieveDetails(jobStatusReq);
                        final String msg = new StringBuilder().append("Job Status Call failed for jobId=").append(importJobId)
                                                .append("; status=").append(jobStatusResp.getStatus())
                                                .append("; description=").append(jobStatusResp.getResultDescription())
                                                .append("; error details=").append(errorDetails).toString();
                        statusReporter.failed(msg, null, ErrorCode.OtmmJobFailed, Phase.Import, new ContextInfo(asset, item, attribute, importJobId), errorDetails);
                        LOG.error(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):").append(msg).toString());
                        break;
                    }
                    try {
                        if (LOG.isTraceEnabled()) {
                            LOG.trace(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):")
                                .append("Waiting for importJobId=").append(importJobId).toString());
                        }
                        if (i == 0) {
                            // the first poll we do always after 10 seconds
                            Thread.sleep(10 * 1000);
                            i += 10;
                        } else {
                            Thread.sleep(pollIntervalForImport * 1000);
                            i += pollIntervalForImport;
                        }
                    } catch (InterruptedException ie) {
                        LOG.error("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):", ie);
                        Thread.currentThread().interrupt();
                        break;
                    }
                }

                // Cleared before the outcome branches run. Exceptions from retrieveAssetFromJob or
                // doExportAndAssign therefore keep their own message as description and are not
                // reported under the import phase.
                isImportPhase = false;
                if (jobStatusResp.isCompleted()) {
                    // the import into OTMM was successful
                    statusReporter.success(Phase.Import, new ContextInfo(asset, item, attribute, importJobId));
                    // Provisional status. doExportAndAssign replaces it with ERROR when export or
                    // validation fails, and the catch blocks do the same when it throws.
                    ret.setStatus(Status.COMPLETED);

                    // Looks up the asset the completed import job created, reusing the same status
                    // request.
                    AssetResponseDTO assetRespDTO = oTMMFacade.retrieveAssetFromJob(jobStatusReq);
                    OTAssetVO assetVO = assetRespDTO.getAsset();

                    // The assignment targets the item, attribute and optional sub item from the
                    // upload data; the custom keyword becomes the assignment label.
                    AssignmentInfo assignmentInfo = new AssignmentInfo();
                    assignmentInfo.setItem(item);
                    assignmentInfo.setAttributeInfo(attribute);
                    assignmentInfo.setAssignmentLabel(customKeyword);
                    assignmentInfo.setUseLatestVersion(useLatestVersion);
                    assignmentInfo.setSubItem(subItem);
                    assignmentInfo.setSelectedAssetDeliveryName(assetDeliveryName);
                    // Writes the final status into the same ret, replacing the provisional
                    // COMPLETED with ERROR if export or validation fails.
                    doExportAndAssign(assetVO, assignmentInfo, ret);
                } else if(jobStatusResp.isActive()) {
                    // A job still active after the loop counts as an import timeout, and no export
                    // is attempted.
                    ret.setStatus(Status.ERROR);
                    final String uiMsg = new StringBuilder().append("Timeout waiting for completion of started job")
                        .append(" for asset: ").append(asset.getName())
                        .append(";  OTMM Process Id: ").append(importJobId).toString();
                    ret.setDescription(uiMsg);
                    statusReporter.failed(uiMsg, null, ErrorCode.Timeout, Phase.Import, new ContextInfo(asset, item, attribute, importJobId));
                    LOG.warn(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):")
                        .append(uiMsg)
                        .append("; description=").append(jobStatusResp.getResultDescription())
                        .toString());
                } else {
                    // we handle here all states other than completed and 'waiting' => failed !!!
                    final String statusMessage = (errorDetails != null ? errorDetails.get("MediaManager.statusMessage") : null);
                    // statusMessage is non-null only when the loop broke on a failure status and
                    // the details held the message key; only then is it placed in the description
                    // below.
                    final String msg = new StringBuilder().append("Job Status=").append(jobStatusResp.getStatus())
                                    .append("; for Job Id= ").append(importJobId)
                                    .append("; asset=").append(asset.getName())
                                    .append("; statusDetail=").append(statusMessage).toString();
                    LOG.error(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):").append(msg).toString());
                    ret.setStatus(Status.ERROR);
                    if (statusMessage != null) {
                        ret.setDescription(new StringBuilder().append("Job failed for asset '").append(asset.getName())
                                                    .append("' with error '").append(statusMessage)
                                                    .append("'; OTMM Process Id: ").append(importJobId).toString());
                    } else {
                        ret.setDescription(new StringBuilder().append("Job failed for asset: ").append(asset.getName())
                                                    .append("; OTMM Process Id: ").append(importJobId).toString());
                    }
                }
            } else {
                // call to OTMMFacade failed
                final String message = new StringBuilder().append("Call to OTMMFacade importJob() failed: ")
                                            .append(resp.getResultDescription())
                                            .append("; asset=").append(asset.getName()).toString();
                LOG.error(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):")
                    .append(message).toString());
                // The response description uses its own wording, while the log and the report
                // carry the facade's result description together with the asset name.
                ret.setStatus(Status.ERROR);
                ret.setDescription(new StringBuilder().append("Import Job failed for asset: ")
                    .append(asset.getName()).append(", cause: ")
                    .append(resp.getResultDescription()).toString());
                statusReporter.failed(message, null, ErrorCode.HybrisExecutionFailed, Phase.Import, new ContextInfo(asset, item, attribute, resp.getJobId()));
            }
        } catch (OtmmApplicationException oae) {
            if (LOG.isDebugEnabled()) {
                LOG.debug(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):retrows ").append(oae).toString());
            }
            // During the import phase any description set before the throw, such as the validation
            // message, is kept, and it stays unset if none was written. After the import phase the
            // exception message replaces the earlier description.
            ret.setStatus(Status.ERROR);
            if (!isImportPhase) {
                ret.setDescription(oae.getMessage());
            }
            ret.setException(oae);
        } catch (Exception e) {
            // Only import-phase exceptions are reported here; later ones come from the
            // export-and-assign part.
            if(isImportPhase) {
                statusReporter.failed(e.getMessage(), e, ErrorCode.HybrisExecutionFailed, Phase.Import, new ContextInfo(asset, item, attribute, importJobId));
            }
            LOG.error(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):")
                .append(e.getMessage()).toString());
            ret.setStatus(Status.ERROR);
            ret.setDescription(e.getMessage());
            // Exceptions that are not an OtmmRuntimeException are wrapped, so this catch always
            // stores an OtmmRuntimeException in ret.
            ret.setException((e instanceof OtmmRuntimeException ? (OtmmRuntimeException)e : new OtmmRuntimeException(e)));
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("doSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):LEAVE: ret=")
                .append(ret.getStatus()).toString());
        }
    }

    /**
     * Assigns an already existing OTMM asset using a session owned by the caller. Any exception
     * from the context setup or doExportAndAssign ends up in ret as ERROR, with a description
     * naming the asset. The context is reset in finally, without logging the session out.
     */
    @Async
    @Override
    public Future<AssetAssignmentResponse> performSynchronousAssetAssignment(
            final OTAssetVO asset, final AssignmentInfo assignmentInfo,
            final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,String,ItemModel,AssignmentInfo,OtmmSession):ENTER: assetVo=")
                .append(asset).append("; otmmSession=").append(otmmSession).toString());
        }

        final AssetAssignmentResponse ret = new AssetAssignmentResponse();
        try {
            setCallingContext(otmmSession);
            doExportAndAssign(asset, assignmentInfo, ret);
        } catch (Exception e) {
            final String msg = new StringBuilder().append("asset=").append(asset.getAssetName())
                                    .append("; exception:").append(e.getMessage()).toString();
            LOG.error(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,String,ItemModel,AssignmentInfo,OtmmSession):")
                .append(msg).toString());
            ret.setStatus(Status.ERROR);
            ret.setDescription(msg);
            ret.setException((e instanceof OtmmRuntimeException ? (OtmmRuntimeException)e : new OtmmRuntimeException(e)));
        } finally {
            resetCallingContext();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,String,ItemModel,AssignmentInfo,OtmmSession):LEAVE")
                .append(": ret=").append(ret.getStatus()).toString());
        }
        // The AsyncResult is already complete. The Future the caller holds comes from the @Async
        // proxy and finishes when this method returns.
        return new AsyncResult<>(ret);
    }

    /**
     * Same flow as the session variant, but it logs in as userId first and logs that session out
     * in finally. Unlike the session variant, it does not call the facade's beforeSingleJob and
     * afterSingleJob hooks.
     */
    @Async
    @Override
    public Future<AssetAssignmentResponse> performSynchronousAssetAssignment(OTAssetVO asset,
            final AssignmentInfo assignmentInfo, final String userId) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,AssignmentInfo,String):ENTER: assetVO=")
                .append(asset).append("; userId=").append(userId).toString());
        }

        final AssetAssignmentResponse ret = new AssetAssignmentResponse();
        try {
            setNewCallingContext(userId);
            doExportAndAssign(asset, assignmentInfo, ret);
        } catch (Exception e) {
            final String msg = new StringBuilder().append("asset=").append(asset.getAssetName())
                                    .append("; exception:").append(e.getMessage()).toString();
            LOG.error(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,AssignmentInfo,String):")
                .append(msg).toString());
            ret.setStatus(Status.ERROR);
            ret.setDescription(msg);
            ret.setException((e instanceof OtmmRuntimeException ? (OtmmRuntimeException)e : new OtmmRuntimeException(e)));
        } finally {
            // Runs even when login failed; removeCallingContext then finds no stored session and
            // only unsets the tenant.
            removeCallingContext();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousAssetAssignment(OTAssetVO,AssignmentInfo,String):LEAVE")
                .append(": ret=").append(ret.getStatus()).toString());
        }
        return new AsyncResult<>(ret);
    }

    /**
     * Uploads and assigns using a caller-owned session. There is no catch because
     * doSynchronousUploadAndAssignAsset handles its own exceptions. An exception from
     * setCallingContext itself is not caught here and reaches the caller through the returned
     * Future.
     */
    @Async
    @Override
    public Future<AssetAssignmentResponse> performSynchronousUploadAndAssignAsset(
            final UploadAndAssignData uploadAndAssignData, final OtmmSession otmmSession) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):ENTER: uploadAndAssignData=")
                .append(uploadAndAssignData).append(", otmmSession=").append(otmmSession).toString());
        }

        final AssetAssignmentResponse ret = new AssetAssignmentResponse();
        try {
            setCallingContext(otmmSession);
            // The session is passed explicitly as well as stored in the platform session, since
            // the validation and import requests carry it.
            doSynchronousUploadAndAssignAsset(uploadAndAssignData, ret, otmmSession);
        } finally {
            resetCallingContext();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousUploadAndAssignAsset(UploadAndAssignContext, OtmmSession):LEAVE: ret=")
                .append(ret.getStatus()).toString());
        }
        return new AsyncResult<>(ret);
    }

    /**
     * Login variant of the upload: the session created for userId is handed to the upload and
     * logged out in finally. A failing login is not caught and reaches the caller through the
     * Future, after removeCallingContext has unset the tenant.
     */
    @Async
    @Override
    public Future<AssetAssignmentResponse> performSynchronousUploadAndAssignAsset(
            final UploadAndAssignData uploadAndAssignData, final String userId) {
        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousUploadAndAssignAsset(UploadAndAssignContext, String):ENTER: uploadAndAssignData=")
                .append(uploadAndAssignData).append(", userId=").append(userId).toString());
        }

        final AssetAssignmentResponse ret = new AssetAssignmentResponse();
        try {
            OtmmSession otmmSession = setNewCallingContext(userId);
            doSynchronousUploadAndAssignAsset(uploadAndAssignData, ret, otmmSession);
        } finally {
            removeCallingContext();
        }

        if (LOG.isTraceEnabled()) {
            LOG.trace(new StringBuilder().append("performSynchronousUploadAndAssignAsset(UploadAndAssignContext, String):LEAVE: ret=")
                .append(ret.getStatus()).toString());
        }
        return new AsyncResult<>(ret);
    }
}
