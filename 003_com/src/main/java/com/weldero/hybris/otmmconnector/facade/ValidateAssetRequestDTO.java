/*
 * Wraps the upload-and-assign data to be checked before an asset upload, and prints it inside
 * braces through its own toString.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;

public class ValidateAssetRequestDTO extends AbstractRequestDTO {

  /**
   * Null until set; toString then prints "uploadAndAssignData=null".
   */
  private UploadAndAssignData _uploadAndAssignData;

  public ValidateAssetRequestDTO() {
    super();
  }

  public UploadAndAssignData getUploadAndAssignData() {
    return _uploadAndAssignData;
  }

  public void setUploadAndAssignData(final UploadAndAssignData uploadAndAssignData) {
    _uploadAndAssignData = uploadAndAssignData;
  }

  @Override
  public String toString() {
    final StringBuilder buffer = new StringBuilder("ValidateAssetRequestDTO{");
    buffer.append("uploadAndAssignData=").append(getUploadAndAssignData());
    buffer.append("}"); // end outer markup
    return buffer.toString();
  }
}
