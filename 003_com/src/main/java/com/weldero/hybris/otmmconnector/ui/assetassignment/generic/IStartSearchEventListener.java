package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

/**
 * Registered through addStartSearchEventListener; the method receives the text to search for.
 */
public interface IStartSearchEventListener
{
	/**
	 * This listener reacts on events that indicate a start of the asset search.
	 */
	void onStartSearchEvent(final String searchString);
}
