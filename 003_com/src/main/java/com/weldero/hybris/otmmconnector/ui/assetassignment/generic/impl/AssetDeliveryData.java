package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

/**
 * One asset delivery the user can choose in the assignment dialog.
 */
public class AssetDeliveryData {
  private String assetDeliveryName;
  private String displayName;
  private String name;

  public String getAssetDeliveryName() {
    return assetDeliveryName;
  }

  public void setAssetDeliveryName(final String assetDeliveryName) {
    this.assetDeliveryName = assetDeliveryName;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(final String displayName) {
    this.displayName = displayName;
  }

  public String getName() {
    return name;
  }

  public void setName(final String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return displayName;
  }
}
