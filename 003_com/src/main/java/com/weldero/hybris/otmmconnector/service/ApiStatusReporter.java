package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.api.ErrorCode;
import com.weldero.hybris.otmmconnector.api.Phase;
import com.weldero.hybris.otmmconnector.impl.api.ContextInfo;

import java.util.Map;

/**
 * Interface for real time OTMM-Connector API call status reporting.
 * It is responsible for reporting/tracking the execution of a method.
 */

public interface ApiStatusReporter {
  /**
   * Mark the API method as failed.
   *
   * @param message     The error message.
   * @param error       The underlying cause of failure (may be null).
   * @param errorCode   The error-code.
   * @param phase       The execution phase of the requested asset operation.
   * @param contextInfo contains information about who and where to persist failure
   */
  void failed(final String message, final Throwable error, final ErrorCode errorCode, final Phase phase, final ContextInfo contextInfo);
  /**
   * Mark the API method as failed.
   *
   * @param message     The error message.
   * @param error       The underlying cause of failure (may be null).
   * @param errorCode   The error-code.
   * @param phase       The execution phase of the requested asset operation.
   * @param contextInfo contains information about who and where to persist failure
   * @param parameters  additional parameters which may be provided with error
   */
  void failed(final String message, final Throwable error, final ErrorCode errorCode, final Phase phase, final ContextInfo contextInfo, Map<String, String> parameters);

  /**
   * Mark the API method as successful.
   *
   * @param phase       The execution phase of the requested asset operation.
   * @param contextInfo contains information about who and where to persist the status
   */
  void success(final Phase phase, final ContextInfo contextInfo);
}
