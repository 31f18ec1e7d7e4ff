/*
 * Gathers what an asset upload needs: a name, a target folder id, the content stream, an optional
 * property preset and two metadata lists. The lists are created empty in the constructor and have
 * getters but no setters, so callers add entries to the returned lists in place. toString prints
 * every field except the stream, and prints the preset as its id and profile name, or as null.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.api.AssetMetadataElement;
import com.weldero.hybris.otmmconnector.api.AssetMetadataTabularGroup;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Request DTO to import an asset into OTMM. Takes care of asset name,
 * various metadata and the actual content to upload.
 * 
 *
 */
public class ImportRequestDTO extends AbstractRequestDTO {
	private String                          _assetName;
	private String                          _otmmFolderId;
	/**
	 * The stream is held as given; nothing here opens, reads or closes it.
	 */
	private InputStream                     _assetInputStream;
	private PropertyPresetsResponseDTO.PropertyPreset _propertyPreset;
	private List<AssetMetadataElement>      _fields;
	private List<AssetMetadataTabularGroup> _tabularGroups;
	
	/**
	 * Both lists start empty and are never reassigned, so callers can add entries without a null
	 * check.
	 */
	public ImportRequestDTO() {
		_fields = new ArrayList<AssetMetadataElement>();
		_tabularGroups = new ArrayList<AssetMetadataTabularGroup>();
	}

	public String getAssetName() {
		return _assetName;
	}

	
	public void setAssetName(final String assetName) {
		_assetName = assetName;
	}
	
	public InputStream getAssetInputStream() {
		return _assetInputStream;
	}
	
	
	public void setAssetInputStream(final InputStream is) {
		_assetInputStream = is;
	}


	public String getOtmmFolderId() {
		return _otmmFolderId;
	}

	
	public void setOtmmFolderId(final String id) {
		_otmmFolderId = id;
	}


	public PropertyPresetsResponseDTO.PropertyPreset getPropertyPreset() {
		return _propertyPreset;
	}

	
	public void setPropertyPreset(final PropertyPresetsResponseDTO.PropertyPreset pp) {
		_propertyPreset = pp;
	}


	public List<AssetMetadataElement> getFields() {
		return _fields;
	}


	public List<AssetMetadataTabularGroup> getTabularGroups() {
		return _tabularGroups;
	}
	
	
	@Override
  public String toString() {
	  final StringBuilder buffer = new StringBuilder();
	  buffer.append("ImportRequestDTO{");
	  buffer.append("assetName=").append(getAssetName()).append("; otmmFolderId=").append(getOtmmFolderId());
	  // The preset is null until set, so it is checked before its id and profile name are read.
	  if (_propertyPreset != null) {
	    buffer.append("; property preset={").append(_propertyPreset.getId()).append(",").append(_propertyPreset.getProfileName()).append("}");
	  } else {
	    buffer.append("; property preset=null");
	  }
	  // Each list prints through its own toString inside the brackets, so an empty list shows as
	  // "[[]]".
	  buffer.append("; fields=[").append(getFields()).append("]");
	  buffer.append("; tabularGroups=[").append(getTabularGroups()).append("]");
	  buffer.append("}"); // end outer markup
	  return buffer.toString();
  }
}
