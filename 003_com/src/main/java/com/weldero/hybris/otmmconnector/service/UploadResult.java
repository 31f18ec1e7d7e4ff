package com.weldero.hybris.otmmconnector.service;

/**
 * Result of an upload of single file.
 */
public class UploadResult {

  /** Result of an asset assignment, in case when the asset was successfully assigned during the multi-upload. */
  private AssetAssignmentResponse assetAssignmentResponse;

  /** Error information in case if an exception was thrown during the upload of a single file. */
  private Throwable error;

  /** Name of the uploaded file. */
  private String uploadAssetName;

  /**
   * All fields start null, and the error and the assignment response are set independently. A
   * result may carry both, one or neither, so readers must check each.
   */
  public AssetAssignmentResponse getAssetAssignmentResponse() {
    return assetAssignmentResponse;
  }

  public void setAssetAssignmentResponse(final AssetAssignmentResponse assetAssignmentResponse) {
    this.assetAssignmentResponse = assetAssignmentResponse;
  }

  public Throwable getError() {
    return error;
  }

  public void setError(final Throwable error) {
    this.error = error;
  }

  public String getUploadAssetName() {
    return uploadAssetName;
  }

  public void setUploadAssetName(final String uploadAssetName) {
    this.uploadAssetName = uploadAssetName;
  }
}
