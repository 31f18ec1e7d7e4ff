/*
 * A ZK tree model of asset folders, rooted at the folder passed to the constructor. getChild and
 * getChildCount first ask the controller to lazily load a folder's children, then read them from
 * the folder data. If loading fails, the exception goes to the handler with the controller, and
 * the methods return null or 0. Child indexes and paths come from the folder data itself.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import org.zkoss.zul.AbstractTreeModel;

/**
 * Tree model of the asset folders; children are loaded lazily through the controller.
 */
public class AssetTreeModel extends AbstractTreeModel<AssetFolderData> {

	private IAssetAssignmentController controller;

	private final IExceptionHandler exceptionHandler;

	public AssetTreeModel(final AssetFolderData assetFolderData, final IAssetAssignmentController assetAssignmentController,
						  final IExceptionHandler exceptionHandler) {
		super(assetFolderData);
		this.controller = assetAssignmentController;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public boolean isLeaf(final AssetFolderData assetFolderData) {
		// A folder counts as a leaf only once its children have been loaded and found empty, so an
		// unloaded folder still shows as expandable.
		if (assetFolderData.haveChildrenBeenLoaded() && assetFolderData.getChildren().isEmpty()){
			return true;
		} else {
			return false;
		}
	}

	@Override
	public AssetFolderData getChild(final AssetFolderData parent, final int i) {
		try {
			controller.lazyChildrenLoad(parent);
			return parent.getChildren().get(i);
		} catch (final Exception e) {
			exceptionHandler.handleException(null, e, controller);
		}
		return null;
	}

	@Override
	public int getChildCount(final AssetFolderData assetFolderData) {
		try {
			controller.lazyChildrenLoad(assetFolderData);
			return assetFolderData.getChildren().size();
		} catch (final Exception e) {
			exceptionHandler.handleException(null, e, controller);
		}

		return 0;
	}

	@Override
	public int getIndexOfChild(final AssetFolderData mom, final AssetFolderData child) {
		// The parent is compared by identity; a child of any other folder gives -1.
		return mom == child.getParent() ? child.getMyIndex() : -1;
	}

	@Override
	public int[] getPath(final AssetFolderData child) {
		return child.getIndexPathStartingFromRoot();
	}
}
