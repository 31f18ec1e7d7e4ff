/*
 * Passes the completion outcome of an action (success, an error, or a move to the background) on
 * to every registered done-action listener. Listeners are kept in an ArrayList in the order they
 * were added. Each of the three notification methods walks that list and calls the matching method
 * on each listener. An exception from one listener is logged at error level and does not stop the
 * remaining listeners from being notified. Trace messages mark the entry and exit of each
 * notification.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListenerList;

import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Implementation of the listener list.
 * 
 */
public class DoneActionEventListenerList implements IDoneActionEventListenerList {
    /**
     * Logger.
     */
    private static final Log LOG =
            LogFactory.getLog(DoneActionEventListenerList.class);

    /**
     * The list of event listeners.
     */
    private final ArrayList<IDoneActionEventListener> eventListeners =
            new ArrayList<IDoneActionEventListener>();

    @Override
    public void addDoneActionEventListener(
            final IDoneActionEventListener eventListener) {
        // There is no check for null or duplicates. A listener added twice is notified twice. A
        // null entry throws inside the loop, where the exception is caught and logged.
        this.eventListeners.add(eventListener);
    }

    @Override
    public void finishedSuccessfully() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("finishedSuccessfully(): ENTER");
        }
        for (IDoneActionEventListener eventListener : eventListeners) {
            // Catching per listener keeps one failing listener from skipping the rest or passing
            // the exception to the caller.
            try {
                eventListener.finishedSuccessfully();
            } catch (Exception e) {
                LOG.error("finishedSuccessfully(): ", e);
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("finishedSuccessfully(): LEAVE");
        }
    }

    @Override
    public void finishedWithError(
            final UploadAndAssignError uploadAndAssignError) {
        if (LOG.isTraceEnabled()) {
            LOG.trace("finishedWithError(): ENTER uploadAndAssignError=" + uploadAndAssignError);
        }
        for (IDoneActionEventListener eventListener : eventListeners) {
            try {
                // Each listener receives the same error object unchanged.
                eventListener.finishedWithError(uploadAndAssignError);
            } catch (Exception e) {
                LOG.error("finishedWithError(): ", e);
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("finishedWithError(): LEAVE");
        }
    }

    @Override
    public void sendToBackground() {
        if (LOG.isTraceEnabled()) {
            LOG.trace("sendToBackground(): ENTER");
        }
        for (IDoneActionEventListener eventListener : eventListeners) {
            // Failures are isolated per listener here in the same way as in the other
            // notifications.
            try {
                eventListener.sendToBackground();
            } catch (Exception e) {
                LOG.error("sendToBackground(): ", e);
            }
        }
        if (LOG.isTraceEnabled()) {
            LOG.trace("sendToBackground(): LEAVE");
        }
    }

}
