/*
 * Persists and queries the connector's assignment status records, media and media containers
 * through the platform's model service and flexible search. saveInitialAssociation builds a new
 * assignment status from an asset value object and assignment info. atomicUpdateStatus lets a
 * worker claim one record by moving it from a waiting status to a processing status inside a
 * transaction, under an exclusive row lock unless configuration turns the lock off. The job, media
 * and purge lookups run queries built by the injected query factory; the methods that catch search
 * errors log them and return an empty list, null or false instead of throwing. deleteMediaItems
 * removes an asset's media first and then any of its containers left without media.
 */
package com.weldero.hybris.otmmconnector.dao.impl;

import com.weldero.hybris.otmmconnector.config.OtmmConfigRuntimeException;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.dao.IntgDao;
import com.weldero.hybris.otmmconnector.dao.OtmmAssetDeliveryDao;
import com.weldero.hybris.otmmconnector.dao.OtmmQueryFactory;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.facade.Resolution;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;
import com.weldero.hybris.otmmconnector.util.AttributeKeyBuilder;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.servicelayer.exceptions.AmbiguousIdentifierException;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.exceptions.ModelNotFoundException;
import de.hybris.platform.servicelayer.internal.dao.AbstractItemDao;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.SearchResult;
import de.hybris.platform.tx.Transaction;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Inherits getModelService and getFlexibleSearchService from AbstractItemDao; every read and write
 * in this class goes through those two services.
 */
public class IntgDaoImpl extends AbstractItemDao implements IntgDao
{
	/**
	 * Trace and debug messages are built only inside isTraceEnabled/isDebugEnabled guards, so the
	 * StringBuilder work is skipped when those levels are off.
	 */
	private static final Log LOG = LogFactory.getLog(IntgDaoImpl.class);

	/**
	 * Builds every FlexibleSearchQuery this class runs; the query text, parameters and any
	 * ordering live there, and this class only executes the queries and handles their results.
	 */
	@Autowired
	private OtmmQueryFactory qf;

	/**
	 * Read on every call to atomicUpdateStatus, through useExclusiveDbLock, to decide whether the
	 * record is locked before its status is checked.
	 */
	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	/**
	 * Used only by saveInitialAssociation to resolve the selected asset delivery from its name.
	 */
	@Autowired
	private OtmmAssetDeliveryDao otmmAssetDeliveryDao;

	/**
	 * Get the global setting for locking the OtmmAssignmentStatusModel.
	 * <p>
	 * Returns <code>false</code> if the configuration says the exclusive lock
	 * is to be ignored.
	 */
	private boolean useExclusiveDbLock()
	{
		// Inverts the configuration flag: true, the default locking path, unless the configuration
		// asks to ignore the exclusive lock. It is evaluated each time a status update runs.
		return !otmmConnectorConfig.ignoreExclusiveLock();
	}

	/*
	Store the given information in a new import item for later usage by the 
	synchronisation jobs.
	@param assetDTO OtmmAssetDTO object used for the synchronisation.
	@param ai Information about the assignment target.
	@param status Current status of the import process.
	@return Save item for later usage.
	*/
	@Override
	public OtmmAssignmentStatusModel saveInitialAssociation(final OTAssetVO assetDTO, final AssignmentInfo ai,
			OpentextExportJobStatus status)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("saveInitialAssociation(OTAssetVO, String, OpentextExportJobStatus):ENTER: ") //
					.append("assetDTO=").append(assetDTO) //
					.append("; assignmentInfo=").append(ai) //
					.append("; status=").append(status) //
					.toString());
		}

		// Only assets whose model is suitable for the HYB master are accepted.
		if (!OtmmMaster.isSuitableFor(assetDTO.getMasterList(), OtmmMaster.HYB))
		{
			// The model id is used only to build the error message and the exception arguments.
			String modelId = assetDTO.getAssetModelId();

			if (modelId == null)
			{
				// Replaced so the message shows a readable placeholder instead of the word null
				// from string formatting.
				modelId = "(null)";
			}

			final ErrorKey errorKey = ErrorKey.AssetModelNotConfigured;
			final Object args[] = new Object[]
			{ modelId };
			final String message = errorKey.getDefaultMessage(args);
			LOG.error(message);

			// Thrown before any model is created, so a rejected asset leaves nothing new in the
			// database.
			throw new OtmmConfigRuntimeException(errorKey, args);
		}

		// The new model exists only in memory until the save further down; every setter between
		// here and there fills it in.
		final OtmmAssignmentStatusModel assetProductModel = getModelService().create(OtmmAssignmentStatusModel.class);

		final ItemModel item = ai.getItem();
		assetProductModel.setOtmmItem(item);
		// The product code is derived from the assigned item; the second argument is passed as
		// null.
		final String productCode = ItemModelUtil.getProductCode(item, null);
		assetProductModel.setOtmmProductCode(productCode);
		assetProductModel.setOtmmVersionUpdate(ai.isVersionUpdate());

		assetProductModel.setOtmmAssetId(assetDTO.getAssetId());

		final AttributeInfo attribute = ai.getAttributeInfo();
		// Holds the plain attribute id for whole-item assignments; it is replaced below when the
		// assignment targets a sub item.
		assetProductModel.setOtmmAttributeId(attribute.getId());
		final Locale attributeLocale = attribute.getLocale();

		final ItemModel containerItem = ai.getSubItem();
		// Stays null for a whole-item assignment, and that null is what the key builder receives
		// as the container PK.
		PK containerPk = null;

		if (containerItem != null)
		{
			containerPk = containerItem.getPk();

			// The container is set. It's an assignment to a sub element, not to the whole item.
			final String otmmAttributedId = AssignmentStatusUtil.createContainerAssignmentAttributeId(attribute.getId());
			// Overwrites the plain attribute id set above with the id derived for container
			// assignments.
			assetProductModel.setOtmmAttributeId(otmmAttributedId);
		}

		final Resolution resolution = ai.getResolution();

		// The key is built from the attribute locale, the container PK and the resolution,
		// appended in that order, so assignments to the same attribute that differ in any of these
		// values carry those differences in the stored key.
		final AttributeKeyBuilder attributeKey = new AttributeKeyBuilder();
		attributeKey//
				.appendAttributeLocale(attributeLocale) //
				.appendContainerPk(containerPk) //
				.appendResolution(resolution);

		assetProductModel.setOtmmAttributeKey(attributeKey.toString());

		final String catalogID = ai.getCatalogMnemonic();
		// Only a non-null catalog id is written; otherwise the field keeps whatever value the
		// newly created model starts with.
		if (catalogID != null)
		{
			assetProductModel.setOtmmCatalogId(catalogID);
		}

		assetProductModel.setOtmmCustomKeyword(ai.getAssignmentLabel());

		// Asset-related fields from the value object are applied by the helper after the
		// assignment fields above are set.
		AssignmentStatusUtil.applyAssetRelatedData(assetProductModel, assetDTO);

		assetProductModel.setOtmmUseLatestVersion(ai.getUseLatestVersion());

		assetProductModel.setOtmmStatus(status);

		final String selectedAssetDeliveryName = ai.getSelectedAssetDeliveryName();
		OtmmAssetDeliveryModel selectedAssetDelivery = null;
		if (selectedAssetDeliveryName != null)
		{
			// A name that does not resolve is not an error here: the exception is logged at debug
			// only and the record is saved with no selected asset delivery.
			try
			{
				selectedAssetDelivery = otmmAssetDeliveryDao.findByName(selectedAssetDeliveryName);
			}
			catch (final ModelLoadingException e)
			{
				if (LOG.isDebugEnabled())
				{
					final String message = MessageFormat.format("No Asset Delivery found for name {0}", selectedAssetDeliveryName);
					LOG.debug(message, e);
				}
			}
		}
		// Set in every case, so the field ends up null when no name was given or the lookup
		// failed.
		assetProductModel.setOtmmSelectedAssetDelivery(selectedAssetDelivery);

		assetProductModel.setOtmmParameters(ai.getParameterString());

		if (LOG.isDebugEnabled())
		{
			LOG.debug(new StringBuilder("saveInitialAssociation(OTAssetVO, String, OpentextExportJobStatus)") //
					.append(":(new assetProduct), Asset Name: ") //
					.append(assetProductModel.getOtmmAssetName()) //
					.toString());
		}

		// The single write of this method; the returned model is already persisted with the status
		// passed in by the caller.
		getModelService().save(assetProductModel);

		if (LOG.isTraceEnabled())
		{
			LOG.trace("saveInitialAssociation(OTAssetVO, String, OpentextExportJobStatus):LEAVE");
		}

		return assetProductModel;
	}

	/**
	 * Update the status of the assignment model atomically.
	 * 
	 * @param assignmentStatusModel
	 *            the assignment status model
	 * @param status
	 *            the new status to set; This should be {@link OpentextExportJobStatus#PROCESSINGEXPORT} or
	 *            {@link OpentextExportJobStatus#PROCESSINGSYNC} to atomically update the
	 *            synchronization or export status to processing.
	 * @return <code>true</code> if the status was updated, <code>false</code> otherwise.
	 */
	@Override
	public boolean atomicUpdateStatus(final OtmmAssignmentStatusModel assignmentStatusModel, final OpentextExportJobStatus status)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):ENTER: ") //
					.append("assignmentStatusModel=").append(assignmentStatusModel) //
					.append("; status=").append(status) //
					.toString());
		}

		// Timing is logged only when the method returns normally; an exception skips stopAndLog.
		final StopWatch updateStatusWatch = StopWatch.start("atomicStatusUpdate");

		boolean ret = false;

		// Uses the transaction bound to the current thread; begin, commit and rollback below all
		// act on it.
		final Transaction tx = Transaction.current();

		// Set to true only after the status was changed and saved. Every other outcome, a
		// non-matching status, an unsupported target status or an exception, ends in the rollback
		// branch of the finally block.
		boolean txSuccess = false;

		try
		{
			tx.begin();

			// With the lock on, the record's row stays locked until the commit or rollback, so two
			// workers trying to claim the same record are handled one after the other instead of
			// both reading the same old status.
			if (useExclusiveDbLock())
			{
				try
				{
					final PK pk = assignmentStatusModel.getPk();
					getModelService().lock(pk);

					if (LOG.isDebugEnabled())
					{
						LOG.debug(new StringBuilder("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):") //
								.append("Lock acquired for PK=").append(pk) //
								.toString());
					}
				}
				catch (final UnsupportedOperationException uoe)
				{
					LOG.error("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):", uoe);
					// Rethrown after logging; the finally block then rolls back because txSuccess
					// is still false.
					throw uoe;
				}
			}
			else
			{
				// The exclusive lock is ignored. This configuration should be used only for a development machine!
				LOG.warn(
						"atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):The DB EXCLUSIVE LOCK is ignored. This configuration should be used only for a development machine!");
			}

			// Make sure only the persisted data is loaded, not the modified data
			getModelService().refresh(assignmentStatusModel);

			// Read after the lock and refresh, so it reflects the stored status and not a value
			// changed in memory by the caller.
			final OpentextExportJobStatus oldStatus = assignmentStatusModel.getOtmmStatus();

			// PROCESSINGEXPORT is accepted only from WAITINGFOREXPORT and PROCESSINGSYNC only from
			// WAITINGFORSYNC. For example, two workers claim the same WAITINGFOREXPORT record: the
			// first gets the lock, sets PROCESSINGEXPORT and commits; the second then gets the
			// lock, refreshes, sees PROCESSINGEXPORT and returns false. Any other target status
			// changes nothing and returns false.
			switch (status)
			{
			case PROCESSINGEXPORT:
				if (oldStatus == OpentextExportJobStatus.WAITINGFOREXPORT)
				{
					assignmentStatusModel.setOtmmStatus(status);
					ret = true;
				}
				break;
			case PROCESSINGSYNC:
				if (oldStatus == OpentextExportJobStatus.WAITINGFORSYNC)
				{
					assignmentStatusModel.setOtmmStatus(status);
					ret = true;
				}
				break;
			default:
				// nothing
			}

			// Saving only on a real change keeps a failed claim from writing anything; the
			// rollback then releases the lock.
			if (ret)
			{
				getModelService().save(assignmentStatusModel);
				txSuccess = true;
			}
		}
		finally
		{
			// Commit makes the new status visible to other workers and releases the row lock.
			if (txSuccess)
			{
				tx.commit();

				if (LOG.isDebugEnabled())
				{
					LOG.debug(new StringBuilder("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):") //
							.append("TX commited: status changed for PK=").append(assignmentStatusModel.getPk()) //
							.append("; new status=").append(status) //
							.toString());
				}

			}
			else
			{
				// In case of error or a control path, where the commit is not explicitly called,
				// we rollback the transaction here.
				tx.rollback();

				// The logged status is the model's current value, which is unchanged whenever no
				// claim was made.
				if (LOG.isDebugEnabled())
				{
					LOG.debug(new StringBuilder("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):") //
							.append("TX rolled back: no status changed for PK=").append(assignmentStatusModel.getPk()) //
							.append("; status=").append(assignmentStatusModel.getOtmmStatus()) //
							.toString());
				}

			}
		}

		updateStatusWatch.stopAndLog();

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("atomicUpdate(OtmmAssignmentStatusModel, OpentextExportJobStatus):LEAVE: ") //
					.append("ret=").append(ret) //
					.toString());
		}

		// True means this caller now owns the record in its processing status; false means another
		// worker got it first or the status did not match.
		return ret;
	}

	//	getAssetDetailListForExport() returns the assignment jobs that are ready for export
	//	@return assetProductModels A list of OtmmAssignmentStatusModel objects
	@Override
	public List<OtmmAssignmentStatusModel> getAssetDetailListForExport(final int count)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getAssetDetailListForExport(int):ENTER ") //
					.append("count=").append(count) //
					.toString());
		}

		// Returned as is when the search fails, so callers get an empty list both when no job is
		// ready and when the query threw.
		List<OtmmAssignmentStatusModel> otmmAssetProductModels = Collections.emptyList();

		FlexibleSearchQuery queryJobsReadyForExport = null;
		try
		{
			// The count is handed to the query factory, which decides how it limits the result.
			queryJobsReadyForExport = qf.queryJobsReadyForExport(count);

			final SearchResult<OtmmAssignmentStatusModel> searchresult = getFlexibleSearchService().search(queryJobsReadyForExport);
			otmmAssetProductModels = searchresult.getResult();
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("getAssetDetailListForExport(int):") //
					.append("Exception occured while retrieving entries from DataBase for Query: ") //
					.append(queryJobsReadyForExport) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("getAssetDetailListForExport(int):LEAVE");
		}

		return otmmAssetProductModels;
	}

	@Override
	public List<OtmmAssignmentStatusModel> retrieveSyncJobs(final int count)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("otmmAssetSync(String):ENTER: ") //
					.append("count=").append(count) //
					.toString());
		}

		// Returned when the search fails, so an error looks the same to the caller as having no
		// jobs to synchronise.
		List<OtmmAssignmentStatusModel> otmmAssetProductModels = Collections.emptyList();

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			flexiQuery = qf.queryJobsForSynchronization(count);
			// Besides passing the count to the factory, the query itself is capped at count rows
			// starting from the first, so at most count jobs are returned.
			flexiQuery.setCount(count);
			flexiQuery.setStart(0);
			final SearchResult<OtmmAssignmentStatusModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			otmmAssetProductModels = searchresult.getResult();
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("otmmAssetSync(String):") //
					.append("Exception occured while fetching synchronisation jobs for query: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("otmmAssetSync(String):LEAVE");
		}

		return otmmAssetProductModels;
	}

	@Override
	public OtmmAssignmentStatusModel retrieveJobForFolder(final String folderName)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("retrieveJobForFolder(String):ENTER: ") //
					.append("folderName=").append(folderName) //
					.toString());
		}
		// Stays null when the folder has no job and also when the lookup fails.
		OtmmAssignmentStatusModel assetProduct = null;

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			flexiQuery = qf.queryJobForFolder(folderName);

			// searchUnique throws when no row or more than one row matches; both cases fall into
			// the generic catch below, are logged as errors, and the method returns null.
			assetProduct //
					= (OtmmAssignmentStatusModel) getFlexibleSearchService().searchUnique(flexiQuery);
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("retrieveJobForFolder(String):") //
					.append("Exception occured while fetching synchronisation jobs for query:: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("retrieveJobForFolder(String):LEAVE");
		}

		return assetProduct;
	}

	//	getExistingMedia(String, CatalogVersion) returns the Media Item for a given media code and catalog version,
	//	or null if none exists
	//	@return media The Media object
	@Override
	public OpenTextMediaModel getExistingMedia(final String code, final CatalogVersionModel catalogVersion)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getExistingMedia(String,CatalogVersion):ENTER: ") //
					.append("code=").append(code) //
					.append("; catalogVersion = ").append(catalogVersion) //
					.toString());
		}

		// Stays null when nothing matches or the search fails.
		OpenTextMediaModel mediaModel = null;

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			final StopWatch findMediaWatch = StopWatch.start("getExistingMedia");

			flexiQuery = qf.queryExistingMedia(code, catalogVersion);
			final SearchResult<OpenTextMediaModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			final List<OpenTextMediaModel> mediaModels = searchresult.getResult();

			final int resultCount = mediaModels.size();
			// With several matches the first one is used: for example three results log a debug
			// note and index 0 is returned, so which one wins depends on the order the query
			// defines.
			if (resultCount > 0)
			{
				if (resultCount > 1 && LOG.isDebugEnabled())
				{
					LOG.debug(new StringBuilder("getExistingMedia(String,CatalogVersion):There where ") //
							.append(resultCount) //
							.append(" Media instances found. Taking the first one.") //
							.toString());
				}
				mediaModel = mediaModels.get(0);
			}

			// Only reached when the search succeeded; the elapsed time is logged with the code and
			// catalog version.
			findMediaWatch.stopAndLog(code, catalogVersion);
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("getExistingMedia(String,CatalogVersion):") //
					.append("Exception occured while fetching entries from Data Base for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("getExistingMedia(String,CatalogVersion):LEAVE");
		}

		return mediaModel;
	}

	/**
	 * getExistingMediaContainer(String, CatalogVersion) returns the Media Container Item for the given qualifier
	 * and catalog version.
	 * 
	 * @return mediaContainerModel The media container or <code>null</code> if no unique media container was found.
	 */
	@Override
	public MediaContainerModel getExistingMediaContainer(final String qualifier, final CatalogVersionModel catalogVersion)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getExistingMediaContainer(String,CatalogVersion):ENTER: ") //
					.append("qualifier=").append(qualifier) //
					.append("; catalogVersion = ").append(catalogVersion) //
					.toString());
		}

		// Stays null unless exactly one container matches.
		MediaContainerModel mediaContainerModel = null;

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			final StopWatch findMediaContainerWatch = StopWatch.start("getExistingMediaContainer");

			flexiQuery = qf.queryMediaContainer(qualifier, catalogVersion);
			// searchUnique throws ModelNotFoundException when nothing matches and
			// AmbiguousIdentifierException when several match; both are caught below and logged
			// only at debug level, leaving the result null.
			mediaContainerModel = getFlexibleSearchService().searchUnique(flexiQuery);

			findMediaContainerWatch.stopAndLog(qualifier, catalogVersion);
		}
		catch (final ModelNotFoundException mnfe)
		{
			if (LOG.isDebugEnabled())
			{
				final String message = MessageFormat.format("No MediaContainer with qualififer \"{0}\" found in catalog {1}", qualifier,
						catalogVersion);

				LOG.debug(new StringBuilder(message).append(": ").append(mnfe).toString());
			}

		}
		catch (final AmbiguousIdentifierException aie)
		{
			if (LOG.isDebugEnabled())
			{
				final String message = MessageFormat.format("Ambigous identifier for MediaContainer with qualifier \"{0}\" and catalog \"{1}\"",
						qualifier, catalogVersion);

				LOG.debug(new StringBuilder(message).append(": ").append(aie).toString());
			}
		}
		catch (final Exception exception)
		{
			// Any other failure is treated as a real error and logged with the query that was run.
			LOG.error(new StringBuilder("getExistingMediaContainer(String,CatalogVersion):") //
					.append("Exception occured while fetching entries from Data Base for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("getExistingMediaContainer(String,CatalogVersion):LEAVE: ") //
					.append(mediaContainerModel) //
					.toString());
		}

		return mediaContainerModel;
	}

	/**
	 * Returns true if there is already a media with the original asset id which has the field "use latest version" set.
	 * 
	 * @param originalAssetId
	 *            the original asset id.
	 * @return <code>true</code> if there is a media with the asset id and which has the "use latest version" flag set.
	 */
	@Override
	public boolean isUpdateToLastVersion(final String originalAssetId)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("isUpdateToLastVersion(String):ENTER: ") //
					.append("originalAssetId=").append(originalAssetId) //
					.toString());
		}

		boolean ret = false;

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			final StopWatch findMediaWatch = StopWatch.start("findMediaWithUseLatestVersion");

			flexiQuery = qf.queryExistingMediaWithOtmmUseLatestVersion(originalAssetId);
			final SearchResult<OpenTextMediaModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			// Any number of matches above zero gives true, for example one or five media both
			// return true; a failed search leaves the result false.
			final int count = searchresult.getCount();

			if (count > 0)
			{
				ret = true;
			}

			findMediaWatch.stopAndLog(count);
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("isUpdateToLastVersion(String):") //
					.append("Exception occured while fetching entries from Data Base for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("isUpdateToLastVersion(String):LEAVE: ") //
					.append("ret=").append(ret) //
					.toString());
		}

		return ret;
	}

	//	otmmAssociationPurge() returns the finished and the processing jobs
	//	selected by the given date and time
	//	@return results A collection of OtmmAssignmentStatusModel objects
	@Override
	public Collection<OtmmAssignmentStatusModel> otmmAssociationPurge(final String subtractedDateAndTime)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("otmmAssociationPurge(String):ENTER: ") //
					.append("subtractedDateAndTime=").append(subtractedDateAndTime) //
					.toString());
		}

		// Collects the results of two separate queries, finished jobs first and processing jobs
		// second.
		final Collection<OtmmAssignmentStatusModel> results = new ArrayList<OtmmAssignmentStatusModel>();

		FlexibleSearchQuery flexiQuery = null;
		try
		{
			flexiQuery = qf.queryFinishedJobs(subtractedDateAndTime);
			SearchResult<OtmmAssignmentStatusModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			results.addAll(searchresult.getResult());

			// The query variable is reused, so an error log names the query that failed; if this
			// second search fails, the finished jobs already collected are still returned.
			flexiQuery = qf.queryProcessingJobs(subtractedDateAndTime);
			searchresult = getFlexibleSearchService().search(flexiQuery);
			results.addAll(searchresult.getResult());
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("otmmAssociationPurge(String):") //
					.append("Exception occured while retrieving entries for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("otmmAssociationPurge(String):LEAVE");
		}

		return results;
	}

	/* Retrieve an item given its PK
	@param itemPK Serialised PK string.
	@return Item with the given PK. 
	*/
	@Override
	public ItemModel retrieveItem(final String itemPK)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("retrieveItem(String):ENTER: ") //
					.append("itemPK=").append(itemPK) //
					.toString());
		}

		// Unlike the search methods, nothing is caught here: a PK string that cannot be parsed or
		// an item that cannot be loaded raises an exception to the caller.
		final PK pk = PK.parse(itemPK);
		final ItemModel item = getModelService().get(pk);

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("retrieveItem(String):LEAVE: ") //
					.append("item=").append(item) //
					.toString());
		}

		return item;
	}

	@Override
	public OtmmAssignmentStatusModel retrieveAssignmentStatus(final String assignmentStatusPk)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("retrieveAssignmentStatus(String):ENTER: ") //
					.append("assignmentStatusPk=").append(assignmentStatusPk) //
					.toString());
		}

		final PK pk = PK.parse(assignmentStatusPk);
		// A PK that belongs to an item of another type makes the cast throw ClassCastException.
		final OtmmAssignmentStatusModel assignmentStatus = (OtmmAssignmentStatusModel) getModelService().get(pk);

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("retrieveAssignmentStatus(String):LEAVE: ") //
					.append("item=").append(assignmentStatus) //
					.toString());
		}

		return assignmentStatus;
	}

	/**
	 * Save the assignment status item.
	 * @param assignmentStatus
	 *            AssignmentStatus item to be saved.
	 */
	@Override
	public void saveAssignmentStatus(final OtmmAssignmentStatusModel assignmentStatus)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("saveAssignmentStatus(OtmmAssignmentStatusModel):ENTER: ") //
					.append("assignmentStatus=").append(assignmentStatus) //
					.toString());
		}

		// Persists whatever changes the caller made to the model; no status check or lock is
		// applied here, unlike atomicUpdateStatus.
		getModelService().save(assignmentStatus);

		if (LOG.isTraceEnabled())
		{
			LOG.trace("saveAssignmentStatus(OtmmAssignmentStatusModel):LEAVE");
		}
	}

	/**
	 *	Removes the medias and the underlying containers by an assetId.
	 *	
	 *	@param 	assetId The asset id which will be used to search for medias and containers to delete
	 *
	 *	@return <code>true</code> if the removal was successfull, <code>false</code> otherwise.
	 */
	@Override
	public boolean deleteMediaItems(final String assetId)
	{

		List<OpenTextMediaModel> mediaModels;
		FlexibleSearchQuery flexiQuery = null;

		//Search for the medias to delete
		try
		{
			final StopWatch findMediaWatch = StopWatch.start("queryMediaByAssetId");
			flexiQuery = qf.queryMediaByAssetId(assetId);
			final SearchResult<OpenTextMediaModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			mediaModels = searchresult.getResult();

			findMediaWatch.stopAndLog();
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("deleteMediaItems:") //
					.append("Exception occured while fetching entries from Data Base for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);

			return false;
		}

		//Delete the found medias
		try
		{
			final StopWatch deleteMediaWatch = StopWatch.start("deleteMedia");

			// Each media is removed one at a time; an exception stops the loop, leaving the
			// remaining media in place.
			for (OpenTextMediaModel omm : mediaModels)
			{
				getModelService().remove(omm);
			}

			deleteMediaWatch.stopAndLog();
		}
		catch (final Exception e)
		{
			LOG.error("deleteMediaItems:Exception occured while deleting MediaModels");

			return false;
		}

		List<MediaContainerModel> mediaContainerModels;

		//Search for the media containers of the asset
		try
		{
			final StopWatch findMediaContainerWatch = StopWatch.start("queryMediaContainerByAssetId");
			// Containers are looked up only after the media removal has finished.
			flexiQuery = qf.queryMediaContainerByAssetId(assetId);
			final SearchResult<MediaContainerModel> searchresult = getFlexibleSearchService().search(flexiQuery);
			mediaContainerModels = searchresult.getResult();

			findMediaContainerWatch.stopAndLog();
		}
		catch (final Exception exception)
		{
			LOG.error(new StringBuilder("deleteMediaItems:") //
					.append("Exception occured while fetching entries from Data Base for Query: ") //
					.append(flexiQuery) //
					.toString(), exception);

			return false;
		}

		//Delete the found media containers that have no medias left
		try
		{
			final StopWatch deleteMediaContainerWatch = StopWatch.start("deleteMediaContainerByAssetId");

			for (MediaContainerModel mcm : mediaContainerModels)
			{
				// A container is removed only if its media collection is empty at this point, so a
				// container that still holds other media stays.
				if (mcm.getMedias().isEmpty())
				{
					getModelService().remove(mcm);
				}
			}

			deleteMediaContainerWatch.stopAndLog();
		}
		catch (final Exception e)
		{
			LOG.error("deleteMediaItems:Exception occured while deleting MediaContainerModels");

			return false;
		}

		// Reached only when all four stages finished without an exception.
		return true;
	}
}
