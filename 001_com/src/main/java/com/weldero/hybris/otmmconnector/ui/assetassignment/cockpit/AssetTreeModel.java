/*
 * Supplies a ZK tree with folder nodes whose children are fetched on demand. Before reading a
 * folder's children, each count or child lookup asks the controller to load them. Any failure is
 * reported to the exception handler, and an empty result is returned instead of throwing.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import org.zkoss.zul.AbstractTreeModel;

public class AssetTreeModel extends AbstractTreeModel
{

	private IAssetAssignmentController controller;

	private final IExceptionHandler exceptionHandler;

	public AssetTreeModel(final AssetFolderData root, final IAssetAssignmentController controller,
			final IExceptionHandler exceptionHandler)
	{
		super(root);
		this.controller = controller;
		this.exceptionHandler = exceptionHandler;
	}

	@Override
	public AssetFolderData getRoot()
	{
		return (AssetFolderData) super.getRoot();
	}

	/**
	 * Because every node reports itself as a non-leaf, the tree draws an expand toggle even on
	 * folders whose children have not been loaded yet. A folder that turns out to be empty simply
	 * expands to nothing.
	 */
	@Override
	public boolean isLeaf(final Object node)
	{
		//here we always send false, to give the expanding-treeitems in the treebox.
		return false;
	}

	@Override
	public Object getChild(final Object parent, final int index)
	{
		try
		{
			final AssetFolderData assetFolderData = (AssetFolderData) parent;
			// The controller is asked to fill in this folder's children before the list is read,
			// so the index refers to the loaded children.
			controller.lazyChildrenLoad(assetFolderData);
			return assetFolderData.getChildren().get(index);
		}
		catch (final Exception e)
		{
			// The error goes to the handler with the controller as context. Returning null keeps
			// the tree from rendering a broken node.
			exceptionHandler.handleException(null, e, controller);
			//only to be sure nothing displayed
			return null;
		}
	}

	@Override
	public int getChildCount(final Object parent)
	{
		try
		{
			final AssetFolderData assetFolderData = (AssetFolderData) parent;
			// The same load-before-read step as getChild, so the count reported to the tree
			// matches the children getChild will return.
			controller.lazyChildrenLoad(assetFolderData);
			return assetFolderData.getChildren().size();
		}
		catch (final Exception e)
		{
			exceptionHandler.handleException(null, e, controller);
			//only to be sure, nothing displayed
			return 0;
		}
	}

}
