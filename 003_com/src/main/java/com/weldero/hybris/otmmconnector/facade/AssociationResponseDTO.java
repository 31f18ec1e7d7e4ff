package com.weldero.hybris.otmmconnector.facade;

/**
 * Response reporting the asset model id and attribute id, plus the inherited status.
 */
public class AssociationResponseDTO extends AbstractResponseDTO {

	private String _assetModelId;
	private String _attributeId;

	/**
	 * @return the assetModelId
	 */
	public String getAssetModelId() {
		return _assetModelId;
	}

	/**
	 * @param assetModelId the assetModelId to set
	 */
	public void setAssetModelId(String assetModelId) {
		this._assetModelId = assetModelId;
	}

	/**
	 * @return the attributeId
	 */
	public String getAttributeId() {
		return _attributeId;
	}

	/**
	 * @param attributeId the attributeId to set
	 */
	public void setAttributeId(String attributeId) {
		this._attributeId = attributeId;
	}
}
