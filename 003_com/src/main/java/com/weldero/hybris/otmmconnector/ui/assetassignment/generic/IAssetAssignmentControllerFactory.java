package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

/**
 * Factory for the {@link IAssetAssignmentController}.
 */
public interface IAssetAssignmentControllerFactory
{
	/**
	 * Creates a new {@link IAssetAssignmentController} and initializes it with the provided {@link IAssetAssignmentInitParam}.
	 */
	public IAssetAssignmentController createAndInitializeAssetAssignmentController(IAssetAssignmentInitParam param) throws Exception;
}
