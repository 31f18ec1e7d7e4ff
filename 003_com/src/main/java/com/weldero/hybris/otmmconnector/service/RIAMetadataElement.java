package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;

/* One metadata value to write to an asset: the field id and its value as text. */
public class RIAMetadataElement extends AssetMetadataElement {

  public RIAMetadataElement(final String id, final String value) {
    super(id, value);
  }
}
