/*
 * Extends the message-key contract with an error code for each key.
 */
package com.weldero.hybris.otmmconnector.exceptions;

import com.weldero.hybris.otmmconnector.IMsgKey;

public interface IErrorMsgKey extends IMsgKey {

    public String getErrorCode();

}
