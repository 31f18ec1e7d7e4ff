package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;

/**
 * Resolves the catalog version an assignment job applies to.
 */
public interface AssignmentStatusService
{
	/**
	 * Retrieves the catalog version for an assignment status.
	 * It uses the item assigned by the job to determine the version.
	 */
	CatalogVersionModel retrieveCatalog(OtmmAssignmentStatusModel assignmentStatus);

	/**
	 * Looks up a catalog version by catalog id and version string.
	 */
	CatalogVersionModel findCatalogVersion(String catalogId, String catalogVersion);
}
