/*
 * Keeps a per-instance map from media container PK to the item to be assigned for it. A later put
 * for the same key replaces the earlier item, and a lookup of an unknown key returns null.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentSessionContext;

import java.util.HashMap;
import java.util.Map;

public class AssetAssignmentSessionContext implements IAssetAssignmentSessionContext {

  private final HashMap<Long, ItemToBeAssigned> mapMediaContainerPk2ItemToBeAssigned = new HashMap<>();

  @Override
  public ItemToBeAssigned getItemToBeAssignedOfMediaConatiner(Long mediaContainerPk) {
    return this.mapMediaContainerPk2ItemToBeAssigned.get(mediaContainerPk);
  }

  @Override
  public void putItemToBeAssignedOfMediaContainer(Long mediaContainerPk, ItemToBeAssigned itemToBeAssigned) {
    // A HashMap accepts a null key, so a null PK is stored and can be looked up.
    this.mapMediaContainerPk2ItemToBeAssigned.put(mediaContainerPk, itemToBeAssigned);
  }

  @Override
  public void putItemToBeAssignedOfMediaContainer(Map<Long, ItemToBeAssigned> mediaContainerPk2ItemToBeAssigned) {
    // Merges every entry, overwriting items already stored under the same PKs; a null map throws
    // NullPointerException.
    this.mapMediaContainerPk2ItemToBeAssigned.putAll(mediaContainerPk2ItemToBeAssigned);
  }

}
