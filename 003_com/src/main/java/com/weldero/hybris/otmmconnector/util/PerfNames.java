/*
 * Holds the names passed to StopWatch.start and startIf. StopWatch appends each name to
 * com.weldero.hybris.otmmconnector.Performance to pick its logger, and writes the name as the
 * first field of every timing line, so the values, not the constants, are what appear in logs and
 * logging configuration. Dotted prefixes such as Api. and updateMetaData. place related timers one
 * level deeper in that logger name. Two constants with equal values would share one logger and
 * could not be told apart in the output.
 */
package com.weldero.hybris.otmmconnector.util;

/** Stopwatch names and trace context for trace statements */
public final class PerfNames
{
  /**
   * Each value is a StopWatch name and the suffix of its logger. For example, RETRIEVE_FOLDER
   * traces under com.weldero.hybris.otmmconnector.Performance.retrieveFolder, so changing a value
   * changes which logger must be set to TRACE. Log lines show the value, here performAssigmentJob,
   * not the constant name.
   */
  public final static String PERFORM_ASSIGNMENT_JOB = "performAssigmentJob";
 
  public final static String CHECK_JOB_STATUS = "checkJobStatus";
  public final static String PERFORM_FOLDER = "performFolder";
  public final static String PERFORM_SYNC_PROCESS = "performSyncProcess";
  public final static String CHECK_MEDIA_TYPE = "checkMediaType";
  public final static String APPEND_MEDIA = "appendMedia";
  public final static String APPEND_MEDIA_COLLECTION = "appendMediaCollection";
  public final static String SAVE_ITEM = "saveItem";
  public final static String SAVE_ITEM_ATTRIBUTE = "saveItemAttribute";
  public final static String TRANSACTION_SAVE_ITEM = "transactionSaveItem";
  public final static String ASSIGNMENT_STATUS_SAVE = "assignmentStatusSave";

  public final static String SYNC_ASSET_TO_MEDIA = "synchronizeAssetToMedia";
  public final static String IMAGE_SAVE = "imageSave";
  /**
   * OtmmMediaFolderManagerImpl stops this watch with the folder qualifier and the attempt number,
   * so a first-try lookup of folder media traces as retrieveFolder;<nanoseconds>;ns;media;0. A
   * lookup that throws UnknownIdentifierException writes no retrieveFolder line, because the watch
   * is stopped only after getFolder returns.
   */
  public final static String RETRIEVE_FOLDER = "retrieveFolder";
  public final static String RETRIEVE_FORMAT = "retrieveFormat";
  /**
   * The createFolder watch is stopped only after a failed save has retried through
   * retrieveOrCreateFolder, so its duration for attempt 0 includes the whole retry. When retries
   * are exhausted, the exception leaves before any line is written.
   */
  public final static String CREATE_FOLDER = "createFolder";
  public final static String CREATE_FORMAT = "createFormat";
  public final static String INITIAL_MEDIA_SAVE = "initialMediaSave";
  public final static String GET_MEDIA_FORMAT = "getMediaFormat";
  public final static String GET_EXISITING_MEDIA = "getExistingMedia";
  public final static String GET_EXISTING_MEDIA_CONTAINER = "getExistingMediaContainer";
  public final static String READ_IMAGE = "readImage";

  public final static String CLEAN_LOCAL = "cleanLocal";
  public final static String CLEAN_FTP = "cleanFTP";
  public final static String SAVE_EXPORT_INFO = "saveExportInfo";
  public final static String EXPORT = "export";
  public final static String RUN_SIMPLE_EXPORT = "runSimpleExport";
  public final static String CREATE_COLLECTION_IDENTIFIER = "createCollectionIdentifier";

  // Api
  private final static String API_PREFIX = "Api.";
  /**
   * API_PREFIX gives these the values Api.postProcessMedia and so on, so API_CREATE_MEDIA
   * (Api.createMedia) and DEFAULT_CREATE_MEDIA (createMedia) log under separate loggers.
   */
  public final static String API_POST_PROCESS_MEDIA = API_PREFIX + "postProcessMedia";
  public final static String API_CREATE_MEDIA = API_PREFIX + "createMedia";
  public final static String API_GET_QUERY_FILTER = API_PREFIX + "getQueryFilter";
  public final static String API_UPDATE_ASSET_METADATA = API_PREFIX + "updateAssetMetadata";
  public final static String API_UPDATE_TRANSFORMATION_ARGS = API_PREFIX + "updateTransformationArguments";
  public final static String API_UPLOAD_VALIDATION = API_PREFIX + "uploadValidation";

  // Api implementation calls
  public final static String DEFAULT_CREATE_MEDIA = "createMedia";
  public final static String CALL_POST_PROCESS_MEDIA = "callPostProcessMedia";
  public final static String CALL_UPDATE_ASSET_METADATA = "callUpdateAssetMetadata";
  public final static String CALL_UPDATE_TRANSFORMATION_ARGS = "callUpdateTransformationArguments";
  public final static String CALL_HANDLE_NOTIFICATION = "callHandleNotification";
  public final static String CALL_PROPERTY_PRESETS = "callPropertyPresets";

  public final static String CALL_GET_OBJECTS_BY_PROCESSID = "callGetObjectsByProcessId";
  public final static String CALL_RETRIEVE_ALL_OBJECTS = "callRetrieveAllObjects";
  public final static String CALL_START_IMPORT_JOB = "callStartImportJob";
  public final static String CALL_CREATE_IMPORT_JOB = "callCreateImportJob";
  public final static String UPLOAD_CONTENT = "uploadContent";
  public final static String CONTENT_BY_URL_SAVE = "contentByUrlSave";

  // update metadata jobs
  public final static String UPDATE_META_DATA = "updateMetaData";
  /**
   * Each value is built from UPDATE_META_DATA, e.g. updateMetaData.callLockObject, which gives the
   * logger com.weldero.hybris.otmmconnector.Performance.updateMetaData.callLockObject.
   */
  public final static String UMD_CALL_LOCK_OBJECT =  UPDATE_META_DATA + ".callLockObject";
  public final static String UMD_CALL_RETRIEVE_OBJECTS =  UPDATE_META_DATA + ".callRetrieveObjects";
  public final static String UMD_CALL_EDIT_OBJECTS =  UPDATE_META_DATA + ".callEditObjects";
  public final static String UMD_CALL_UNLOCK_OBJECT =  UPDATE_META_DATA + ".callUnlockObject";

  public final static String CHECK_STORAGE_STRATEGY = "checkStorageStrategy";
  public final static  String ATOMIC_STATUS_UPDATE = "atomicStatusUpdate";

  public final static String PARSE_ASSET_PROPERTIES = "parseAssetProperties";
  public final static String CREATE_XML_PARSER = "createXmlParser";
  public final static String PARSE_XML_DOC = "parseXmlDocument";
  public final static String CREATE_XPATH = "createXPath";
  public final static String EVAL_XPATH = "evalXPath";

  public final static String MEDIA_SAVE = "mediaSave";

  // RESTServices
  public final static String REST_SERVICES_PREFIX = "RESTServices";
  /**
   * REST_SERVICES_PREFIX has no trailing dot, unlike API_PREFIX, so the dot is written here to
   * yield RESTServices.getAssetMetadata.
   */
  public final static String REST_GET_ASSET_METADATA = REST_SERVICES_PREFIX + ".getAssetMetadata";

  // MediaHandling
  public final static String FIND_MEDIA_WITH_USE_LATEST_VERSION = "findMediaWithUseLatestVersion";

}
