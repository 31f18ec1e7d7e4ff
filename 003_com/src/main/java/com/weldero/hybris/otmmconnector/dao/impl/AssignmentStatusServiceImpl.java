/*
 * Works out which catalog version an assignment status job belongs to. Three sources are tried in
 * order: the catalog version of the job's assigned item, then the catalog id and version strings
 * stored on the job, then the configured default catalog and version. The last two sources go
 * through findCatalogVersion. That method turns a missing or ambiguous catalog version into a
 * logged OtmmApplicationException instead of returning null.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;

import de.hybris.platform.catalog.CatalogVersionService;
import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.UnknownIdentifierException;

import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Registered as a Spring component so that the catalog version service and the connector
 * configuration are field-injected.
 */
@Component
public class AssignmentStatusServiceImpl implements AssignmentStatusService
{

	private static final Log LOG = LogFactory.getLog(AssignmentStatusServiceImpl.class);

	@Autowired
	private CatalogVersionService catalogVersionService;

	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Override
	public CatalogVersionModel retrieveCatalog(final OtmmAssignmentStatusModel assignmentStatus)
	{
		// All three values are read up front, but the stored id and version matter only when the
		// item carries no catalog version of its own.
		final ItemModel item = assignmentStatus.getOtmmItem();
		final String catalogId = assignmentStatus.getOtmmCatId();
		final String catalogVersion = assignmentStatus.getOtmmCatVersion();
		CatalogVersionModel catVersion = null;
		if (ItemModelUtil.hasCatalogVersion(item))
		{
			catVersion = ItemModelUtil.getCatalogVersion(item);
			if (LOG.isDebugEnabled())
			{
				String message = MessageFormat.format("Found Catalog Version \"{0}\" in attribute of Item \"{1}\".", catVersion, item);
				LOG.debug(message);
			}
		}
		else if (StringUtils.isNotBlank(catalogId) && StringUtils.isNotBlank(catalogVersion))
		{
			// Both strings must be non-blank here; a job with a catalog id but a blank version
			// falls through to the configured default.
			catVersion = findCatalogVersion(catalogId, catalogVersion);
			if (LOG.isDebugEnabled())
			{
				String statusPK = assignmentStatus.getPk().getLongValueAsString();
				String message = MessageFormat.format("Found Catalog Version \"{0}\" by attibutes of {1} entry \"{2}\" ({3} = {4}, {5} = {6}).", 
						catVersion, 
						OtmmAssignmentStatusModel._TYPECODE, statusPK,
						OtmmAssignmentStatusModel.OTMMCATID, catalogId,
						OtmmAssignmentStatusModel.OTMMCATVERSION, catalogVersion);
				LOG.debug(message);
			}
		}
		else
		{
			// This is the fallback when neither the item nor the job supplies a catalog. The
			// configured values go through the same lookup, so a wrong default also throws.
			final String defaultCatalog = otmmConnectorConfig.getAssignmentDefaultCatalog();
			final String defaultCatalogVersion = otmmConnectorConfig.getAssignmentDefaultCatalogVersion();
			catVersion = findCatalogVersion(defaultCatalog, defaultCatalogVersion);
			if (LOG.isDebugEnabled())
			{
				String message = MessageFormat.format("Found Catalog Version \"{0}\" by using default (Catalog = {1}, Version = {2}).", 
						catVersion,
						defaultCatalog, defaultCatalogVersion);
				LOG.debug(message);
			}
		}
		return catVersion;
	}

	/**
	 * Finds a catalog for the specified parameters.
	 */
	@Override
	public CatalogVersionModel findCatalogVersion(final String catalogId, final String catalogVersion)
	{
		CatalogVersionModel version = null;
		try
		{
			version = this.catalogVersionService.getCatalogVersion(catalogId, catalogVersion);
			return version;
		}
		catch (UnknownIdentifierException e)
		{
			// A missing catalog version is logged as an error and rethrown as an application
			// exception carrying the id and version. Callers therefore get the connector's error
			// key rather than the platform exception.
			ErrorKey errorKey = ErrorKey.CatalogVersionNotFound;
			final String message = errorKey.getDefaultMessage(catalogId, catalogVersion);
			LOG.error(message, e);
			throw new OtmmApplicationException(errorKey, e, catalogId, catalogVersion);
		}
		catch (AmbiguousIdentifierException e)
		{
			// An ambiguous match is handled the same way under its own error key.
			ErrorKey errorKey = ErrorKey.CatalogVersionNotUnique;
			final String message = errorKey.getDefaultMessage(catalogId, catalogVersion);
			LOG.error(message, e);
			throw new OtmmApplicationException(errorKey, e, catalogId, catalogVersion);
		}
	}

}
