/*
 * Builds asset assignment controllers: the interface method creates a plain controller with the
 * helper method and then initializes it with the given parameters. Callers of the interface method
 * always get an initialized instance.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentControllerFactory;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentInitParam;

@SuppressWarnings("nls")
public class AssetAssignmentControllerFactory implements IAssetAssignmentControllerFactory {

  @Override
  public IAssetAssignmentController createAndInitializeAssetAssignmentController(IAssetAssignmentInitParam assetAssignmentInitParam) throws Exception {
    AssetAssignmentController assetAssignmentController = createAssetAssignmentControllerWithSpring();
    // The controller is initialized before it is returned, so callers never see one without its
    // parameters; any exception from init reaches the caller and no controller is returned.
    assetAssignmentController.init(assetAssignmentInitParam);
    return assetAssignmentController;
  }

  /**
   * Despite the method name, this constructs the controller directly with its no-argument
   * constructor and does not initialize it; callers must call init themselves.
   */
  public AssetAssignmentController createAssetAssignmentControllerWithSpring() {
    final AssetAssignmentController assetAssignmentController = new AssetAssignmentController();
    return assetAssignmentController;
  }
}
