/*
 * Base for task runners over OtmmTaskModel. A subclass declares the event ids it handles and, for
 * each event, whether processing continues afterwards.
 */
package com.weldero.hybris.otmmconnector.api;

import com.weldero.hybris.otmmconnector.model.OtmmTaskModel;

import de.hybris.platform.task.TaskRunner;

import java.util.List;

public abstract class OtmmTaskRunner implements TaskRunner<OtmmTaskModel> {

    abstract public List<Integer> handledEvents();

    abstract public boolean continueAfter(int eventId);

}
