/*
 * Carries a job's raw status string alongside the inherited result, and turns that string into
 * state checks by matching fixed status values. The failure check combines the inherited result
 * with the error check. toString, hashCode and equals all work from the same two values, result
 * and status.
 */
package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.enums.StatusEnum;

/**
 * Response DTO with the status of a job.
 * 
 */
public class JobStatusResponseDTO extends AbstractResponseDTO {

  private String _status;  
  
  public JobStatusResponseDTO() {
    super();
  }

  public String getStatus() {
    return _status;
  }

  public void setStatus(final String status) {
    _status = status;
  }
  
  /**
   * True when the inherited result is FAILURE or the status is an error status, so a "FAILED"
   * status counts even if the result was never set to FAILURE.
   */
  public boolean isFailure() {
    return (StatusEnum.FAILURE.equals(getResult()) || isError());
  }
  
  public boolean isCompleted() {
    return "COMPLETED".equals(_status);
  }
  
  public boolean isActive() {
    return ("ACTIVE".equals(_status) || "INPROGRESS".equals(_status));
  }
  
  public boolean isError() {
    // "COMPLETED_WITH_STATUS" counts as an error here, while isCompleted matches only the exact
    // string "COMPLETED", so the two checks never both return true.
    return ("ERROR".equals(_status) || "FAILED".equals(_status) || "COMPLETED_WITH_STATUS".equals(_status));
  }
  
  @Override
  public String toString() {
    final StringBuilder buffer = new StringBuilder("JobStatusResponseDTO [");
    buffer.append("result=").append(getResult());
    buffer.append(", status=").append(getStatus());
    buffer.append("]");
    return buffer.toString();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((getResult() == null) ? 0 : getResult().hashCode());
    result = prime * result + ((_status == null) ? 0 : _status.hashCode());
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final JobStatusResponseDTO other = (JobStatusResponseDTO) obj;
    if (getResult() != other.getResult()) {
      return false;
    }
    if (_status == null) {
      if (other._status != null) {
        return false;
      }
    } else if (!_status.equals(other._status)) {
      return false;
    }
    return true;
  }

}
