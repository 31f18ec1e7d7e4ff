/*
 * Holds the result of triggering an export job: the inherited response data, the job id, and a
 * flag telling whether the job was skipped.
 */
package com.weldero.hybris.otmmconnector.facade;

/**
 * Response DTO to an Export Job triggering
 *
 */
public class ExportResponseDTO extends AbstractResponseDTO {

  private String _jobId;
  
  private boolean isSkipped;

  public ExportResponseDTO() {
    super();
    
    // Skipped is false by default, so a caller must set it explicitly.
    this.isSkipped = false;
  }

  public String getJobId() {
    return _jobId;
  }

  public void setJobId(final String jobId) {
    _jobId = jobId;
  }

  
  public boolean isSkipped() {
    return isSkipped;
  }

  
  public void setSkipped(final boolean isSkipped) {
    this.isSkipped = isSkipped;
  }
}
