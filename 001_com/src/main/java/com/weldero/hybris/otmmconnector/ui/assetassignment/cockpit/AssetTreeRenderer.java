/*
 * Renders each folder node of the asset tree as a row with a single cell showing the folder name.
 * The folder object is stored on the tree item so it can be read back from the item later.
 * Rendering errors are passed to the exception handler together with the controller instead of
 * being propagated.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

public class AssetTreeRenderer implements TreeitemRenderer
{


	private final IExceptionHandler exceptionHandler;
	private final IAssetAssignmentController assetAssignmentController;

	public AssetTreeRenderer(final IExceptionHandler exceptionHandler,
			final IAssetAssignmentController assetAssignmentController)
	{
		this.exceptionHandler = exceptionHandler;
		this.assetAssignmentController = assetAssignmentController;
	}

	@Override
	public void render(final Treeitem item, final Object data, final int index) throws Exception
	{
		try
		{
			final AssetFolderData aData = (AssetFolderData) data;
			// Storing the folder as the item value lets code holding only the Treeitem get back to
			// its AssetFolderData.
			item.setValue(aData);

			// Reuses a row already attached to the item, and creates and attaches one only when
			// none exists. A reused row's old cells are removed before the new cell is appended.
			Treerow tr = item.getTreerow();

			if (tr == null)
			{
				tr = new Treerow();
				item.appendChild(tr);
			}
			else
			{
				tr.getChildren().clear();
			}

			tr.setSclass("ot-z-tree-row");

			final Treecell tc = new Treecell(aData.getFolderName());
			// The nowrap style keeps long folder names on one line instead of wrapping inside the
			// cell.
			tc.setStyle("white-space: nowrap;");

			tr.appendChild(tc);
		}
		catch (final Exception e)
		{
			// Although the method declares Exception, anything thrown while rendering is caught
			// here, so the tree sees the render as completed.
			exceptionHandler.handleException(null, e, assetAssignmentController);
		}
	}
}
