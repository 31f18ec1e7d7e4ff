/*
 * Wraps a property preset, rejecting null, for the upload-template list; sorting and toString both
 * use the preset's profile name.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.facade.PropertyPresetsResponseDTO.PropertyPreset;

/**
 * Represents a POJO containing the needed information about the Upload Template available at OpenText.
 */
public class UploadTemplateData implements Comparable<UploadTemplateData> {
  
  private final PropertyPreset propertyPreset;

  public UploadTemplateData(final PropertyPreset propertyPreset) {
    super();
    
    if (propertyPreset == null) {
      throw new IllegalArgumentException("Parameter 'propertyPreset' is null.");
    }
    
    this.propertyPreset = propertyPreset;
  }

  public PropertyPreset getPropertyPreset() {
    return propertyPreset;
  }
  
  @Override
  public int compareTo(final UploadTemplateData o) {
    // Orders by profile name, so two wrappers with equal names compare as 0 while equals, not
    // overridden, still tells them apart.
    return propertyPreset.getProfileName().compareTo(o.propertyPreset.getProfileName());
  }
  
  @Override
  public String toString() {
    return propertyPreset.getProfileName();
  }
}
