package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.session;

import javax.servlet.http.HttpSession;

/**
 * Helper class to handle sessions used by cockpit. It keeps track of http sessions registered for an OTMM logout until
 * they are destroyed.
 *
 */
public interface IOtmmSessionHandler {

	/**
	 * Register the OTMM session for automatic logout if the http session is destroyed.
	 *
	 * @param httpSession The session to register.
	 */
	void registerForAutomaticOtmmLogout(HttpSession httpSession);
}
