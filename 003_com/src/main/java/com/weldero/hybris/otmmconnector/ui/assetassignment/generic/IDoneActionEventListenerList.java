package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

/**
 * This interface is used by the asset assignment controller. It callbacks the UI toolkit with results of the done action.
 */
public interface IDoneActionEventListenerList extends IDoneActionEventListener
{
	/**
	 * This is itself a listener, so one object passed to the done action stands for every listener
	 * added here.
	 */
	void addDoneActionEventListener(IDoneActionEventListener doneActionEventListener);
}
