/*
 * Turns the asset assignment dialog state (search string and selected folder) into a
 * JavaScript-escaped JSON string and back. Serialization walks up from the selected folder to the
 * top folder and builds a tree of private AssetFolder nodes. That tree holds only the ancestors,
 * the direct children of each ancestor and the selected folder without its children.
 * Deserialization parses the JSON with the same Jackson mapper, rebuilds AssetFolderData nodes
 * depth first and returns the folder whose id was stored as selected. Both directions log failures
 * and return fallback values instead of throwing.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.AssetAssignmentDialogData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentDialogDataConverter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.map.ObjectMapper;

public class AssetAssignmentDialogDataConverter implements IAssetAssignmentDialogDataConverter {

  private final static Log LOG = LogFactory.getLog(AssetAssignmentDialogDataConverter.class);

  private final ObjectMapper objectMapper = new ObjectMapper();

  @Override
  public String convertToString(AssetAssignmentDialogData assetAssignmentDialogData) {
    // Stays empty if any step throws, so callers get "" rather than an exception; a null selected
    // folder fails inside the try and also yields "".
    String ret = "";
    try {
      // Returns the top of the path, not the selected folder; the selected folder is found again
      // on load through the separately stored id.
      final AssetFolder root = AssetAssignmentDialogDataConverter.fillFolderPath(assetAssignmentDialogData.getSelectedFolder(), null, true);

      final StorageData storageData = new StorageData();
      storageData.setSearchString(assetAssignmentDialogData.getSearchString());
      storageData.setRootFolder(root);
      storageData.setSelectedFolderId(assetAssignmentDialogData.getSelectedFolder().getFolderAssetId());

      // Write object to String
      ret = this.objectMapper.writeValueAsString(storageData);
      // The JSON is escaped so it can sit inside a JavaScript string literal;
      // convertToAssetAssignmentDialogData undoes this before parsing, so both steps must stay
      // paired.
      ret = StringEscapeUtils.escapeJavaScript(ret);
    } catch (final Exception e) {
      AssetAssignmentDialogDataConverter.LOG.error("", e);
    }
    return ret;
  }

  /**
   * Recreates an object from the given serialized object.
   *
   * @param folderDataString
   *          from method {@link #convertToString(AssetAssignmentDialogData)}
   * @return a new object created from given string.
   */
  @Override
  public AssetAssignmentDialogData convertToAssetAssignmentDialogData(String folderDataString) {
    // If parsing or rebuilding fails, both stay null and the result carries a null search string
    // and a null folder.
    AssetFolderData ret = null;
    String searchString = null;
    try {
      folderDataString = StringEscapeUtils.unescapeJavaScript(folderDataString);

      // Read the stored data
      final StorageData storageData = this.objectMapper.readValue(folderDataString, StorageData.class);

      final AssetFolder rootFolder = storageData.getRootFolder();

      // The rebuilt top folder gets a null parent argument; its children are filled in by
      // restoreFolders.
      final AssetFolderData root = new AssetFolderData(rootFolder.getName(), rootFolder.getId(), null, rootFolder.isRoot(), rootFolder
        .getAssetCount());
      AssetAssignmentDialogDataConverter.restoreFolders(root, rootFolder);

      // The selected folder is located by id inside the rebuilt tree; the tree only holds the
      // stored path, so an id outside it cannot be found there.
      ret = root.getFolderWithId(storageData.getSelectedFolderId());
      searchString = storageData.getSearchString();
    } catch (final Exception e) {
      AssetAssignmentDialogDataConverter.LOG.error("", e);
    }
    return new AssetAssignmentDialogData(searchString, ret);
  }

  /**
   * Recursively copies each AssetFolder child into a new AssetFolderData, depth first, and
   * attaches each level's list to its parent. A folder with null or empty children gets no
   * setChildren call.
   */
  private static void restoreFolders(AssetFolderData parentFolderData, AssetFolder parentFolder) {
    if (parentFolder.getChildren() == null || parentFolder.getChildren().isEmpty()) {
      return;
    }

    final ArrayList<AssetFolderData> folderDataChilds = new ArrayList<AssetFolderData>();

    for (final AssetFolder childFolder : parentFolder.getChildren()) {
      final AssetFolderData childFolderData = new AssetFolderData(childFolder.getName(),
          childFolder.getId(),
          null,
          childFolder.isRoot(),
          childFolder.getAssetCount());
      folderDataChilds.add(childFolderData);

      AssetAssignmentDialogDataConverter.restoreFolders(childFolderData, childFolder);
    }

    parentFolderData.setChildren(folderDataChilds);
  }

  /**
   * Works from the selected folder upward, passing the node just built as callingChildFolder.
   * Example with top A, child B, selected C: C becomes C' with no children; for B, each loaded
   * child of B is copied flat, except the one whose id equals C's, which is replaced by C'; A does
   * the same with B'. A' is returned.
   */
  private static AssetFolder fillFolderPath(AssetFolderData folderData, AssetFolder callingChildFolder,
      boolean isSelectedFolder) {
    // create new AssetFolder
    final AssetFolder folder = new AssetFolder();
    folder.setId(folderData.getFolderAssetId());
    folder.setName(folderData.getFolderName());
    folder.setRoot(folderData.isOtmmRootFolder());
    folder.setAssetCount(folderData.getAssetCount());

    // we fill in also the sub-folders
    if (!isSelectedFolder && folderData.getChildren() != null) {
      for (final AssetFolderData childData : folderData.getChildren()) {
        AssetFolder child;
        // if child is the caller we add the caller (since caller contains
        // the path down to the selected folder)
        if (callingChildFolder != null
            && callingChildFolder.getId().equals(childData.getFolderAssetId())) {
          child = callingChildFolder;
        } else {
          child = new AssetFolder();
          child.setId(childData.getFolderAssetId());
          child.setName(childData.getFolderName());
          child.setRoot(childData.isOtmmRootFolder());
          child.setAssetCount(childData.getAssetCount());
        }

        folder.getChildren().add(child);
      }
    }

    // Recursion stops at the first folder without a parent, which becomes the serialized top
    // folder.
    if (folderData.getParent() != null) {
      return AssetAssignmentDialogDataConverter.fillFolderPath(folderData.getParent(), folder, false);
    }

    return folder;
  }

  /**
   * Wraps all data that we need to serialize into one object.
   */
  private static class StorageData {
    String selectedFolderId;
    AssetFolder rootFolder;

    String searchString;

    public String getSelectedFolderId() {
      return this.selectedFolderId;
    }

    public void setSelectedFolderId(String selectedFolderId) {
      this.selectedFolderId = selectedFolderId;
    }

    public AssetFolder getRootFolder() {
      return this.rootFolder;
    }

    public void setRootFolder(AssetFolder rootFolder) {
      this.rootFolder = rootFolder;
    }

    public String getSearchString() {
      return this.searchString;
    }

    public void setSearchString(String searchString) {
      this.searchString = searchString;
    }

  }

  /**
   * The children list starts empty so fillFolderPath can add to it without a null check;
   * restoreFolders still checks for null in case deserialization sets it so.
   */
  private static class AssetFolder {
    String id;
    String name;
    boolean isRoot;
    long assetCount;

    List<AssetFolder> children = new ArrayList<AssetFolder>();

    public List<AssetFolder> getChildren() {
      return this.children;
    }

    public void setChildren(List<AssetFolder> children) {
      this.children = children;
    }

    public String getId() {
      return this.id;
    }

    public void setId(String id) {
      this.id = id;
    }

    public String getName() {
      return this.name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public boolean isRoot() {
      return this.isRoot;
    }

    public void setRoot(boolean root) {
      this.isRoot = root;
    }

    public long getAssetCount() {
      return this.assetCount;
    }

    public void setAssetCount(long assetCount) {
      this.assetCount = assetCount;
    }
  }

}
