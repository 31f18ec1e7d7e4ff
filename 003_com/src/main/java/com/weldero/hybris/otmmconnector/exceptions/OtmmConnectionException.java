/*
 * Application exception for a failed call to a remote address. Besides the key and the arguments,
 * it records the request URL and the HTTP status. The URL accessors pass straight through to the
 * stored UnparsedUrl.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import com.weldero.hybris.otmmconnector.util.UnparsedUrl;

import java.net.URI;

public class OtmmConnectionException extends OtmmApplicationException {

    private UnparsedUrl url;
    private int httpStatus;

    private static final long serialVersionUID = 3358136659152076215L;

    public OtmmConnectionException(final IErrorMsgKey errorKey, Throwable cause,
            UnparsedUrl url, int httpStatus, Object... args) {
        super(errorKey, cause, args);
        this.url = url;
        this.httpStatus = httpStatus;
    }

    public OtmmConnectionException(final IErrorMsgKey errorKey, UnparsedUrl url,
            int httpStatus, Object... args) {
        super(errorKey, args);
        this.url = url;
        this.httpStatus = httpStatus;
    }

    /**
     * Delegates to the stored URL, so it throws NullPointerException if the exception was built
     * with a null url; isValidUrl and getParsedUrl behave the same way.
     */
    public String getRawUrl() {

        return this.url.getRawUrl();
    }

    public boolean isValidUrl() {

        return this.url.isValidUrl();
    }

    public URI getParsedUrl() {

        return this.url.getParsedUrl();
    }

    public int getHttpStatus() {
        return httpStatus;
    }
}
