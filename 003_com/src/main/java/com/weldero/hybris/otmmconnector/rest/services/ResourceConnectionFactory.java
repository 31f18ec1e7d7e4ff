/*
 * Creates the resource clients: a sessions client, a generic client for an arbitrary path, and a
 * typed client chosen by its interface and by the implementation class to build.
 */
package com.weldero.hybris.otmmconnector.rest.services;

import com.weldero.hybris.otmmconnector.rest.resources.OtmmGenericResource;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmResource;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.impl.OtmmResourceImpl;

public interface ResourceConnectionFactory {

	Sessions getOtmmSessionsResource();

	OtmmGenericResource getOtmmGenericResource(final String resourcePath);

	<T extends OtmmResource, U extends OtmmResourceImpl> T getOtmmResource(Class<T> resourceType, Class<U> rsrcImplType);

}
