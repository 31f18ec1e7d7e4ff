package com.weldero.hybris.otmmconnector.service;

import java.util.List;

/**
 * The result of a multi-upload.
 */
public class MultiUploadResult {

  /** List containing all the results of every single upload performed inside the multi-upload. */
  private List<UploadResult> uploadResults;

  /**
   * Reference to the results collection.
   *
   * @param uploadResults collection of the results
   */
  public MultiUploadResult(final List<UploadResult> uploadResults) {
    // The list is kept by reference, so later changes by the caller show up here. Null is
    // accepted, and toString then prints "null".
    this.uploadResults = uploadResults;
  }

  /**
   * @return the reference to the results collection
   */
  public List<UploadResult> getUploadResults() {
    return uploadResults;
  }

  @Override
  public String toString() {
    return new StringBuilder().append("MultiUploadResult{uploadResults=")
            .append(uploadResults)
            .append('}')
            .toString();
  }
}
