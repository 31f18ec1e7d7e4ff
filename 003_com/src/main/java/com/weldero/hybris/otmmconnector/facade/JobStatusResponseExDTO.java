/*
 * Extends the job status response with a map of string details, which toString prints after the
 * result and status.
 */
package com.weldero.hybris.otmmconnector.facade;

import java.util.Map;

/**
 * Response DTO with the status of a job. (extended version)
 * 
 */
public class JobStatusResponseExDTO extends JobStatusResponseDTO {
  /**
   * The map is stored by reference as given and is null until set; toString then prints
   * "details=null".
   */
  private Map<String, String> _details;

  public JobStatusResponseExDTO() {
    super();
  }

  public Map<String, String> getDetails() {
    return _details;
  }

  public void setDetails(final Map<String, String> details) {
    _details = details;
  }
  
  @Override
  public String toString() {
    final StringBuilder buffer = new StringBuilder("JobStatusResponseExDTO [");
    buffer.append("result=").append(getResult());
    buffer.append(", status=").append(getStatus());
    buffer.append("; details=").append(getDetails());
    buffer.append("]");
    return buffer.toString();
  }
}
