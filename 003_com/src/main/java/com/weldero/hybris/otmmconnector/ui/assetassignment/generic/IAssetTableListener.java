/*
 * Callbacks for the select-all checkbox and for moving to another page.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

public interface IAssetTableListener
{
	public void onSelectAllAssetsCheckboxChecked(boolean checked);
	public void onPaging(int pageNumber);
}
