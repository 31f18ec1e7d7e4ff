package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.util.Collections;
import java.util.List;

import org.zkoss.zul.AbstractListModel;
import org.zkoss.zul.event.ListDataEvent;

/**
 * backing model for the asset list box in the asset assignment
 */
public class AssetListModel extends AbstractListModel<AssetData> {


    private final IAssetAssignmentUiSettings settings;
    private final IExceptionHandler exceptionHandler;
    private final IAssetAssignmentController controller;
    private final IAssetLoadParameter assetLoadParameter;
    private final AssetListData assetListData;


    /**
     * assetListData may be null. The model then reports size 0, returns null for every index and
     * an empty selection.
     */
    public AssetListModel(AssetListData assetListData,
                          IAssetAssignmentController controller,
                          IAssetLoadParameter assetLoadParameter,
                          IAssetAssignmentUiSettings settings,
                          IExceptionHandler exceptionHandler) {
        this.assetListData = assetListData;
        this.controller = controller;
        this.settings = settings;
        this.assetLoadParameter = assetLoadParameter;
        this.exceptionHandler = exceptionHandler;
    }


    @Override
    public AssetData getElementAt(int index) {
        if (assetListData != null) {
            // load assets until asset with index "index" has been loaded
            // the loading needs to be done because if the user clicked on "last row" then we need to load the last few assets
            // before we render the row
            try {
                // The loop stops once the row is loaded, or once the index falls outside the size,
                // which shrinks when a load brings nothing new.
                while (!assetListData.hasAssetBeenLoaded(index) && index < getSize()) {
                    int before = assetListData.getMaximumIndexOfAlreadyLoadedAsset();
                    controller.loadOtmmAssets(assetLoadParameter, assetListData);
                    int after = assetListData.getMaximumIndexOfAlreadyLoadedAsset();
                    // when loading more assets leads to more loaded assets then 
                    // continue the while loop and load more assets but if no
                    // more assets have been loaded then we reached the end
                    // of the OTMM result and we can stop
                    if (before == after) {

                        // inform the render about the new size or else the user will not see
                        // the last few entries when scrolling down
                        int oldSize = getSize();
                        // Shrinks the list to what was actually delivered. For example, a total of
                        // 100 with index 79 as the last loaded asset becomes 80, and rows 80 to
                        // 99 are reported as removed.
                        assetListData.setTotalAmountOfAssets(after + 1);
                        fireEvent(ListDataEvent.INTERVAL_REMOVED, after + 1, oldSize - 1);
                    }
                }

            } catch (Exception e) {
                // A failed load ends the loop. The error goes to the handler, and the row is still
                // read from whatever was loaded.
                exceptionHandler.handleException(null, e, true, controller);
            }

            return assetListData.getAssetAt(index);
        }
        return null;

    }

    @Override
    public int getSize() {
        // The total can drop below the first reported value when the result set runs out early.
        return assetListData != null ? assetListData.getTotalAmountOfAssets() : 0;
    }


    public IAssetLoadParameter getAssetLoadParameter() {
        return assetLoadParameter;
    }

    public List<AssetData> getSelectedAssets() {
        return assetListData != null ? assetListData.getSelectedAssets() : Collections.emptyList();

    }
}
