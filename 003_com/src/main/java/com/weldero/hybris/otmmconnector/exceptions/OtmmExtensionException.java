/*
 * Application exception that adds nothing to its base: both constructors pass the key, the
 * optional cause and the arguments straight through.
 */
package com.weldero.hybris.otmmconnector.exceptions;

public class OtmmExtensionException extends OtmmApplicationException {

    private static final long serialVersionUID = -6430601821153367910L;

    public OtmmExtensionException(IErrorMsgKey errorKey, Object... args) {
        super(errorKey, args);
    }

    public OtmmExtensionException(IErrorMsgKey errorKey, Throwable cause, Object... args) {
        super(errorKey, cause, args);
    }

}
