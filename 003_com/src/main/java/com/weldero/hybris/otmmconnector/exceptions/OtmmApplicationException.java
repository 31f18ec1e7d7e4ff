/*
 * Base for connector errors described by an error key plus message arguments. The constructor
 * builds the message text from the key's getDefaultMessage(args), then keeps the key and the
 * arguments so callers can read them back, for example to get the error code.
 */
package com.weldero.hybris.otmmconnector.exceptions;

public class OtmmApplicationException extends OtmmRuntimeException {

    private static final long serialVersionUID = -6767978138976922718L;

    private IErrorMsgKey errorKey;
    private Object[] args;

    /**
     * errorKey must not be null, because its default message is read before anything is stored.
     */
    public OtmmApplicationException(final IErrorMsgKey errorKey,
            final Throwable cause, final Object... args) {
        super(errorKey.getDefaultMessage(args), cause);
        this.errorKey = errorKey;
        this.args = args;
    }

    public OtmmApplicationException(final IErrorMsgKey errorKey,
            final Object... args) {
        super(errorKey.getDefaultMessage(args));
        this.errorKey = errorKey;
        this.args = args;
    }

    public IErrorMsgKey getErrorKey() {
        return errorKey;
    }

    /**
     * Returns the stored array itself, so changes to it show in later calls.
     */
    public Object[] getArgs() {
        return args;
    }

}
