/*
 * Reports the outcome of an upload-and-assign run held in an UploadAndAssignError. The general
 * error becomes the cause, the number of asset-specific errors becomes the only message argument,
 * and getMessageOnly appends one entry per asset error. Since getMessage goes through
 * getMessageOnly, the log-id prefix is added once, to the whole combined text.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;

import java.util.Map;

public class UploadAndAssignErrorsException
        extends OtmmApplicationException {

    private UploadAndAssignError uploadAndAssignError;

    public UploadAndAssignErrorsException(
            UploadAndAssignError uploadAndAssignError) {

        // Because the general error is the cause, the log id follows it when it is a connector
        // exception; a null uploadAndAssignError throws here.
        super(ErrorKey.UploadAndAssignError,
                uploadAndAssignError.getGeneralError(),
                uploadAndAssignError.getAssetSpecificErrors().size());

        this.uploadAndAssignError = uploadAndAssignError;
    }

    public UploadAndAssignError getUploadAndAssignError() {
        return uploadAndAssignError;
    }

    @Override
    public String getMessageOnly() {

        StringBuilder msg = new StringBuilder();

        msg.append(super.getMessageOnly());

        // Example: base text "2 errors" with entries a1→X and a2→Y gives "2 errors | a1: X. | a2:
        // Y."; the entries follow the map's iteration order.
        for (Map.Entry<String, Throwable> entry : this.uploadAndAssignError
                .getAssetSpecificErrors().entrySet()) {

            msg.append(" | ");
            msg.append(entry.getKey());
            msg.append(": ");

            // Connector exceptions contribute their text without their own log-id prefix; any
            // other throwable uses getMessage, so a null value would throw here.
            if (entry.getValue() instanceof OtmmRuntimeException) {
                msg.append(
                        ((OtmmRuntimeException) entry.getValue()).getMessageOnly());
            } else {
                msg.append(entry.getValue().getMessage());
            }

            msg.append(".");
        }

        return msg.toString();
    }
}
