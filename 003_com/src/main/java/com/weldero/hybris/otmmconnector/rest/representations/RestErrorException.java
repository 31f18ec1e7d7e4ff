/*
 * Unchecked exception that carries a RestError together with the HTTP status to report.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

public class RestErrorException extends RuntimeException
{

    private RestError error;
    private int httpStatus;

    public RestErrorException(final String message, final String errorCode, final int httpStatus)
    {
        // Note the argument order: RestError takes the code first, then the message.
        this(new RestError(errorCode, message), httpStatus);
    }

    public RestErrorException(final RestError error, final int httpStatus)
    {
        // Reads error.getMessage() before storing anything, so a null error throws
        // NullPointerException.
        super(error.getMessage());
        this.error = error;
        this.httpStatus = httpStatus;
    }

    public RestError getRestError()
    {
        return error;
    }

    public int getHttpStatus()
    {
        return httpStatus;
    }

}
