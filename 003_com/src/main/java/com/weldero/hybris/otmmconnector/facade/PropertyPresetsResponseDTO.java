package com.weldero.hybris.otmmconnector.facade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Response DTO with export meta-data Property Profile names that can be
 * retrieved from the OTMM connector API and are used to trigger export of
 * assets (along with their Property Profile) or upload of them.
 */
public class PropertyPresetsResponseDTO extends AbstractResponseDTO {

  /**
   * Inner class to keep presets as pairs
   * 
   */
  public static class PropertyPreset {

    private String _id;
    private String _profileName;

    /**
     * Fields are fixed after construction, and with no equals override, presets compare by
     * identity.
     */
    public PropertyPreset(final String id, final String profileName) {
      _id = id;
      _profileName = profileName;
    }

    public String getId() {
      return _id;
    }

    public String getProfileName() {
      return _profileName;
    }

    public String toString() {
      final StringBuilder buffer = new StringBuilder();
      buffer.append("{id=").append(_id);
      buffer.append(", profileName=").append(_profileName).append("}");
      return buffer.toString();
    }
  }

  private List<PropertyPreset> _properties;

  public PropertyPresetsResponseDTO() {
    super();
    _properties = new ArrayList<PropertyPreset>();
  }

  /**
   * Returns the live list as a Collection, so presets are added through it.
   */
  public Collection<PropertyPreset> getPresets() {
    return _properties;
  }

  public String toString() {
    final StringBuilder buffer = new StringBuilder();

    // Presets are joined with no separator, e.g. PropertyPresets=[{id=1, profileName=A}{id=2,
    // profileName=B}]. Empty gives PropertyPresets=[].
    buffer.append("PropertyPresets=[");
    if (!_properties.isEmpty()) {
      for (final PropertyPreset pp : _properties) {
        buffer.append(pp);
      }
    }
    buffer.append("]");

    return buffer.toString();
  }
}
