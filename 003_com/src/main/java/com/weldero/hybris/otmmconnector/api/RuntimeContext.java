/*
 * Base context that gives the id of the user on whose behalf the call runs.
 */
package com.weldero.hybris.otmmconnector.api;

public interface RuntimeContext {
    String getOnBehalfOfUserId();
}
