/*
 * Application exception for a failed login: the user name is passed as the only message argument
 * to the error key and is kept for getUserName.
 */
package com.weldero.hybris.otmmconnector.exceptions;

public class OtmmAuthenticationException extends OtmmApplicationException {

    private static final long serialVersionUID = -7301806953371917973L;

    private String userName;

    public OtmmAuthenticationException(final IErrorMsgKey errorKey,
            final String userName, final Throwable cause) {
        super(errorKey, cause, userName);
        this.userName = userName;
    }

    public OtmmAuthenticationException(final IErrorMsgKey errorKey,
            final String userName) {
        super(errorKey, userName);
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }
}
