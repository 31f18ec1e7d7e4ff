/*
 * Declares one login step that a provider runs for a given security context.
 */
package com.weldero.hybris.otmmconnector.rest.services;

public interface LoginProvider {

	void login(final RestSecurityContext secCtx);
}
