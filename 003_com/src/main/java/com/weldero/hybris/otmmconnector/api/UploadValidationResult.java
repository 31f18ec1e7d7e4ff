/*
 * Validation outcome: a valid flag and the error text.
 */
package com.weldero.hybris.otmmconnector.api;

public interface UploadValidationResult {
    boolean isValid();

    String getValidationError();
}
