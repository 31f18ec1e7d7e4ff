/*
 * Root of the connector's runtime exceptions; each instance carries a log id, which getMessage
 * puts in front of the text. The id is chosen once, in the constructor. If ExceptionUtil finds an
 * OtmmRuntimeException for the cause, that exception's id is reused, so a wrapped chain shares one
 * id; otherwise a new id is made. getMessageOnly gives the text without the prefix, and subclasses
 * override it to change the body while getMessage still adds the id.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import java.text.MessageFormat;

/**
 * Base class of application specific runtime exceptions relating to the OTMM Connector.
 */
public class OtmmRuntimeException extends RuntimeException {

    private static final long serialVersionUID = -5850270598298107532L;

    private final String logId;

    public OtmmRuntimeException(final String message, final Throwable cause) {
        super(message, cause);
        logId = createLogId(cause);
    }

    public OtmmRuntimeException(final String message) {
        super(message);
        logId = createLogId(null);
    }

    /**
     * Throwable sets the message to the cause's toString() in this constructor.
     */
    public OtmmRuntimeException(Throwable cause) {
        super(cause);
        logId = createLogId(cause);
    }

    public String getMessageOnly() {
        return super.getMessage();
    }

    public String getLogId() {
        return this.logId;
    }

    @Override
    public String getMessage() {
        String message = getMessageWithLogId(getMessageOnly());
        return message;
    }

    protected String getMessageWithLogId(final String message) {
        // Example: log id "A1" and message "Login failed" give "[A1] Login failed"; MessageFormat
        // writes a null message as "null".
        String logIdMessage = MessageFormat.format("[{0}] {1}", getLogId(),
                message);
        return logIdMessage;
    }

    private static String createLogId(final Throwable e) {
        OtmmRuntimeException otmmRuntimeException = ExceptionUtil
                .searchExceptionByType(e, OtmmRuntimeException.class);
        if (otmmRuntimeException != null) {
            return otmmRuntimeException.getLogId();
        } else {
            return ExceptionUtil.createLogId();
        }
    }

}
