package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

/**
 * Converter between a string and the dialogData object used internally in this UI.
 */
public interface IAssetAssignmentDialogDataConverter
{
	/**
	 * The string written here must be readable again by convertToAssetAssignmentDialogData.
	 */
	public String convertToString(AssetAssignmentDialogData dialogData);

	/**
	 * The input is a string that convertToString produced.
	 */
	public AssetAssignmentDialogData convertToAssetAssignmentDialogData(String stringValue);
}
