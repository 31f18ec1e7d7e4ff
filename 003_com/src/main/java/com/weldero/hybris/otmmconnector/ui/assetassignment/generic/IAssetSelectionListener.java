/*
 * Reports one asset and its new selected flag, registered via addAssetSelectionListener.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;

public interface IAssetSelectionListener
{
	public void assetSelectionChanged(AssetData assetData, boolean selected );
}
