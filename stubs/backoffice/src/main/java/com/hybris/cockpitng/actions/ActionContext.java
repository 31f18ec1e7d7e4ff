/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what an action is given.
 */
package com.hybris.cockpitng.actions;

/**
 * The data an action runs on (e.g. the type code of a list view).
 */
public class ActionContext<I>
{
	private final I data;

	public ActionContext(final I data)
	{
		this.data = data;
	}

	public I getData()
	{
		return data;
	}
}
