/*
 * Failure categories returned by StatusContext.getErrorCode.
 */
package com.weldero.hybris.otmmconnector.api;

public enum ErrorCode {
    OtmmJobFailed,
    InvalidConfiguration,
    ValidationFailed,
    HybrisExecutionFailed,
    Timeout
}
