/*
 * Entry point callers use to obtain security contexts and the client for each server resource, so
 * they never build the clients themselves.
 */
package com.weldero.hybris.otmmconnector.rest.services;

import com.weldero.hybris.otmmconnector.rest.resources.Assets;
import com.weldero.hybris.otmmconnector.rest.resources.Folders;
import com.weldero.hybris.otmmconnector.rest.resources.ImportTemplates;
import com.weldero.hybris.otmmconnector.rest.resources.Jobs;
import com.weldero.hybris.otmmconnector.rest.resources.LookupDomains;
import com.weldero.hybris.otmmconnector.rest.resources.OtmmGenericResource;
import com.weldero.hybris.otmmconnector.rest.resources.Renditions;
import com.weldero.hybris.otmmconnector.rest.resources.Search;
import com.weldero.hybris.otmmconnector.rest.resources.SecurityPolicies;
import com.weldero.hybris.otmmconnector.rest.resources.Sessions;
import com.weldero.hybris.otmmconnector.rest.resources.Transformers;

public interface OtmmRestServices {

	/**
	 * Gives a context for a named user; the shown implementation falls back to the configured
	 * login for a null or empty id.
	 */
	RestSecurityContext getRestSecurityContext(final String userId);

	/**
	 * Gives the shared context of the technical login made at startup.
	 */
	RestSecurityContext getRestSecurityContext();

	/**
	 * Builds a client for any resource path without a typed getter.
	 */
	OtmmGenericResource getGenericResource(final String resourcePath);

	Assets getAssetsResource();

	Folders getFoldersResource();

	ImportTemplates getPropertyTemplatesResource();

	Jobs getJobsResource();

	SecurityPolicies getSecurityPoliciesResource();

	Sessions getSessionsResource();

	Transformers getTransformersResource();

	Renditions getRenditionsResource();

	Search getSearchResource();

	LookupDomains getLookupDomainsResource();

}
