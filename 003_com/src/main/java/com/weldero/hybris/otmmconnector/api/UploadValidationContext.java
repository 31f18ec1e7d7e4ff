/*
 * Gives a validator the upload data and a factory for the result it must return.
 */
package com.weldero.hybris.otmmconnector.api;

public interface UploadValidationContext extends RuntimeContext {
    UploadAndAssignData getUploadAndAssignData();
    UploadValidationResult createValidationResult(final boolean valid, final String validationError);
}
