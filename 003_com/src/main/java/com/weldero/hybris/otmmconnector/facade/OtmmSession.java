package com.weldero.hybris.otmmconnector.facade;

import com.weldero.hybris.otmmconnector.rest.services.RestSecurityContext;

/**
 * Offers a holder for the current OTMM session state.
 * 
 */
public interface OtmmSession {

  RestSecurityContext getRestSecurityContext();

  String getOnBehalfOfUserId();

  Status getStatus();
  
  void setStatus(Status status);
  
  /**
   * Code relying on ordinal() breaks if these constants are reordered.
   */
  public enum Status {
    EMPTY,
    MULTIPLE_JOBS_IN_PROGRESS,
    JOB_IN_PROGRESS, MARKED_FOR_LOGOUT
  }

}
