package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import org.zkoss.zul.Treecell;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.TreeitemRenderer;
import org.zkoss.zul.Treerow;

/**
 * Renders an asset folder as a tree row showing the folder name.
 */
public class AssetTreeRenderer implements TreeitemRenderer<AssetFolderData> {

	private final IExceptionHandler exceptionHandler;
	/**
	 * Stays null until setAssetAssignmentController is called; the exception handler then receives
	 * null.
	 */
	private IAssetAssignmentController assetAssignmentController;

	public AssetTreeRenderer(final IExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}

	public void setAssetAssignmentController(final IAssetAssignmentController assetAssignmentController) {
		this.assetAssignmentController = assetAssignmentController;
	}

	@Override
	public void render(final Treeitem treeitem, final AssetFolderData assetFolderData, final int i) throws Exception {
		try {
			treeitem.setValue(assetFolderData);

			// Reuses an existing row so the item never gets two rows. Its old cells are removed
			// before the new cell is appended.
			Treerow treerow = treeitem.getTreerow();
			if (treerow == null) {
				treerow = new Treerow();
				treeitem.appendChild(treerow);
			} else {
				treerow.getChildren().clear();
			}

			final Treecell treecell = new Treecell(assetFolderData.getFolderName());
			treecell.setSclass("ot-treecell");

			treerow.appendChild(treecell);
		} catch (final Exception e) {
			// Exceptions go to the handler and are not rethrown, even though the method declares
			// them.
			exceptionHandler.handleException(null, e, assetAssignmentController);
		}
	}
}
