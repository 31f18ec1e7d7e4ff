/*
 * Application exception for an operation that ran out of time; it only forwards the key, the
 * optional cause and the arguments to its base.
 */
package com.weldero.hybris.otmmconnector.exceptions;

public class OtmmTimeoutException extends OtmmApplicationException {

    private static final long serialVersionUID = -1602632272867878426L;

    public OtmmTimeoutException(final IErrorMsgKey errorKey,
            final Throwable cause, final Object... args) {
        super(errorKey, cause, args);
    }

    public OtmmTimeoutException(final IErrorMsgKey errorKey,
            final Object... args) {
        super(errorKey, args);
    }
}
