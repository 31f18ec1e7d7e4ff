/*
 * Stand-in for the commerce platform (stubs/platform): a piece of work run in a local view of the session.
 */
package de.hybris.platform.servicelayer.session;

/**
 * Work run by SessionService.executeInLocalView; override execute or executeWithoutResult.
 */
public abstract class SessionExecutionBody
{
	public Object execute()
	{
		executeWithoutResult();
		return null;
	}

	public void executeWithoutResult()
	{
		// override execute or this
	}
}
