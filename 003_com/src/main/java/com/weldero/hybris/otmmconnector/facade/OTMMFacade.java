/*
 * Declares the operations the connector offers on OTMM: session handling, folder and keyword
 * search, export and import jobs, job status checks, asset lookup, metadata update and validation,
 * and building OTMM URLs. Most operations take a request DTO and return a response DTO. Export and
 * import responses carry a job id. The status and job-asset methods take a JobStatusRequestDTO,
 * which holds a job id.
 */
package com.weldero.hybris.otmmconnector.facade;

import java.net.URL;

/**
 * A facade to OTMM (i.e. to OTMM connector).
 *
 */
public interface OTMMFacade {

  void login();

  void loginWithTechnicalUser();

  void logout();

  OtmmSession getOtmmSession();

  // allows operations of multiple job calls in a single connect session
  void beforeMultipleJobs();

  void afterMultipleJobs();

  // allows operations of one job call in a single connect session
  void beforeSingleJob();

  void afterSingleJob();

  FolderSearchResponseDTO folderSearch(final FolderSearchRequestDTO requestDTO);

  KeywordSearchResponseDTO keywordSearch(final KeywordSearchRequestDTO requestDTO);

  ExportResponseDTO exportJob(final ExportRequestDTO requestDTO);

  ImportResponseDTO importJob(final ImportRequestDTO importRequestDTO);
  
  // job status query
  JobStatusResponseDTO retrieveJobStatus(final JobStatusRequestDTO jobStatusRequestDTO);

  JobStatusResponseExDTO retrieveJobStatusEx(final JobStatusRequestDTO jobStatusRequestDTO);
  
  AssetResponseDTO retrieveAssetFromJob(final JobStatusRequestDTO jobStatusRequestDTO);
  
  AssociationResponseDTO associate(final AssociationRequestDTO associationRequestDTO);

  URL createOtmmAssetInspectorUrl(final String otmmId, final boolean userLoginNeeded, final boolean setAuthCookies);

  URL createOtmmLoginUrl();

  PropertyPresetsResponseDTO getPropertyPresets();

  AssetResponseDTO getAsset(final AssetRequestDTO assetRequestDTO);

  AssetResponseExDTO getAssetEx(final AssetRequestDTO assetRequestDTO);

  ValidateAssetResponseDTO validateAssetBeforeUpload(final ValidateAssetRequestDTO validateAssetRequestDTO);

  UpdateMetaDataResponseDTO updateMetaData(final UpdateMetaDataRequestDTO updateMetaDataRequestDTO);

  ContentTypeResponseDTO getContentTypes(final ContentTypeRequestDTO contentTypesRequestDTO);

}
