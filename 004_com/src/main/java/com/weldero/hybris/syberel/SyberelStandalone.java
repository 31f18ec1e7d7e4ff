package com.weldero.hybris.syberel;

import de.hybris.platform.core.Registry;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.util.RedeployUtilities;
import de.hybris.platform.util.Utilities;

/**
 * This is the <b>Standalone</b> Class that starts the platform in standalone mode, prints the current session
 * information and shuts the platform down again.
 *
 */
public class SyberelStandalone
{
	public static void main(final String[] args)
	{
		new SyberelStandalone().run();
	}


	/**
	 * Activates the master tenant in standalone mode, prints session and application info and shuts down.
	 */
	public void run()
	{
		// Standalone mode is activated before the master tenant. Both must be active before
		// JaloSession.getCurrentSession is called below, or there is no tenant to serve the
		// session.
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();

		final JaloSession jaloSession = JaloSession.getCurrentSession();
		System.out.println("Session ID: " + jaloSession.getSessionID());
		System.out.println("User: " + jaloSession.getUser());
		Utilities.printAppInfo();

		RedeployUtilities.shutdown();
	}
}
