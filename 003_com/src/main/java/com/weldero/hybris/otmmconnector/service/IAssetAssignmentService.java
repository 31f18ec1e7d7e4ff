package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.util.concurrent.Future;

/**
 * Service for retrieving and assigning OTMM assets.
 */
public interface IAssetAssignmentService {
    /**
     * Synchronously performs the asset assignment with the given asset information and parameters.
     *
     * @param assetVO              The asset information.
     * @param assignmentParameters The assignment parameters.
     * @param otmmSession          OTMM session for the user.
     * @return AssetAssignmentResponse wrapped in a Future
     */
    Future<AssetAssignmentResponse> performSynchronousAssetAssignment(final OTAssetVO assetVO, final AssignmentInfo assignmentParameters,
                                                                      OtmmSession otmmSession);

    /**
     * <p>
     * Synchronously performs the asset assignment with the given asset information and parameters.
     * For using this method, the user must have previously established an OTMM Session on OTMM Server.
     * </p>
     *
     * @param assetVO              The asset information.
     * @param assignmentParameters The assignment parameters.
     * @param sessionId            ID of the pre-existing OTMM Session.
     * @return AssetAssignmentResponse wrapped in a Future
     */
    Future<AssetAssignmentResponse> performSynchronousAssetAssignment(final OTAssetVO assetVO, final AssignmentInfo assignmentParameters,
                                                                      String sessionId);

    /**
     * Synchronously performs the asset upload and assignment.
     *
     * @param uploadData  contains the uploading information
     * @param otmmSession OTMM session for the user.
     * @return AssetAssignmentResponse wrapped in a Future
     */
    Future<AssetAssignmentResponse> performSynchronousUploadAndAssignAsset(final UploadAndAssignData uploadData, final OtmmSession otmmSession);

    /**
     * Synchronously performs the asset upload and assignment.
     *
     * @param uploadData contains the uploading information
     * @param sessionId  ID of the pre-existing OTMM Session.
     * @return AssetAssignmentResponse wrapped in a Future
     */
    Future<AssetAssignmentResponse> performSynchronousUploadAndAssignAsset(final UploadAndAssignData uploadData, final String sessionId);
}
