package com.weldero.hybris.otmmconnector.service;

/* One metadata value to write to an asset: the field id and its value as text. */
public class RIAMetadataElement {
  private final String _id;
  private final String _value;

  public RIAMetadataElement(final String id, final String value) {
    this._id = id;
    this._value = value;
  }

  public String getId() {
    return _id;
  }

  public String getValue() {
    return _value;
  }
}
