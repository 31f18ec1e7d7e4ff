package com.weldero.hybris.otmmconnector.facade;

/**
 * Request DTO to check the status of a Job.
 * 
 */
public class JobStatusRequestDTO extends AbstractRequestDTO {

  private String _jobId;  // OTMM assigned job id
  private boolean _isExportJob;
  
  public JobStatusRequestDTO() {
    super();
    
    // Callers checking an import job must call setIsExportJob(false).
    _isExportJob = true;  // default     
  }

  public String getJobId() {
    return _jobId;
  }

  public void setJobId(final String jobId) {
    _jobId = jobId;
  }

  public boolean isExportJob() {
    return _isExportJob;
  }

  public void setIsExportJob(final boolean isExportJob) {
    this._isExportJob = isExportJob;
  }
  

}
