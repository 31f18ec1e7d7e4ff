/*
 * Callback told of either success or failure, both through the same StatusContext type.
 */
package com.weldero.hybris.otmmconnector.api;

public interface StatusHandler {
    void failed(StatusContext context);

    void success(StatusContext context);
}
