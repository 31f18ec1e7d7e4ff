/*
 * Extension hook that receives an AssignmentContext. It returns nothing, so any effect has to go
 * through objects reached from the context.
 */
package com.weldero.hybris.otmmconnector.api;

public interface AssignmentHandler {
    void postProcessMedia(AssignmentContext context);
}
