/*
 * Starts the platform in standalone mode on the master tenant, prints the current session's ID,
 * its user and the application info to standard output, then shuts the platform down.
 */
package com.weldero.hybris.otmmconnector.backoffice;

import de.hybris.platform.core.Registry;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.util.RedeployUtilities;
import de.hybris.platform.util.Utilities;

public class GalretorStandalone
{
	public static void main(final String[] args)
	{
		new GalretorStandalone().run();
	}

	public void run()
	{
		// Activation has to come before the session lookup below, which needs an active tenant to
		// work in.
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant();

		final JaloSession jaloSession = JaloSession.getCurrentSession();
		System.out.println("Session ID: " + jaloSession.getSessionID()); //NOSONAR
		System.out.println("User: " + jaloSession.getUser()); //NOSONAR
		Utilities.printAppInfo();
		RedeployUtilities.shutdown();
	}
}
