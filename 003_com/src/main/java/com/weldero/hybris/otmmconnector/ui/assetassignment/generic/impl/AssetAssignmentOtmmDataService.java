/*
 * Loads OTMM folders and assets for the asset assignment UI through riaService and writes the
 * results into the given AssetFolderData and AssetListData objects. Subfolders and first asset
 * pages are loaded lazily, once per folder, and later pages are appended through loadOtmmAssets,
 * which dispatches on the parameter type. Paging uses the list's nextAfterParam as offset and
 * advances it by the configured batch size per call. Requests repeat until a batch is filled or
 * the offset reaches the total. The three setters must be called before any other method, because
 * every load path dereferences these fields.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.eldanex.container.Container;
import com.weldero.hybris.otmmconnector.api.filter.FilterCondition;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OTFolderVO;
import com.weldero.hybris.otmmconnector.facade.AdditionalQueryFilter;
import com.weldero.hybris.otmmconnector.facade.KeywordSearchResponseDTO;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.service.OtmmRiaService2;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentOtmmDataService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

@SuppressWarnings("nls")
public class AssetAssignmentOtmmDataService implements IAssetAssignmentOtmmDataService {

  private final static Log LOG = LogFactory.getLog(AssetAssignmentOtmmDataService.class);

  // injected spring dependencies
  private IAssetAssignmentUiSettings settings;

  private IUiHelperService uiHelperService;

  private OtmmRiaService2 riaService;

  @Required
  public void setSettings(IAssetAssignmentUiSettings settings) {
    this.settings = settings;
  }

  @Required
  public void setUiHelperService(IUiHelperService uiHelperService) {
    this.uiHelperService = uiHelperService;
  }

  @Required
  public void setRiaService(OtmmRiaService2 riaService) {
    this.riaService = riaService;
  }

  @Override
  public void lazyChildFoldersLoad(AssetFolderData folder, OtmmSession otmmSession) throws Exception {
    // A folder's subfolders are fetched once; later calls do nothing, which also keeps
    // loadSubFolders from throwing.
    if (!folder.haveChildrenBeenLoaded()) {
      this.loadSubFolders(folder, otmmSession);
    }
  }

  @Override
  public void lazyAssetsLoad(AssetFolderData folder, List<String> contentTypes, OtmmSession otmmSession) throws Exception {
    // A null asset list means never loaded; an empty list means already loaded with no results.
    if (folder.getAssets() == null) {
      this.loadAssetsOfFirstPage(folder, contentTypes, otmmSession);
    }
  }

  @Override
  public void loadOtmmAssets(IAssetLoadParameter assetLoadParameter, AssetListData assetListData, List<String> contentTypes, OtmmSession otmmSession) throws Exception {
    // Browsing appends to the folder's own asset list and ignores assetListData; searching appends
    // to assetListData. Any other parameter type loads nothing.
    if (assetLoadParameter instanceof AssetLoadParamForBrowse) {
      this.loadAssetsOfFolder(((AssetLoadParamForBrowse) assetLoadParameter).getAssetFolder(), contentTypes, otmmSession);
    } else if (assetLoadParameter instanceof AssetLoadParamForSearch) {
      final AssetLoadParamForSearch param = ((AssetLoadParamForSearch) assetLoadParameter);
      this.searchOtmmAsset(param.getSearchString(),
          param.getFolder().getFolderAssetId(),
          assetListData, contentTypes, otmmSession);
    }
  }

  @Override
  public AssetListData searchOtmmAssetFirstTime(String searchString, String folderId, List<String> contentTypes, OtmmSession otmmSession) throws Exception {

    // Example with batch 50 and page size 20: the first request asks for offsets 0 to 49; if it
    // returns 10 of a reported 100, the follow-up search starts at offset 50.
    final int numberOfAssetsToLoadWithOneWsCall = this.settings.getNumberOfAssetsToLoadWithOneWsCall();

    final Optional<FilterCondition> filterCondition = AdditionalQueryFilter.createOptionalFilterCondition(contentTypes);
    final KeywordSearchResponseDTO keywordSearchResponseDTO = this.riaService.searchAssets(searchString, folderId, 0,
        numberOfAssetsToLoadWithOneWsCall, this.settings
        .isThumbnailProtected(), filterCondition, otmmSession);
    final List<OTAssetVO> assetVOs = keywordSearchResponseDTO.getResponseAssetVOs();

    final AssetListData assetListData = new AssetListData(keywordSearchResponseDTO.getTotalResultCount());

    assetListData.addAssets(this.createAssetDataList(assetVOs));
    // The next offset is the batch size even if fewer assets came back, so offsets are never
    // requested twice.
    assetListData.setNextAfterParam(numberOfAssetsToLoadWithOneWsCall);

    // If the search result (from afterParam=0) has less results than the
    // desired page size, try to load some more data
    if (assetVOs.size() < this.settings.getAssetListboxPageSize()) {
      this.searchOtmmAsset(searchString, folderId, assetListData, contentTypes, otmmSession);
    }

    // If still less results than desired page size, we assume that we
    // have loaded all results from OTMM
    if (assetListData.getNumberOfAlreadyLoadedAssets() < this.settings.getAssetListboxPageSize()) {
      // The server's total is replaced by the loaded count, which stops later paging because
      // nextAfterParam is already at or past it.
      assetListData.setTotalAmountOfAssets(assetListData.getNumberOfAlreadyLoadedAssets());
    }
    return assetListData;
  }

  @Override
  public FolderData getFolderData(final String folderId, final OtmmSession otmmSession) {
    FolderData folderData = null;

    // a valid folder found?
    if (folderId != null && !folderId.isEmpty()) {
      // fetch the name and asset count of the folder

      final Map<String, Object> ret = this.riaService.getAssetMetadata(folderId, "full", "slim", otmmSession);

      if ("200".equals(ret.get("HTTP_STATUS"))) {
        final Object obj = ret.get("ASSET");
        if (obj instanceof Container) {
          final Container container = (Container) obj;
          if ((container.getName() != null) && !container.getName().isEmpty()
              && (container.getContainerChildCounts() != null)) {
            folderData = new FolderData();
            folderData.name = container.getName();
            folderData.assetCount = container.getContainerChildCounts().getAssetCount();
          }
        }
      }
    }
    return folderData;
  }

  /**
   * Appends one batch of search results to assetListData. Example with batch 50, next 50, total
   * 120: the request at 50 returns 30, next becomes 100; 30 < 50 and 100 < 120, so the request at
   * 100 runs and next becomes 150; the loop ends. With next at or past total, no request runs and
   * an empty list is added.
   */
  private void searchOtmmAsset(String searchString, String folderId, AssetListData assetListData, List<String> contentTypes, OtmmSession otmmSession)
      throws Exception {
    final int numberOfAssetsToLoadWithOneCall = this.settings.getNumberOfAssetsToLoadWithOneWsCall();
    // The total is read once at entry, so changes to it during the loop do not affect the stop
    // condition.
    final int totalAmountOfAssets = assetListData.getTotalAmountOfAssets();
    final List<OTAssetVO> responseAssets = new ArrayList<>();

    while ((responseAssets.size() < numberOfAssetsToLoadWithOneCall)
        && (assetListData.getNextAfterParam() < totalAmountOfAssets)) {
      this.executeSearchRequest(searchString,
          folderId,
          numberOfAssetsToLoadWithOneCall,
          assetListData.getNextAfterParam(),
          responseAssets,
          contentTypes,
          otmmSession);
      // Advances by the batch size, not by the number returned, so short responses do not shift
      // later offsets.
      assetListData.setNextAfterParam(assetListData.getNextAfterParam() + numberOfAssetsToLoadWithOneCall);
    }
    assetListData.addAssets(this.createAssetDataList(responseAssets));
  }

  private List<AssetData> createAssetDataList(Collection<OTAssetVO> assetVOs) {
    final ArrayList<AssetData> ret = new ArrayList<>(assetVOs.size());
    for (final OTAssetVO assetVO : assetVOs) {
      // Each asset gets an inspector URL built from its id; the third argument is always null
      // here.
      ret.add(new AssetData(assetVO, this.uiHelperService.createOtmmAssetInspectorUrl(assetVO
          .getAssetId()), null));
    }
    return ret;
  }

  private void executeSearchRequest(String searchString, String folderId, int limit, int after, List<OTAssetVO> responseAssets,
      List<String> contentTypes, OtmmSession otmmSession) throws Exception {
    final Optional<FilterCondition> filterCondition = AdditionalQueryFilter.createOptionalFilterCondition(contentTypes);
    final List<OTAssetVO> assetVOs = this.riaService.searchAssets(searchString,
        folderId,
        after,
        limit,
        this.settings
        .isThumbnailProtected(),
        filterCondition, otmmSession).getResponseAssetVOs();
    responseAssets.addAll(assetVOs);
  }

  /**
   * Callers go through lazyChildFoldersLoad, since a second load throws instead of reloading.
   */
  private void loadSubFolders(AssetFolderData parentFolder, OtmmSession otmmSession) throws Exception {
    if (parentFolder.haveChildrenBeenLoaded()) {
      throw new IllegalArgumentException("Subfolders already have been loaded.");
    }

    // Load the subfolders of the folder, or if the folder has no id,
    // the root folders
    List<OTFolderVO> folderList;
    if ((parentFolder.getFolderAssetId() != null) && !parentFolder.getFolderAssetId().isEmpty()) {
      folderList = this.riaService.retrieveFolders(parentFolder.getFolderAssetId(), 0, 0, otmmSession);
    } else {
      // A folder without an id stands for the top level, so the top folders are listed instead.
      folderList = this.riaService.retrieveRootFolders(otmmSession);
    }
    final ArrayList<AssetFolderData> childFolders = new ArrayList<AssetFolderData>();

    for (final OTFolderVO folder : folderList) {
      childFolders.add(new AssetFolderData(folder.getDisplayName(), folder.getId(), null,
          folder.isOtmmRoot(), folder.getAssetCount()));
    }

    parentFolder.setChildren(childFolders);
  }

  private void loadAssetsOfFirstPage(AssetFolderData parentFolder, List<String> contentTypes, OtmmSession otmmSession) throws Exception {
    if (parentFolder.getAssets() != null) {
      throw new IllegalArgumentException("Param 'parentFolder' should not have assets at this time.");
    }
    if ((parentFolder.getFolderAssetId() != null) && !parentFolder.getFolderAssetId().isEmpty()) {
      // fetch assets only for the selected folder
      parentFolder.setAssets(new AssetListData(parentFolder.getAssetCount()));
      this.loadAssetsOfFolder(parentFolder, contentTypes, otmmSession);
    } else {
      // if the folder has no id then it has to be the root folder
      // => there are no assets in the root folder
      parentFolder.setAssets(new AssetListData(0L));
    }
  }

  private void loadAssetsOfFolder(AssetFolderData parentFolder, List<String> contentTypes, OtmmSession otmmSession) throws Exception {

    // Subfolders must be loaded before assets, so lazyChildFoldersLoad has to run before
    // lazyAssetsLoad on the same folder.
    if (!parentFolder.haveChildrenBeenLoaded()) {
      throw new IllegalArgumentException("Subfolders should have been loaded.");
    }
    final AssetListData assets = parentFolder.getAssets();
    if (assets == null) {
      throw new IllegalArgumentException("Param 'parentFolder' should contain an asset list (At least an empty asset list).");
    }
    final int numberOfAssetsToLoadWithOneCall = this.settings.getNumberOfAssetsToLoadWithOneWsCall();
    final int totalAmountOfAssets = assets.getTotalAmountOfAssets();
    final List<OTAssetVO> responseAssets = new ArrayList<>();

    final Optional<FilterCondition> filterCondition = AdditionalQueryFilter.createOptionalFilterCondition(contentTypes);
    while ((responseAssets.size() < numberOfAssetsToLoadWithOneCall)
        && (assets.getNextAfterParam() < totalAmountOfAssets)) {
      // The parent id can be null for a top folder when no root folder is configured, and that
      // null is passed on to retrieveAssets.
      responseAssets.addAll(this.riaService.retrieveAssets(this.createParentIdForBrowseRequest(parentFolder),
          assets.getNextAfterParam(),
          numberOfAssetsToLoadWithOneCall,
          this.settings.isThumbnailProtected(),
          filterCondition, otmmSession));
      assets.setNextAfterParam(assets.getNextAfterParam() + numberOfAssetsToLoadWithOneCall);
    }

    assets.addAssets(this.createAssetDataList(responseAssets));
  }

  private String createParentIdForBrowseRequest(AssetFolderData parentFolder) {
    String parentId = null;
    // A folder without a parent counts as the top folder, whatever its id.
    final boolean isRootFolder = (parentFolder.getParent() == null);
    if (!isRootFolder) {
      parentId = parentFolder.getFolderAssetId();
    } else {
      final String configuredRootFolder = this.settings.getRootFolder();
      // A missing, empty or case-insensitive "null" setting all leave the parent id null.
      if ((configuredRootFolder != null) && !configuredRootFolder.isEmpty() && !configuredRootFolder.equalsIgnoreCase("null")) {
        parentId = configuredRootFolder;
      }
    }
    return parentId;
  }
}
