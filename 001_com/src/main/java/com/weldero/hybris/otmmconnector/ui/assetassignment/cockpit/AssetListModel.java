/*
 * Lazily loaded ZK list model over asset list data. When an index is requested, it keeps asking
 * the controller to load more OTMM assets until that index is available. If a load makes no
 * progress, it shrinks the reported size. All accessors tolerate null list data and then behave as
 * an empty list.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.util.Collections;
import java.util.List;

import org.zkoss.zul.AbstractListModel;

public class AssetListModel extends AbstractListModel {
	private final IAssetAssignmentUiSettings settings;
	private final IExceptionHandler exceptionHandler;
	private final IAssetAssignmentController controller;
	private final IAssetLoadParameter assetLoadParameter;

	private final AssetListData assetListData;

	public AssetListModel(final AssetListData assetListData, final IAssetAssignmentController controller, final IAssetLoadParameter defaultParameter, final IAssetAssignmentUiSettings settings, final IExceptionHandler exceptionHandler) {
		this.assetListData = assetListData;
		this.controller = controller;
		this.settings = settings;
		this.assetLoadParameter = defaultParameter;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public AssetData getElementAt(int index) {
		if (assetListData != null) {
			try {
				// Stops as soon as the index is loaded or lies beyond the current size; shrinking
				// the size below the index also ends the loop.
				while (!assetListData.hasAssetBeenLoaded(index) && index < getSize()) {
					final int before = assetListData.getMaximumIndexOfAlreadyLoadedAsset();
					controller.loadOtmmAssets(assetLoadParameter, assetListData);
					final int after = assetListData.getMaximumIndexOfAlreadyLoadedAsset();
					// Example: size 50, highest loaded index 29, request for index 40. If loading
					// adds nothing, the total becomes 30 and event type 2 (interval removed)
					// covers indices 30 to 49.
					if (before == after) {
						// nothing more could be loaded: shrink the list to what is available
						final int oldSize = getSize();
						assetListData.setTotalAmountOfAssets(after+1);
						fireEvent(2, after+1, oldSize-1);
					}
				}
			} catch (final Exception e) {
				// Load failures are reported with the controller, and the method still falls
				// through to return whatever is stored at the index.
				exceptionHandler.handleException(null, e, true, controller);
			}
			return assetListData.getAssetAt(index);
		}
		return null;
	}

	public int getIndexOfAsset(final AssetData asset) {
		return assetListData != null ? assetListData.getIndexOfAsset(asset) : -1;
	}

	public List<AssetData> getSelectedAssets() {
		return assetListData != null ? assetListData.getSelectedAssets() : Collections.emptyList();
	}

	@Override
	public int getSize() {
		return assetListData != null ? assetListData.getTotalAmountOfAssets() : 0;
	}

	public IAssetLoadParameter getAssetLoadParameter() {
		return this.assetLoadParameter;
	}
}
