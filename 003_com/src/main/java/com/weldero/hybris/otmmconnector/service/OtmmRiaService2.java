package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.AssetMetadataTabularGroup;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.api.metadata.AssetMetadataTabularFieldGroup;
import com.weldero.hybris.otmmconnector.api.metadata.RemoveDefinition;
import com.weldero.hybris.otmmconnector.dto.OTAssetExportOptionsVO;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTContentTypeVO;
import com.weldero.hybris.otmmconnector.dto.OTFolderVO;
import com.weldero.hybris.otmmconnector.facade.ExportRequestDTO;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * OtmmRiaService2 defines main method which needed for interaction with OTMM Web Service.
 */
public interface OtmmRiaService2 {

  /**
   * This method performs {@link OtmmSession} to current tenant for the specified user.
   * If the user login is not existed or you have already a valid logged in session to this
   * user, the existing one is returned if it is still have valid logged in state.
   * Otherwise you will get always a new logged in session to the target tenant.
   * Please note that each method calls is synchronized concerning a target tenant and the
   * callers thread is blocked until the login mechanism is terminated; which includes
   * SSO/Basic-Auth and any other intermediate steps to retrieve the {@link OtmmSession}.
   * The synchronization is needed to avoid that more than one login process for the same tenant is
   * running in parallel.
   *
   * @param username the login user name or <code>null/empty</code> if the default admin-user is chosen.
   * @return the {@link OtmmSession}.
   *
   * @throws SecurityException if an issue occurs on the login mechanism
   */
  OtmmSession login(String username);

  /**
   * This method performs logout out from tenant for the specified {@link com.weldero.hybris.otmmconnector.facade.OtmmSession}.
   * Please note that each method calls is synchronized concerning a target tenant thus the
   * callers thread is blocked until the logout process is terminated.
   * The <code>SecurityException</code> is not thrown if an issue occurs during the logout mechanism.
   *
   * @param otmmSession the {@link OtmmSession} information as in/out parameter.
   */
  void logout(OtmmSession otmmSession);

  /**
   * Return the signed URL according with the security settings.
   *
   * @param url
   *          to sign
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return signed URL
   */
  public URL signUrl(final URL url, final OtmmSession otmmSession);

  /**
   * Check job status via OTMM version independent resource access.
   *
   * @param jobId       job id for which the status is being requested
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return "complete, pending, running, failed, completeerrors" as status or
   *         null if check fails
   *
   * @see #getOtmmJobStatusEx(String, OtmmSession)
   */
  String checkJobStatus(String jobId, final OtmmSession otmmSession);

  /**
   * Check job status via OTMM version independent resource access and return overall status
   * and status of each job item.
   *
   * @param jobId       job id for which the status is being requested
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   *
   * @return <code>Map&lt;status,message&gt;</code>, descriptive status returned by
   *         OTMM convert API or a blank message if there is on message; contains the
   *         overall status and message of job <i>jobid</i> and, where available,
   *         the status and message of each job item.
   */
  Map<String, String> getOtmmJobStatusEx(String jobId, final OtmmSession otmmSession);

  /**
   * Exports assets with given transformation to target type.<br/>
   * See {@link ExportRequestDTO} and {@link OTAssetExportOptionsVO} for comments
   *
   *
   * @param request
   *          the export request
   * @param options source dependent transformation options
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return export job id
   */
  String exportAssetWithTransformation(ExportRequestDTO request, OTAssetExportOptionsVO options, final OtmmSession otmmSession);

  /**
   * Import of the specified asset content including the metadata.
   * <p>
   * This is a link to the media by which the original media content will be
   * replaced. If the OTMM is configured for CloudLinks then it is a WebUrl,
   * otherwise it is a full filesystem path where the importer has r/w access.
   * </p>
   *
   * @param mediaContentUrl
   *          The url or file system path of the media which should be imported
   *          to OTMM.
   * @param mediaContentStream
   *          The content of the media which should be imported to OTMM.
   * @param folderId
   *          The parentfolder of the media content. An existingy OTMM AssetId;
   *          Import the media content to this folder.
   * @param propertyPreset
   *          The property preset applied to the import.
   * @param metadata
   *          list of individual metadata fields for the imported asset
   * @param tabularMetadata
   *          list of tabular metadata groups for the imported asset
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return jobId A string containing a req to the job which performing the
   *         import.
   */
  String importAsset(String mediaContentUrl, InputStream mediaContentStream, String folderId,
      PropertyPresetsResponseDTO.PropertyPreset propertyPreset, List<AssetMetadataElement> metadata,
      List<AssetMetadataTabularGroup> tabularMetadata, final OtmmSession otmmSession);

  /**
   * Get info about assets imported via a job/
   *
   * @param jobId
   *          a job id
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return imported asset info list <code>null</code> if the job is not
   *         finished or does not exist or if OTMM does not support this API.
   */
  List<OTAssetVO> retrieveAssetsFromJob(String jobId, final OtmmSession otmmSession);

  /**
   * Get metadata of an asset.
   *
   * @param assetId
   *          The Asset id.
   * @param fieldname
   *          The name of the requested field.
   * @param grouping
   *          this is optional, if set then all field in this group will be
   *          returned
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   *
   * @return <code>fieldname/value</code> list
   */
  Map<String, Object> getAssetMetadata(String assetId, String fieldname, String grouping, final OtmmSession otmmSession);

  /**
   * Update metadata of an asset.
   *
   * @param assetId
   *          Asset to which the metadata should be applied
   * @param metadata
   *          metadata info which has to be updated
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return <code>true</code> if the update has done successfully.
   *
   * @deprecated Use {@link #updateMetadataFieldValue(String, List, List, List, OtmmSession)} instead.
   */
  @Deprecated
  boolean updateMetadataFieldValue(String assetId, List<RIAMetadataElement> metadata, final OtmmSession otmmSession);

  /**
   * Updates metadata of an asset.
   *
   * @param assetId
   *          Asset to which the metadata should be applied
   * @param metadata
   *          list of individual metadata fields which have to be updated (if any)
   * @param tabularMetadata
   *          list of tabular metadata fields which have to be updated (if any)
   * @param removeDefinitions
   *          list of tabular metadata rows which have to be deleted (if any)
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return <code>true</code> if the update has done successfully.
   */
  boolean updateMetadataFieldValue(final String assetId, final List<AssetMetadataElement> metadata, final List<AssetMetadataTabularFieldGroup> tabularMetadata, final List<RemoveDefinition> removeDefinitions, final OtmmSession otmmSession);

  /**
   * This holder contains all information about the OTMM Convert (CSM) Property Presets
   * which were configured by OTMM admin.
   * Usually this method returns a <code>non-empty preset list</code>,
   * if no information are provided by OTMM instance an empty one is provided and the property presets
   * are disabled.
   *
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return the property presets holder either non-empty or empty
   */
  PropertyPresetsResponseDTO retrievePropertyPresets(final OtmmSession otmmSession);

  /**
   * Retrieving asset information based on their ids.
   *
   * @param assetIDs
   *          IDs of the assets which should be retrieved.
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return the info of the available assets.
   */
  List<OTAssetVO> retrieveAssets(List<String> assetIDs, final OtmmSession otmmSession);

  /**
   * Retrieves all root folders.
   * There is a security like so only allows for the root folder to be retrieved.
   * If you have a securityfilter, then you cannot see root folders for example
   *
   * @param otmmSession
   *          that will be taken as the user authentication
   * @return the list of folders
   */
  List<OTFolderVO> retrieveRootFolders(final OtmmSession otmmSession);

  /**
   * Retrieving folder information.<br/>
   *
   * @param parentId
   *          Parent Folder from which the child-folder information is requested or null.<br/>
   * @param startIndex
   *          First folder offset.
   * @param pageSize
   *          Max amount of child-folders displayed.
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return available folder info in range [startIndex..(startIndex+pageSize)]
   */
  List<OTFolderVO> retrieveFolders(final String parentId, final int startIndex, final int pageSize, final OtmmSession otmmSession);

  /**
   * Retrieving asset information based on an Folder Id.<br/>
   *
   * @param categoryId
   *          Assets from this folder should be retrieved.
   * @param startIndex
   *          First asset offset.
   * @param pageSize
   *          Max amount of assets which will be retrieved.
   * @param includeSubfolder
   *          Switch between recursive search or not
   * @param filterCondition
   *          Simple filter query, e.g. "Grossbritannien"
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return available assets in the folder in the range [startIndex..(startIndex+pageSize)]
   */
  List<OTAssetVO> retrieveAssets(final String categoryId, final int startIndex, final int pageSize, final boolean includeSubfolder, final Optional<FilterCondition> filterCondition, final OtmmSession otmmSession);

  /**
   * Fulltext search on asset metadata.
   *
   * @param keyword
   *          String or lucene query syntax, e.g. +countryName:"Grossbritannien"
   * @param sortField
   *          Field name from the asset type to order on.<br>
   *          <code>NULL</code> or empty means default sorting
   * @param startIndex
   *          First asset offset.
   * @param pageSize
   *          Max amount of assets which will be retrieved.
   * @param includeSubfolder
   *          Switch between recursive search or not
   * @param filterCondition
   *          Simple filter query, e.g. "Grossbritannien"
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return available assets in range [startIndex..(startIndex+pageSize)]
   */
  KeywordSearchResponseDTO searchAssets(final String keyword, final String sortField, final int startIndex, final int pageSize, final boolean includeSubfolder, final Optional<FilterCondition> filterCondition, final OtmmSession otmmSession);

  /**
   * Get content types.<br/>
   *
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return definition of preferred content types used to store metadata.
   */
  List<OTContentTypeVO> retrieveContentTypes(final OtmmSession otmmSession);

  /**
   * Retrieves an asset´s thumbnail.<br/>
   *
   * @param assetId  The Asset-id of which the thumbnail should be retrieved.
   * @param otmmSession
   *          the OtmmSession looked up before for founding user.
   * @return InputStream for response <code>null</code> if the retrieval was not successful.
   */
  public InputStream retrieveThumbnail(String assetId, OtmmSession otmmSession);
}
