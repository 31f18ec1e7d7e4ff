package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

import java.util.Collection;
import java.util.concurrent.Future;

/**
 * Service for performing uploading of multiple files.
 */
public interface IMultiUploadService {

  /**
   * Performs the upload of multiple files asynchronously
   *
   * @param uploadAndAssignData data for uploading one asset
   * @param uploadAssets        collection of assets which should be uploaded
   * @param session             OTMM session for the user.
   * @return a collection of uploads (containing the name of the file for which a particular upload was performed) wrapped in a Future
   */
  Future<MultiUploadResult> performMultiUpload(final UploadAndAssignData uploadAndAssignData, final Collection<UploadAsset> uploadAssets, final OtmmSession session);

  /**
   * Performs the upload of a multiple files asynchronously
   *
   * @param uploadAndAssignData data for uploading one asset
   * @param uploadAssets        collection of assets which should be uploaded
   * @param sessionId             ID of the pre-existing OTMM Session.
   * @return a collection of uploads (containing the name of the file for which a particular upload was performed) wrapped in a Future
   */
  Future<MultiUploadResult> performMultiUpload(final UploadAndAssignData uploadAndAssignData, final Collection<UploadAsset> uploadAssets, final String sessionId);
}
