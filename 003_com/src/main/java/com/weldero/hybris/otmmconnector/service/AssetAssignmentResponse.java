/*
 * Holds the outcome of one asset assignment: a status, a description and an optional exception,
 * where recording an exception also marks the outcome as failed.
 */
package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;

/* Response container for asset assignment. */
public class AssetAssignmentResponse {
  /**
   * A new response reports success, COMPLETED with an empty description, until a setter changes
   * it.
   */
  private Status _status = Status.COMPLETED;
  private String _description = "";
  private OtmmRuntimeException _exception;

  public enum Status {
    COMPLETED, ERROR
  }

  public Status getStatus() {
    return _status;
  }

  public void setStatus(final Status status) {
    this._status = status;
  }

  public String getDescription() {
    return _description;
  }

  public void setDescription(final String description) {
    this._description = description;
  }

  public OtmmRuntimeException getException() {
    return _exception;
  }

  public void setException(final OtmmRuntimeException exception) {
    // A null argument is ignored and leaves exception and status untouched; a later setStatus call
    // can still replace ERROR.
    if (exception != null) {
      this._exception = exception;
      this._status = Status.ERROR;
    }
  }

  @Override
  public String toString() {
    return "AssetAssignmentResponse{" +
      "_status=" + _status +
      ", _description='" + _description + '\'' +
      ", _exception=" + _exception +
      '}';
  }
}
