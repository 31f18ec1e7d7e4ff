/*
 * Validates an upload and may update its asset, returning a result built by the context.
 */
package com.weldero.hybris.otmmconnector.api;

public interface UploadValidationHandler {
    UploadValidationResult validateAndUpdateAsset(UploadValidationContext context);
}
