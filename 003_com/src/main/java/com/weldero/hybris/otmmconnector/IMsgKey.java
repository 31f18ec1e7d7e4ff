/*
 * Message key contract: a properties lookup key and a default message built from parameters.
 */
package com.weldero.hybris.otmmconnector;

public interface IMsgKey {
    String getPropertiesKey();

    String getDefaultMessage(Object... param);
}
