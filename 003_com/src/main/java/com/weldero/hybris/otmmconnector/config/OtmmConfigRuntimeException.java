/*
 * Configuration error carrying an error key and message arguments, optionally with a cause; both
 * constructors pass everything to OtmmApplicationException unchanged.
 */
package com.weldero.hybris.otmmconnector.config;

import com.weldero.hybris.otmmconnector.exceptions.IErrorMsgKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

public class OtmmConfigRuntimeException extends OtmmApplicationException {

    private static final long serialVersionUID = 4244120449156006608L;

    public OtmmConfigRuntimeException(IErrorMsgKey errorKey, Throwable cause, Object... args) {
        super(errorKey, cause, args);
    }

    public OtmmConfigRuntimeException(IErrorMsgKey errorKey, Object... args) {
        super(errorKey, args);
    }

}
