/*
 * Starts the hybris platform in standalone mode under the master tenant and opens a Jalo session
 * for the current thread. It prints the session ID, the user and the application info, then shuts
 * the platform down.
 */
package com.weldero.hybris.otmmconnector.ui;

import de.hybris.platform.core.Registry;
import de.hybris.platform.jalo.JaloSession;
import de.hybris.platform.util.RedeployUtilities;
import de.hybris.platform.util.Utilities;

public class ZenvarexStandalone {

	public static void main(final String[] args) {
		new ZenvarexStandalone().run();
	}

	public void run() {
		// Standalone mode and the master tenant must be active before any session can be obtained.
		Registry.activateStandaloneMode();
		Registry.activateMasterTenant(); // -> master tenant for standalone initialized
		final JaloSession jaloSession = JaloSession.getCurrentSession(); // creating session for this thread
		System.out.println("Session ID: " + jaloSession.getSessionID());
		System.out.println("User: " + jaloSession.getUser());

		Utilities.printAppInfo();

		RedeployUtilities.shutdown();
	}
}
