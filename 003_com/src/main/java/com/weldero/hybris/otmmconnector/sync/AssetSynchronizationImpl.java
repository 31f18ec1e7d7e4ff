/*
 * Moves the files of a finished remote export job into item attributes: it checks or polls the
 * export job, reads the exported files through an ExportReader, creates a media per delivery
 * format through the media factory, and passes those media to the first ordered
 * AssetToAttributeHandler that accepts each attribute type. performAssigmentJob makes a single
 * status check for one assignment row and returns TIMEOUT when the export is not ready;
 * perform(folderName) polls through a PollingTimer and throws when the export times out or fails.
 * Both reach performAssignment, which runs performSyncProcess and writes SYNCHRONIZED or FAILED to
 * the row. Within a run, the item is saved before the metadata update, and the optional assignment
 * hook runs last. The lazily built handler list is the only instance state that changes after
 * injection.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.AssetMedia;
import com.weldero.hybris.otmmconnector.api.AssignedAsset;
import com.weldero.hybris.otmmconnector.api.AssignmentContext;
import com.weldero.hybris.otmmconnector.api.AssignmentHandler;
import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.ExportedAsset;
import com.weldero.hybris.otmmconnector.api.OtmmMediaFactory;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.api.TransformationArgument;
import com.weldero.hybris.otmmconnector.api.TransformationArgumentsHandler;
import com.weldero.hybris.otmmconnector.api.TransformationContext;
import com.weldero.hybris.otmmconnector.api.TransformationInfo;
import com.weldero.hybris.otmmconnector.config.AssignmentMapping;
import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.OtmmMetaDataException;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusService;
import com.weldero.hybris.otmmconnector.dao.impl.AssignmentStatusUtil;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.enums.StatusEnum;
import com.weldero.hybris.otmmconnector.exceptions.DirectSyncException;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmExtensionException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmTimeoutException;
import com.weldero.hybris.otmmconnector.facade.JobStatusRequestDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseDTO;
import com.weldero.hybris.otmmconnector.facade.JobStatusResponseExDTO;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;
import com.weldero.hybris.otmmconnector.impl.api.APIObjectsConverter;
import com.weldero.hybris.otmmconnector.impl.api.ApiUtil;
import com.weldero.hybris.otmmconnector.impl.api.AssetPropertiesReader;
import com.weldero.hybris.otmmconnector.impl.api.AssignedAssetImpl;
import com.weldero.hybris.otmmconnector.impl.api.AssignmentContextImpl;
import com.weldero.hybris.otmmconnector.impl.api.AttributeKeyHelper;
import com.weldero.hybris.otmmconnector.impl.api.CachingAssetRetriever;
import com.weldero.hybris.otmmconnector.impl.api.ContextInfo;
import com.weldero.hybris.otmmconnector.impl.api.SynchronizationContextImpl;
import com.weldero.hybris.otmmconnector.impl.api.TransformationContextImpl;
import com.weldero.hybris.otmmconnector.impl.api.TransformationInfoImpl;
import com.weldero.hybris.otmmconnector.impl.api.UrlCreator;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.rendering.PostProcessContext;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandler;
import com.weldero.hybris.otmmconnector.rendering.RenderingHandlerFactory;
import com.weldero.hybris.otmmconnector.service.ApiStatusReporter;
import com.weldero.hybris.otmmconnector.service.AssetAssignmentResponse;
import com.weldero.hybris.otmmconnector.service.OtmmMetaDataService;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;
import com.weldero.hybris.otmmconnector.util.PollingTimer;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeoutException;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Component;

/**
 * Spring bean that holds the injected collaborators; the two optional hooks (assignment and
 * transformation handlers) may be null, and each use of them checks for that first.
 */
@Component
public class AssetSynchronizationImpl implements AssetSynchronization {

  /**
   * MessageFormat pattern with three placeholders: the job id, the job status and the detail map
   * from retrieveDetails. Both the one-shot check and the polling callable use it.
   */
  private static String FAILED_JOB_MESSAGE = "Job failed for jobId= {0}; status={1}; error details={2}";

  private static final Log LOG = LogFactory.getLog(AssetSynchronizationImpl.class);
  /**
   * Separate named logger for calls into the extension points (transformation arguments handler,
   * media factory, assignment handler), so those calls can be logged apart from the class log.
   */
  private static final Log API_LOG = LogFactory.getLog("OTMMConnectorPublicAPI");

  @Autowired
  private IntgDao intgDao;

  @Resource
  private ModelService modelService;

  @Autowired
  private OtmmConnectorConfiguration otmmConnectorConfig;

  @Autowired
  private OTMMFacade oTMMFacade;

  @Resource
  private TypeService typeService;

  /**
   * Optional post-assignment hook; when it is null, callPostProcessMedia only runs its stopwatch.
   */
  @Autowired(required = false)
  @Qualifier("otmmAssignmentHandler")
  private AssignmentHandler assignmentHandler;

  @Autowired
  @Qualifier("otmmMediaFactory")
  private OtmmMediaFactory mediaFactory;

  /**
   * Optional source of delivery formats; when it is null,
   * callGetInfoTransformationArgumentsHandler returns an empty list and the configured mapping
   * supplies the formats.
   */
  @Autowired(required = false)
  @Qualifier("otmmTransformationArgumentsHandler")
  private TransformationArgumentsHandler transformationArgumentsHandler;

  @Autowired
  private ExportReaderFactory exportReaderFactory;

  @Autowired
  private ApiUtil apiUtil;

  @Autowired
  private OtmmMetaDataService otmmMetaDataService;

  @Autowired
  private UrlCreator urlCreator;

  @Autowired
  private RenderingHandlerFactory renderingHandlerFactory;

  /**
   * Handlers keyed by an order number; getAssetToAttributeHandlers sorts them by ascending key
   * before use.
   */
  @Resource(name = "assetToAttributeHandlers")
  private Map<Integer, AssetToAttributeHandler> assetToAttributeHandlersWithOrder;

  @Autowired
  private AssignmentStatusService assignmentStatusService;

  @Resource(name = "otmmApiStatusReporter")
  private ApiStatusReporter statusReporter;

  /**
   * Sorted copy of the map above, built on first use and then reused for every later run.
   */
  private List<AssetToAttributeHandler> assetToAttributeHandlers;

  @Autowired
  private AttributeKeyHelper attributeKeyHelper;


  /**
   * Handles one assignment row without waiting: SUCCESS only when the export reader is ready and
   * the whole assignment succeeds; TIMEOUT when the job is still active, the status call times out
   * or the files are not ready, with the row saved as WAITINGFORSYNC; FAILURE otherwise. A failed
   * job or any exception also saves the row as FAILED. Failed metadata validation, an unknown job
   * status and a failed assignment all return FAILURE; in these cases this method does not change
   * the row.
   */
  @Override
  public StatusEnum performAssigmentJob(final OtmmAssignmentStatusModel resultRow)
  {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("performAssignment(OtmmAssignmentStatusModel): ENTER: resultRow.assetId="
          + resultRow.getOtmmAssetId() + "; resultRow.assetName=" + resultRow.getOtmmAssetName());
    }

    final StopWatch methodWatch = StopWatch.start("performAssigmentJob");

    // Paths that never reassign this value end as FAILURE: validation errors, a failed job, an
    // unknown job status, and an assignment that throws.
    StatusEnum status = StatusEnum.FAILURE;
    try
    {
      // do some OTMMMetadata validation
      final ItemModel productModel = resultRow.getOtmmItem();
      final String productId = resultRow.getOtmmProductCode();
      final String attributeId = resultRow.getOtmmAttributeId();
      final String catalogId = resultRow.getOtmmCatalogId();
      final String productPk = productModel.getPk().getLongValueAsString();

      // A non-empty list of validation messages is only logged; the row keeps its status and the
      // method returns FAILURE.
      final List<String> results = AssignmentStatusUtil.validateOtmmMetadataFields(productId, attributeId, catalogId, productPk);
      if (!results.isEmpty()) {
        LOG.error("performAssignment(OtmmAssignmentStatusModel): " + results);
      } else {
        final String jobId = resultRow.getOtmmJobId();
        final String assetId = resultRow.getOtmmAssetId();

        boolean isCompleted = false;
        // Decides whether the row is put back to WAITINGFORSYNC at the end. It is cleared on job
        // failure, on an unknown status and once the reader is ready, so only an unfinished export
        // keeps it true.
        boolean exportNotFinished = true;

        // With no job id, or when the configuration says to skip the check, the code goes straight
        // to reading the export files.
        final boolean skipJobCheck = otmmConnectorConfig.internal_skipCheckJobResult() || jobId == null;

        if (!skipJobCheck)
        {
          final JobStatusRequestDTO jobStatusRequestDTO = new JobStatusRequestDTO();
          jobStatusRequestDTO.setJobId(jobId);
          try
          {
            if (LOG.isDebugEnabled())
            {
              LOG.debug("Retrieve status  for jobId=" + jobId + ", assetId=" + assetId + ", itemPk = " + productModel.getPk() + ".");
            }
            // A single status query; any waiting is left to the next call of this method.
            final JobStatusResponseDTO jobStatusResponseDTO = oTMMFacade.retrieveJobStatus(jobStatusRequestDTO);
            if (jobStatusResponseDTO.isFailure())
            {
              // Extra details are fetched only for the error message and the report; the row
              // becomes FAILED and the returned status stays FAILURE.
              final Map<String, String> errorDetails = retrieveDetails(jobStatusRequestDTO);
              final String message = MessageFormat.format(FAILED_JOB_MESSAGE, jobId, jobStatusResponseDTO.getStatus(), errorDetails);
              LOG.error("performAssignment(OtmmAssignmentStatusModel):  " + message);

              statusReporter.failed(message, null, ErrorCode.OtmmJobFailed, Phase.Export, new ContextInfo(resultRow), errorDetails);

              resultRow.setOtmmStatus(OpentextExportJobStatus.FAILED);
              modelService.save(resultRow);
              exportNotFinished = false;
            }
            else if (jobStatusResponseDTO.isCompleted())
            {
              isCompleted = true;
            }
            else if (jobStatusResponseDTO.isActive())
            {
              LOG.info("performAssignment(OtmmAssignmentStatusModel):  Export status is: "
                  + jobStatusResponseDTO.getStatus() + " for jobId=" + jobId + ", assetId="
                  + assetId + ", itemPk = " + productModel.getPk());
              // exportNotFinished stays true here, so the block below also saves WAITINGFORSYNC
              // and keeps TIMEOUT.
              status = StatusEnum.TIMEOUT;
            }
            else
            {
              // An unrecognized status ends the run as FAILURE without touching the row status.
              exportNotFinished = false;
              LOG.error("performAssignment(OtmmAssignmentStatusModel): Unknown JobStatus Response :" + jobStatusResponseDTO);
            }
          }
          catch (final OtmmTimeoutException e)
          {
            // export request has not been finished yet
            status = StatusEnum.TIMEOUT;
          }
        }

        if (isCompleted || skipJobCheck)
        {
          // Reloads the item from persistence before the sync writes to it, so the item reflects
          // its saved state.
          modelService.refresh(productModel);
          final ExportReader exportReader = createExportReader(resultRow);

          // A completed job whose files are not ready yet still ends in WAITINGFORSYNC and
          // TIMEOUT, because exportNotFinished is only cleared here.
          if (exportReader.isReady())
          {
            exportNotFinished = false;
            // A false result leaves status at FAILURE; performAssignment has already reported the
            // error and saved the row as FAILED.
            final boolean isSuccessful = performCronJob(exportReader);
            if (isSuccessful)
            {
              status = StatusEnum.SUCCESS;
            }
          }
        }

        // Trace: job active → status TIMEOUT, isCompleted false, so no reader is built;
        // exportNotFinished is still true → row saved as WAITINGFORSYNC and TIMEOUT returned.
        if (exportNotFinished)
        {
          final OpentextExportJobStatus oldStatus = OpentextExportJobStatus.WAITINGFORSYNC;
          resultRow.setOtmmStatus(oldStatus);
          modelService.save(resultRow);
          if (LOG.isInfoEnabled())
          {
            final String jobData = this.jobDataToString(resultRow);
            LOG.info("Skipped job because exported files where not ready (" + jobData + ")");
          }
          status = StatusEnum.TIMEOUT;
        }
      }
    }
    catch (final Exception e)
    {
      // Catches anything thrown by validation, the facade or reader creation; the row becomes
      // FAILED and the error is reported for the assignment phase.
      LOG.error("performAssignment(OtmmAssignmentStatusModel): " + e.getMessage(), e);
      status = StatusEnum.FAILURE;

      statusReporter.failed(e.getMessage(), e, ErrorCode.HybrisExecutionFailed, Phase.Assignment, new ContextInfo(resultRow));
      resultRow.setOtmmStatus(OpentextExportJobStatus.FAILED);
      modelService.save(resultRow);
    }

    methodWatch.stopAndLog();

    if (LOG.isTraceEnabled())
    {
      LOG.trace("performAssignment(OtmmAssignmentStatusModel): LEAVE " + status);
    }

    return status;
  }

  /**
   * Best-effort lookup of extended job details for error messages; any failure of the extended
   * status call is logged and yields an empty map.
   */
  @Override
  public Map<String, String> retrieveDetails(final JobStatusRequestDTO jobStatusReq)
  {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("retrieveDetails(JobStatusRequestDTO):ENTER");
    }
    // Stays as the immutable empty map when the facade call throws.
    Map<String, String> jobDetails = Collections.emptyMap();
    try
    {
      final JobStatusResponseExDTO jobStatusResponseExDTO = oTMMFacade.retrieveJobStatusEx(jobStatusReq);
      LOG.error("retrieveDetails(JobStatusRequestDTO):JobStatusResponseExDTO=" + jobStatusResponseExDTO);
      jobDetails = jobStatusResponseExDTO.getDetails();
    }
    catch (final Exception e)
    {
      LOG.error("Failed to get jobDetails after an failed job", e);
    }

    return jobDetails;
  }

  /**
   * Turns assignment exceptions into a boolean for the caller; reporting and the FAILED row status
   * are already handled inside performAssignment.
   */
  private boolean performCronJob(final ExportReader exportReader)
  {
    try
    {
      performAssignment(exportReader);
      return true;
    }
    catch (final Exception e)
    {
      return false;
    }
  }

  /**
   * Runs the sync, then saves the row as SYNCHRONIZED and reports success. On a RuntimeException
   * the row is saved as FAILED, the failure is reported and the exception is rethrown. The reader
   * is cleaned in every case.
   */
  private void performAssignment(final ExportReader exportReader)
  {
    boolean isSuccessful = false;
    try
    {
      performSyncProcess(exportReader);
      final OtmmAssignmentStatusModel assigmentJob = exportReader.getAssignmentJob();

      // The row is marked SYNCHRONIZED only after performSyncProcess has returned without an
      // exception.
      assigmentJob.setOtmmStatus(OpentextExportJobStatus.SYNCHRONIZED);
      final StopWatch assignmentStatusSave = StopWatch.start("assignmentStatusSave");
      modelService.save(assigmentJob);
      assignmentStatusSave.stopAndLog();
      isSuccessful = true;
      statusReporter.success(Phase.Assignment, new ContextInfo(exportReader.getAssignmentJob()));
    }
    catch (final RuntimeException re)
    {
      final OtmmAssignmentStatusModel assigmentJob = exportReader.getAssignmentJob();
      final ItemModel item = assigmentJob.getOtmmItem();
      LOG.error("Synchronization failed for item '" + item + "'.", re);

      statusReporter.failed(re.getMessage(), re, ErrorCode.HybrisExecutionFailed, Phase.Assignment, new ContextInfo(assigmentJob));
      assigmentJob.setOtmmStatus(OpentextExportJobStatus.FAILED);
      modelService.save(assigmentJob);
      throw re;
    } finally
    {
      // Tells the reader whether the sync and the status save both completed; isSuccessful stays
      // false on any exception.
      exportReader.clean(isSuccessful);
    }
  }

  /**
   * Builds the one-line job description for the info log about files that are not ready.
   */
  private String jobDataToString(final OtmmAssignmentStatusModel resultRow)
  {
    final String attributeId = resultRow.getOtmmAttributeId();
    final String assetName = resultRow.getOtmmAssetName();
    final ItemModel item = resultRow.getOtmmItem();
    final String jobId = resultRow.getOtmmJobId();
    final String jobDataToString = "item = " + item + ", attributeId = " + attributeId + ", assetName = " + assetName + ", jobId = " + jobId;
    return jobDataToString;
  }

  /**
   * Blocking variant for one export folder. It finds the row for the folder (throwing
   * OtmmRuntimeException when there is none), polls until the export is ready, and then assigns.
   * TIMEOUT or FAILURE is reported and thrown as DirectSyncException. Exceptions from the
   * assignment propagate after the row has been marked FAILED.
   */
  @Override
  public void perform(final String folderName)
  {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("perform(String):ENTER: folderName=" + folderName);
    }

    final StopWatch methodWatch = StopWatch.start("performFolder");
    ExportReader exportReader = null;
    try {
      final OtmmAssignmentStatusModel assetProduct = intgDao.retrieveJobForFolder(folderName);

      if (assetProduct == null) {
        final String message = "No Job found for folder=" + folderName;
        LOG.error("perform(String):" + message);
        throw new OtmmRuntimeException(message);
      }

      // The reader is created before waiting because the polling callable asks it whether the
      // files are ready.
      exportReader = createExportReader(assetProduct);

      final StatusEnum status = waitForUpload(exportReader);
      if (StatusEnum.SUCCESS.equals(status)) {
        performAssignment(exportReader);
      } else if (StatusEnum.TIMEOUT.equals(status)) {
          final OpentextExportJobStatus jobStatus = assetProduct.getOtmmStatus();
          final PK jobPk = assetProduct.getPk();
          final String message = "Export process is not finished yet (statuts = " + jobStatus + ", job pk =" + jobPk;
          if (LOG.isDebugEnabled())
          {
            LOG.debug("perform(String):" + message);
          }

          // Reported with the Timeout code; the failure branch below uses OtmmJobFailed and a
          // different ErrorKey.
          statusReporter.failed(message, null, ErrorCode.Timeout, Phase.Export, new ContextInfo(exportReader.getAssignmentJob()));

          throw new DirectSyncException(ErrorKey.DirectSyncNotFinished, jobStatus, jobPk);
      } else if (StatusEnum.FAILURE.equals(status)) {
          final OpentextExportJobStatus jobStatus = assetProduct.getOtmmStatus();
          final PK jobPk = assetProduct.getPk();
          final String message = "Export process has failed (statuts = " + jobStatus + ", job pk =" + jobPk;
          if (LOG.isDebugEnabled())
          {
            LOG.debug("perform(String):" + message);
          }

          statusReporter.failed(message, null, ErrorCode.OtmmJobFailed, Phase.Export, new ContextInfo(exportReader.getAssignmentJob()));

          throw new DirectSyncException(ErrorKey.DirectSyncExportFailed, jobStatus, jobPk);
      }
    } finally
    {
      // The stopwatch is stopped even when one of the exceptions above is thrown; the LEAVE trace
      // is logged only on a normal return.
      methodWatch.stopAndLog();
    }

    if (LOG.isTraceEnabled())
    {
      LOG.trace("perform(String):LEAVE");
    }
  }

  private ExportReader createExportReader(final OtmmAssignmentStatusModel assetProduct)
  {
    return exportReaderFactory.createExportReader(assetProduct);
  }

  /**
   * Returns SUCCESS at once when the row's export is marked as skipped; otherwise it polls.
   * Interruption and timeout both become TIMEOUT, runtime exceptions pass through, and checked
   * exceptions are wrapped in RuntimeException.
   */
  private StatusEnum waitForUpload(final ExportReader exportReader)
  {
    final OtmmAssignmentStatusModel assignmentJob = exportReader.getAssignmentJob();

    final String jobId = assignmentJob.getOtmmJobId();

    StatusEnum status;

    if (AssignmentStatusUtil.isExportSkipped(assignmentJob)) {
      status = StatusEnum.SUCCESS;
    } else {
      status = null;
    }

    if (status == null) {
      // The timer is built with the values 10000 and 1000 and the callable below, which returns
      // null while still waiting and SUCCESS or FAILURE once decided.
      final PollingTimer<StatusEnum> pollingTimer = new PollingTimer<StatusEnum>(10000L, 1000L, new WaitForUploadCallable(jobId, exportReader));
      try {
        status = pollingTimer.run();
      } catch (final InterruptedException e) {
        LOG.error("waitForUpload(ExportReader): Thread sleep interrupted", e);
        status = StatusEnum.TIMEOUT;
      } catch (final TimeoutException e) {
        // waiting for export is not finished yet.
        status = StatusEnum.TIMEOUT;
      } catch (final RuntimeException e) {
        throw e;
      } catch (final Exception e) {
        throw new RuntimeException(e);
      }
    }

    return status;
  }

  /**
   * Asks the optional handler which delivery formats to use and wraps each returned argument. With
   * no handler the list is empty, which makes performSyncProcess fall back to the configured
   * formats. Any exception from the handler is wrapped in OtmmExtensionException that names the
   * handler class.
   */
  private List<AssetDeliveryIdentityWrapper> callGetInfoTransformationArgumentsHandler(final OtmmAssignmentStatusModel assetProduct)
  {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel):ENTER: assetProduct=" + assetProduct);
    }

    final List<AssetDeliveryIdentityWrapper> exportFormats = new ArrayList<AssetDeliveryIdentityWrapper>();
    if (transformationArgumentsHandler != null)
    {
      final String handlerClass = transformationArgumentsHandler.getClass().toString();

      if (LOG.isTraceEnabled())
      {
        LOG.trace("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel): " + "found TransformationArgumentsHandler class=" + handlerClass);
      }

      try {
          final String exportFolder = assetProduct.getOtmmSyncDir();
          final TransformationInfo transInfo = new TransformationInfoImpl(assetProduct);

          if (API_LOG.isDebugEnabled()) {
            API_LOG.debug("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel): "
                      + "call: " + handlerClass + ";TransformationInfo=" + transInfo);
          }

          // The handler's context holds the row's sync directory, a TransformationInfo built from
          // the row, and the current facade session.
          final TransformationContext transCtx = new TransformationContextImpl(exportFolder, transInfo, oTMMFacade.getOtmmSession());
          final List<TransformationArgument> results = transformationArgumentsHandler.getTransformationInfo(transCtx);

          if (API_LOG.isDebugEnabled()) {
            API_LOG.debug("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel): "
                      + "return from: " + handlerClass + "; results=" + results);
          }

          // A null result list makes this loop throw inside the try, so it is also reported as an
          // OtmmExtensionException.
          for (final TransformationArgument ti : results) {
            final AssetDeliveryIdentityWrapper ef = APIObjectsConverter.fromApiAsIdentityWrapper(ti);
            exportFormats.add(ef);
          }
      } catch (final Exception e) {
          final IErrorMsgKey errorKey = ErrorKey.TransformationArgumentsHandlerFailed;
          final String msg = errorKey.getDefaultMessage(handlerClass);

          API_LOG.error("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel):" + msg, e);
          throw new OtmmExtensionException(errorKey, e, handlerClass);
      }
    }

    if (LOG.isTraceEnabled())
    {
      LOG.trace("callGetInfoTransformationArgumentsHandler(OtmmAssignmentStatusModel):LEAVE: exportFormats=" + exportFormats);
    }
    return exportFormats;
  }

  /**
   * Core assignment for one export: it resolves the formats, maps them to exported files, creates
   * and post-processes media per attribute, and applies the accepting handler. It then saves the
   * item, updates metadata, clears the asset cache and calls the hook, in that order. The
   * synchronization marker is set for the run and removed both before the metadata update and in
   * finally.
   */
  private void performSyncProcess(final ExportReader exportReader) {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("performSyncProcess(ExportDirectoryReader):ENTER:  exportReader = " + exportReader);
    }

    final StopWatch methodStopWatch = StopWatch.start("performSyncProcess");

    try {
      AssetSynchronizationMarker.mark();

      final OtmmAssignmentStatusModel assetProduct = exportReader.getAssignmentJob();
      AssignmentStatusUtil.checkEntry(assetProduct);
      final List<ExportedAssetFile> assetFiles = exportReader.readAssets();
      // Handler formats take priority, but the configured mapping is still loaded because its
      // attributes drive the loop below.
      List<AssetDeliveryIdentityWrapper> allFormats = callGetInfoTransformationArgumentsHandler(assetProduct);
      final AssignmentMapping implicitFormats = getFormats(assetProduct);

      if (allFormats.isEmpty()) {
        // Fallback: with no handler formats, all deliveries from the configured mapping are used.
        allFormats = AssetDeliveryIdentityWrapper.toWrapperList(implicitFormats.getAllAssetDeliveries());
      }

      // Duplicate format names are rejected, when the check is enabled, before any media is
      // created.
      checkRenderings(allFormats);

      final IExportedAssetMapping mapping = new ExportedAssetMapping(allFormats, assetFiles, exportReader,
          this.otmmConnectorConfig, this.urlCreator, this.renderingHandlerFactory);
      final ItemModel item = assetProduct.getOtmmItem();

      final Collection<AttributeDescriptorModel> implictAttributes = implicitFormats.getAttributes();
      final AssetPropertiesReader assetPropertiesReader = new AssetPropertiesReader(exportReader);
      // One caching retriever per run, shared by the assignment context and every media creation;
      // its cache is cleared after the metadata update.
      final CachingAssetRetriever assetRetriever = new CachingAssetRetriever(assetProduct.getOtmmAssetId(), this.oTMMFacade);
      final AssignmentContextImpl assignmentContext = new AssignmentContextImpl(this.oTMMFacade.getOtmmSession(), item, assetPropertiesReader,
          exportReader, this.attributeKeyHelper, assetRetriever);
      final CatalogVersionModel catVersion = this.assignmentStatusService.retrieveCatalog(assetProduct);

      // A single post-process context is shared by every rendering handler call for all attributes
      // in this run.
      PostProcessContext context = new PostProcessContext();

      // Per attribute: a media is created for each configured delivery, then the first accepting
      // handler is chosen, and only then are the media assigned.
      for (final AttributeDescriptorModel implicitAttribute : implictAttributes) {
        final List<OtmmAssetDeliveryModel> implicitExportFormats = implicitFormats.getAssetDeliveries(implicitAttribute);

        final List<AssetMediaExt> assetMediaExtList = new ArrayList<AssetMediaExt>();
        for (final OtmmAssetDeliveryModel implicitExportFormat : implicitExportFormats) {
          // The mapping may return a changed format; the changed one is used for media creation
          // and recorded with the media.
          final Mapped mapped = mapping.getMappedExportedAsset(implicitExportFormat);
          final ExportedAsset exportedAsset = mapped.getExportedAsset();
          final OtmmAssetDeliveryModel implicitExportFormatModified = mapped.getExportFormat();

          final AssetMedia assignmentMedia = synchronizeAssetToMedia(assetProduct, exportedAsset, implicitExportFormatModified, assetPropertiesReader,
              assetRetriever, catVersion);

          // A null media from the factory skips this format: it is neither assigned nor
          // post-processed.
          if (assignmentMedia != null) {
            final AssetMediaExt assetMediaExt = new AssetMediaExt(assignmentMedia, implicitExportFormatModified);
            assetMediaExtList.add(assetMediaExt);
            final RenderingType renderingType = exportedAsset.getRenderingType();
            // The exported asset's rendering type is converted to a delivery model class, and that
            // class selects the rendering handler.
            Class<? extends OtmmAssetDeliveryModel> typeClass = com.weldero.hybris.otmmconnector.config.RenderingType.fromApiToAssetDeliveryClass(renderingType);
            RenderingHandler renderingHandler = this.renderingHandlerFactory.createHandler(typeClass);
            // Post-processing runs only for new media or media whose content changed, so unchanged
            // media are not processed again.
            if (assignmentMedia.isContentUpdated() || assignmentMedia.isNew()) {
              renderingHandler.postProcess(assignmentMedia.getMedia(), exportedAsset, context);
            }
          }
        }

        final StopWatch checkMediaTypeWatch = StopWatch.start("checkMediaType");
        // The item type code is used only in log messages.
        final String typeCode = item.getItemtype();

        final AttributeDescriptorModel attrDesc = implicitAttribute;
        final TypeModel attributeType = attrDesc.getAttributeType();

        final List<AssetToAttributeHandler> assetToAttributeHandlers = getAssetToAttributeHandlers();

        if (LOG.isDebugEnabled()) {
          final String commaSeparatedTypes = typeDisplayNamesAsString(assetToAttributeHandlers);
          LOG.debug("Found AssetToAttributeHandler for the following types: " + commaSeparatedTypes);
        }

        AssetToAttributeHandler acceptedHandler = null;
        // The first handler in ascending key order that accepts the attribute type wins. Example:
        // handlers at keys 20 and 10 both accept → the one at key 10 is used.
        for (final AssetToAttributeHandler ataHandler : assetToAttributeHandlers) {
          if (LOG.isTraceEnabled())
          {
            LOG.trace(MessageFormat.format(
                "Asking Handler for type \"{0}\" to accepted attribute \"{1}\" (type code = \"{2}\", item type code = \"{3}\") ...",
                ataHandler.getAcceptedTypeDisplayName(), implicitAttribute.getQualifier(), attributeType.getCode(), typeCode));
          }

          final boolean accept = ataHandler.doesAccept(attributeType);

          if (accept) {
            if (LOG.isDebugEnabled())
            {
              LOG.debug(MessageFormat.format(
                  "Handler for type \"{0}\" accepted attribute \"{1}\" (type code = \"{2}\", item type code = \"{3}\")",
                  ataHandler.getAcceptedTypeDisplayName(), implicitAttribute.getQualifier(), attributeType.getCode(), typeCode));
            }
            acceptedHandler = ataHandler;
            break;
          }
        }
        checkMediaTypeWatch.stopAndLog();

        // With no accepting handler the attribute is only warned about; the media created above
        // are already saved but are neither assigned nor added to the assignment context.
        if (acceptedHandler == null) {
          if (LOG.isWarnEnabled()) {
            final String commaSeparatedTypes = typeDisplayNamesAsString(assetToAttributeHandlers);
            LOG.warn("Implicit asset assignment is not supported for type " + attributeType.getCode() + ". Supported types are: " + commaSeparatedTypes);
          }
        } else {
          final List<AssetMedia> assignmentMedias = new ArrayList<AssetMedia>();
          // Each media is recorded in the assignment context, with the row's attribute key, for
          // the hook that runs after the save.
          for (final AssetMediaExt assetMediaExt : assetMediaExtList) {

            final AssetMedia assignmentMedia = assetMediaExt.getAssetMedia();
            assignmentMedias.add(assignmentMedia);

            final String formatName = assetMediaExt.getFormat().getName();
            final OpenTextMediaModel mediaModel = assignmentMedia.getMedia();
            final AssignedAssetImpl asset = new AssignedAssetImpl();
            asset.setAttributeId(implicitAttribute.getQualifier());
            asset.setAttributeKey(assetProduct.getOtmmAttributeKey());
            asset.setMedia(mediaModel);
            asset.setFormatName(formatName);
            asset.setNew(assignmentMedia.isNew());
            asset.setContentUpdated(assignmentMedia.isContentUpdated());
            assignmentContext.add(asset);
          }

          final AssetToAttributeContext ataContext = new AssetToAttributeContextImpl(assignmentMedias, assetProduct,
              implicitAttribute, catVersion, this.attributeKeyHelper);
          // Validation runs before apply; an exception from validate stops the whole run before
          // anything is applied to this attribute.
          acceptedHandler.validate(ataContext);
          acceptedHandler.apply(ataContext);
        }
      }

      final StopWatch saveProductWatch = StopWatch.start("saveItem");
      // The item is saved once, after every attribute has been processed.
      this.modelService.save(item);
      saveProductWatch.stopAndLog();

      AssetSynchronizationMarker.unmark();

      // Runs after the item save; if it throws, the hook is not called and performAssignment marks
      // the row FAILED even though the item is already saved.
      updateMetaData(exportReader.getAssignmentJob());

      assetRetriever.clearCache();

      // Runs last; exceptions from the hook are logged inside and do not fail the sync.
      callPostProcessMedia(assignmentContext);
    }
    finally
    {
      AssetSynchronizationMarker.unmark();
    }

    methodStopWatch.stopAndLog();

    if (LOG.isTraceEnabled())
    {
      LOG.trace("performSyncProcess(ExportDirectoryReader):LEAVE");
    }
  }

  /**
   * When enabled in the configuration, fails on the first repeated format name with both primary
   * keys in the error. Example: formats with pk 1 and pk 2 both named "thumb" →
   * OtmmConfigRuntimeException with first index 1, second index 2 and name "thumb". Two null names
   * also count as a repeat, since HashMap accepts a null key.
   */
  private void checkRenderings(final List<AssetDeliveryIdentityWrapper> allFormats) {
    boolean isRenderingNameCheckEnabled = this.otmmConnectorConfig.isRenderingNameCheckEnabled();
    if (isRenderingNameCheckEnabled) {
      final Map<String, OtmmAssetDeliveryModel> formats = new HashMap<String, OtmmAssetDeliveryModel>();
      for (final AssetDeliveryIdentityWrapper currentFormatWrapper : allFormats) {
        final OtmmAssetDeliveryModel currentFormat = currentFormatWrapper.getAssetDelivery();
        final OtmmAssetDeliveryModel formerFormat = formats.get(currentFormat.getName());
        if (formerFormat != null) {
          final ErrorKey errorKey = ErrorKey.RenderingDuplicateUsed;
          final String propertyName = "otmm.assignment.namecheck";
          final String firstIndex = "" + formerFormat.getPk();
          final String secondIndex = "" + currentFormat.getPk();
          final String name = currentFormat.getName();
          final Object[] args = { propertyName, firstIndex, secondIndex, name };
          final String message = errorKey.getDefaultMessage(args);
          LOG.error(message);
          throw new OtmmConfigRuntimeException(errorKey, args);
        } else {
          formats.put(currentFormat.getName(), currentFormat);
        }
      }
    }
  }

  /**
   * Joins the handlers' display names with ", ", e.g. "A, B"; an empty list gives an empty string.
   */
  private String typeDisplayNamesAsString(final List<AssetToAttributeHandler> assetToAttributeHandlers) {
    boolean isFirst = true;
    final StringBuffer buf = new StringBuffer();
    for (final AssetToAttributeHandler handler : assetToAttributeHandlers)
    {
      if (isFirst)
      {
        isFirst = false;
      } else
      {
        buf.append(", ");
      }
      buf.append(handler.getAcceptedTypeDisplayName());
    }
    final String commaSeperatedTypes = buf.toString();
    return commaSeperatedTypes;
  }

  private AssignmentMapping getFormats(final OtmmAssignmentStatusModel assetProduct) {
    final AssignmentMapping mapping = otmmConnectorConfig.getMapping(assetProduct);

    return mapping;
  }

  /**
   * Takes a snapshot of the media asset ids before the hook and compares it afterwards, warning if
   * the hook changed them. Exceptions from the hook or the comparison are only logged, so the sync
   * still counts as successful.
   */
  private void callPostProcessMedia(final AssignmentContextImpl assignmentContext)
  {
    if (API_LOG.isTraceEnabled())
    {
      API_LOG.trace("assignmentContext = " + assignmentContext);
    }

    final StopWatch methodStopWatch = StopWatch.start("callPostProcessMedia");
    // The snapshot is taken even when no handler is set; it is only compared when the hook has
    // run.
    final EssentialState beforeState = new EssentialState(assignmentContext);
    if (this.assignmentHandler != null)
    {
      final String handlerClass = assignmentHandler.getClass().toString();
      try
      {
        if (API_LOG.isDebugEnabled())
        {
          API_LOG.debug("Calling Assignment Handler (" + handlerClass + ") ...");
        }

        final StopWatch postProcessMediaWatch = StopWatch.start("Api.postProcessMedia");
        this.assignmentHandler.postProcessMedia(assignmentContext);
        postProcessMediaWatch.stopAndLog();
        checkState(assignmentContext, beforeState);
        if (API_LOG.isDebugEnabled())
        {
          API_LOG.debug("Assignment Handler (" + handlerClass + ") finished!");
        }
      } catch (final Exception e)
      {
        API_LOG.error("Calling Assignment Handler (" + handlerClass + ") failed!", e);
      }
    }
    methodStopWatch.stopAndLog();
  }

  /**
   * Creates the media through the factory and, when it is not null, overwrites its asset id,
   * original asset id and asset name from the exported asset before saving it. A null result is
   * returned unchanged and makes the caller skip the format.
   */
  private AssetMedia synchronizeAssetToMedia(final OtmmAssignmentStatusModel assetProduct,
      final ExportedAsset exportedAsset, final OtmmAssetDeliveryModel implicitExportFormatModified,
      final AssetPropertiesReader assetPropertiesReader, final CachingAssetRetriever assetRetriever,
      final CatalogVersionModel catVersion)
  {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("synchronizeAssetToMedia(OtmmAssignmentStatusModel, ExportedAsset, ExportFormat, AssetPropertiesReader, CachingAssetRetriever, CatalogVersionModel):ENTER: assetProduct=" + assetProduct + "; exportedAsset=" + exportedAsset
      + "; exportFormat=" + implicitExportFormatModified + "; assetPropertiesReader=" + assetPropertiesReader
      + "; catVersion=" + catVersion);
    }

    final StopWatch methodWatch = StopWatch.start("synchronizeAssetToMedia");
    final ItemModel item = assetProduct.getOtmmItem();
    final SynchronizationContext context = new SynchronizationContextImpl(exportedAsset, item, assetPropertiesReader,
      assetProduct, assetRetriever, catVersion, this.attributeKeyHelper);
    final AssetMedia assetMedia = createMedia(context);

    if (assetMedia != null)
    {
      final OpenTextMediaModel mediaModel = assetMedia.getMedia();
      final String originalAssetId = exportedAsset.getOriginalAssetId();
      final String assetId = exportedAsset.getAssetId();
      final String assetName = exportedAsset.getAssetName();

      mediaModel.setOtmmAssetId(assetId);
      mediaModel.setOtmmOriginalAssetId(originalAssetId);
      mediaModel.setOtmmAssetName(assetName);
      modelService.save(mediaModel);
    }

    methodWatch.stopAndLog();
    if (LOG.isTraceEnabled())
    {
      LOG.trace("synchronizeAssetToMedia(OtmmAssignmentStatusModel, ExportedAsset, ExportFormat, AssetPropertiesReader, CachingAssetRetriever, CatalogVersionModel):LEAVE " + assetMedia);
    }

    return assetMedia;
  }

  public AssetMedia createMedia(final SynchronizationContext context) {
    if (LOG.isTraceEnabled())
    {
      LOG.trace("createMedia(SynchronizationContext): ENTER: context=" + context);
    }
    apiUtil.logCustomImpl("otmmMediaFactory", OtmmMediaFactory.class);
    // The timing is recorded only when the otmmMediaFactory bean is not the default
    // implementation.
    final StopWatch hookWatch = StopWatch.startIf("Api.createMedia", apiUtil.isNotDefaultImplementation("otmmMediaFactory"));
    final AssetMedia assetMedia = this.mediaFactory.createMedia(context);
    hookWatch.stopAndLog();
    if (API_LOG.isDebugEnabled())
    {
      API_LOG.debug(MessageFormat.format("Created Media instance: {0}.", new Object[] { assetMedia }));
    }
    if (LOG.isTraceEnabled())
    {
      LOG.trace("createMedia(SynchronizationContext):LEAVE " + assetMedia);
    }

    return assetMedia;
  }

  /**
   * Compares the snapshot with the current state; a difference only writes a warning banner.
   * Nothing is reverted and no exception is thrown.
   */
  public void checkState(final AssignmentContextImpl assignmentContext,
      final EssentialState beforeState)
  {
    final EssentialState afterState = new EssentialState(assignmentContext);

    boolean isSame = beforeState.hasSameState(afterState);
    if (!isSame)
    {
      API_LOG.warn(StringUtils.repeat("*", 50));
      // Two "**" markers plus a 46-wide centered title make 50 characters, matching the
      // 50-asterisk rule lines.
      String titel = "**" + StringUtils.center("OTMM Connector API Warning", 46) + "**";
      API_LOG.warn(titel);
      API_LOG.warn(StringUtils.repeat("*", 50));
      API_LOG.warn(
        "You are not allowed to change 'otmmAssetId' or 'otmmOriginalAssetId'. This is essential data for the OTMM Connector to work correctly. "
            + "The consequence is that OpenText cannot guarantee the integrity of your data. "
            + "If you need it to implement your business use case please contact OpenText. Our experts will support you to find a better solution.");
      API_LOG.warn(StringUtils.repeat("*", 50));
      API_LOG.warn(StringUtils.repeat("*", 50));
    }
  }

  /**
   * Saves the assignment metadata for the row. An application exception becomes
   * OtmmMetaDataException with its cause; any other runtime exception becomes
   * OtmmRuntimeException; a response status other than COMPLETED becomes OtmmMetaDataException
   * without a cause. Each case logs the row details first.
   */
  private void updateMetaData(final OtmmAssignmentStatusModel resultRow)
  {
    final String assetId = resultRow.getOtmmAssetId();
    final String assetName = resultRow.getOtmmAssetName();
    final String otmmModelType = resultRow.getOtmmModelType();

    AssetAssignmentResponse resp = null;
    try
    {
      resp = otmmMetaDataService.saveAssignmentMetaData(resultRow);
    }
    catch (final OtmmApplicationException e)
    {
      LOG.error(updateFailedLogMessage(resultRow));
      throw new OtmmMetaDataException(ErrorKey.MetaDataUpdateFailed, e, assetId, assetName, otmmModelType);
    }
    catch (final RuntimeException e)
    {
      LOG.error(updateFailedLogMessage(resultRow));
      throw new OtmmRuntimeException("MetaData Update failed for asset " + assetId, e);
    }

    // Both catches above rethrow, so this check is reached only after the service call has
    // returned.
    if (resp.getStatus() != AssetAssignmentResponse.Status.COMPLETED)
    {
      LOG.error(updateFailedLogMessage(resultRow));
      throw new OtmmMetaDataException(ErrorKey.MetaDataUpdateFailed, assetId, assetName, otmmModelType);
    }
  }

  /**
   * Collects the row fields that identify the failed metadata call; "null" is the second argument
   * passed when reading the product code.
   */
  private String updateFailedLogMessage(final OtmmAssignmentStatusModel resultRow)
  {
    final ItemModel item = resultRow.getOtmmItem();

    final String productCode = ItemModelUtil.getProductCode(item, "null");
    final String assetName = resultRow.getOtmmAssetName();
    final String catalogMnemonic = resultRow.getOtmmCatalogId();
    final String customKeyword = resultRow.getOtmmCustomKeyword();
    final String attributeId = resultRow.getOtmmAttributeId();
    return "saveAssignmentMetaData() call failed; assetName=" + assetName + "; catalogMnemonic=" + catalogMnemonic + "; productCode=" + productCode + "; customKeyword=" + customKeyword + "; attributeId=" + attributeId;
  }

  /**
   * Builds the sorted list once: TreeMap orders the Integer keys ascending, so keys {30, 10, 20}
   * give handlers in the order 10, 20, 30. Later changes to the injected map are not seen.
   */
  private List<AssetToAttributeHandler> getAssetToAttributeHandlers() {
    if (this.assetToAttributeHandlers == null) {
      final SortedMap<Integer, AssetToAttributeHandler> orderedHandlersMap = new TreeMap<Integer, AssetToAttributeHandler>(
          this.assetToAttributeHandlersWithOrder);

      final List<AssetToAttributeHandler> orderedHandlers = new ArrayList<AssetToAttributeHandler>();
      for (final AssetToAttributeHandler handler : orderedHandlersMap.values()) {
        orderedHandlers.add(handler);
      }
      this.assetToAttributeHandlers = orderedHandlers;
    }

    return this.assetToAttributeHandlers;
  }

  /**
   * Snapshot of the two asset ids of one media; the media PK is kept only for toString, because
   * the enclosing map is already keyed by it.
   */
  private static class EssentialMediaState
  {
    private String assetId;
    private String originalAssetId;
    private String mediaPK;

    public EssentialMediaState(OpenTextMediaModel media)
    {
      this.assetId = media.getOtmmAssetId();
      this.originalAssetId = media.getOtmmOriginalAssetId();
      this.mediaPK = media.getPk().getLongValueAsString();
    }

    @Override
    public String toString()
    {
      return "EssentialMediaState [assetId=" + this.assetId + ", originalAssetId=" + this.originalAssetId + ", mediaPK=" + this.mediaPK + "]";
    }

    @Override
    public int hashCode()
    {
      // The hash uses the same two fields as equals, so equal snapshots hash alike.
      int result = 1;
      result = 31 * result + (this.assetId == null ? 0 : this.assetId.hashCode());
      result = 31 * result + (this.originalAssetId == null ? 0 : this.originalAssetId.hashCode());

      return result;
    }

    @Override
    public boolean equals(Object obj)
    {
      if (this == obj)
      {
        return true;
      }
      if (obj == null)
      {
        return false;
      }
      if (getClass() != obj.getClass())
      {
        return false;
      }
      EssentialMediaState other = (EssentialMediaState)obj;
      // Null-safe field comparison: two null asset ids count as equal, while null against a value
      // does not.
      if (this.assetId == null)
      {
        if (other.assetId != null)
        {
          return false;
        }
      }
      else if (!this.assetId.equals(other.assetId))
      {
        return false;
      }
      if (this.originalAssetId == null)
      {
        if (other.originalAssetId != null)
        {
          return false;
        }
      }
      else if (!this.originalAssetId.equals(other.originalAssetId))
      {
        return false;
      }
      return true;
    }
  }

  /**
   * Map from media PK string to that media's id snapshot, built from the context's assigned
   * assets; assets that share a media give one entry.
   */
  private static class EssentialState
  {
    private static final Log LOG = LogFactory.getLog(EssentialState.class);

    private Map<String, AssetSynchronizationImpl.EssentialMediaState> mediaPk2State = new HashMap<String, AssetSynchronizationImpl.EssentialMediaState>();

    public EssentialState(AssignmentContext context)
    {
      Collection<AssignedAsset> assignedAssets = context.getAssignedAssets();
      for (AssignedAsset asset : assignedAssets)
      {
        OpenTextMediaModel media = asset.getMedia();
        EssentialMediaState state = new EssentialMediaState(media);
        this.mediaPk2State.put(media.getPk().getLongValueAsString(), state);
      }
    }

    /**
     * States differ when the sizes differ or when any PK of this state maps to a different or
     * missing snapshot in the other. Example: before {p1}, after {p2} → same size, but the lookup
     * of p1 in the other state returns null, so the result is false.
     */
    public boolean hasSameState(EssentialState state)
    {
      int thisSize = this.mediaPk2State.size();
      int otherSize = state.mediaPk2State.size();
      if (thisSize != otherSize)
      {
        if (LOG.isDebugEnabled())
        {
          LOG.debug("hasSameState(EssentialState) mediaPk2State maps differ in size (" + thisSize + " != " + otherSize + ")");
        }
        return false;
      }

      Set<String> primaryKeys = this.mediaPk2State.keySet();
      for (String pk : primaryKeys)
      {
        EssentialMediaState thisMediaState = this.mediaPk2State.get(pk);
        EssentialMediaState otherMediaState = state.mediaPk2State.get(pk);
        if (!thisMediaState.equals(otherMediaState))
        {
          if (LOG.isDebugEnabled())
          {
            LOG.debug("hasSameState(EssentialState) EssentialMediaStates are different: this = " + thisMediaState + "; other = " + otherMediaState);
          }
          return false;
        }
      }

      return true;
    }
  }

  /**
   * One step of the poll. It queries the job status until the job completes, and after that it
   * only checks whether the reader's files are ready. It returns null to keep waiting, FAILURE on
   * a failed job, and SUCCESS when the files are ready. It is an inner class so it can use the
   * facade, reporter and retrieveDetails of the enclosing bean.
   */
  private final class WaitForUploadCallable implements Callable<StatusEnum> {
    private String jobId;

    private JobStatusRequestDTO jobStatusRequestDTO;

    private OtmmAssignmentStatusModel assignmentJob;

    private boolean isJobFinished = false;

    private ExportReader exportReader;

    /**
     * Set on the first call; used only to log how long the wait has taken so far.
     */
    private long startTime = -1;

    private WaitForUploadCallable(final String jobId, final ExportReader exportReader) {
      this.jobId = jobId;
      final JobStatusRequestDTO jobStatusRequestDTO = new JobStatusRequestDTO();
      jobStatusRequestDTO.setJobId(jobId);
      this.jobStatusRequestDTO = jobStatusRequestDTO;
      this.exportReader = exportReader;
      final OtmmAssignmentStatusModel assignmentJob = this.exportReader.getAssignmentJob();
      this.assignmentJob = assignmentJob;
    }

    @Override
    public StatusEnum call() throws Exception {
      if (this.startTime == -1L) {
        this.startTime = System.currentTimeMillis();
      }

      StatusEnum status = null;
      // Once completed, the flag stays true and later calls skip the status query; an active or
      // any other non-failure status keeps the callable waiting.
      if (!this.isJobFinished) {
        final JobStatusResponseDTO jobStatusResponseDTO = AssetSynchronizationImpl.this.oTMMFacade.retrieveJobStatus(this.jobStatusRequestDTO);
        if (jobStatusResponseDTO.isFailure()) {
          final Map<String, String> errorDetails = AssetSynchronizationImpl.this.retrieveDetails(this.jobStatusRequestDTO);
          final String message = MessageFormat.format(AssetSynchronizationImpl.FAILED_JOB_MESSAGE, new Object[] { this.jobId,
              jobStatusResponseDTO.getStatus(), errorDetails });
          AssetSynchronizationImpl.LOG.error("call(): " + message);

          AssetSynchronizationImpl.this.statusReporter.failed(message, null, ErrorCode.OtmmJobFailed, Phase.Export, new ContextInfo(this.assignmentJob), errorDetails);

          status = StatusEnum.FAILURE;
        } else {
          this.isJobFinished = jobStatusResponseDTO.isCompleted();
        }
      }

      if (status == null) {
        if (this.isJobFinished) {
          // Trace: call 1 job active → null; call 2 completed but files not ready → null; call 3
          // skips the query and the reader is ready → SUCCESS.
          final boolean isReady = this.exportReader.isReady();
          if (isReady)
          {
            status = StatusEnum.SUCCESS;
          }
          else if (AssetSynchronizationImpl.LOG.isDebugEnabled()) {
            final long sleepMillis = System.currentTimeMillis() - this.startTime;
            AssetSynchronizationImpl.LOG.debug("Waiting for export directory to be ready (waited " + sleepMillis + " milliseconds so far)...");
          }
        } else if (AssetSynchronizationImpl.LOG.isDebugEnabled()) {
          final long sleepMillis = System.currentTimeMillis() - this.startTime;
          AssetSynchronizationImpl.LOG.debug("Waiting for export job to be finished (waited " + sleepMillis + " milliseconds so far)...");
        }
      }

      return status;
    }
  }
}
