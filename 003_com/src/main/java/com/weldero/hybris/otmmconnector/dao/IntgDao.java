package com.weldero.hybris.otmmconnector.dao;

import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.enums.OpentextExportJobStatus;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentStatusModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.servicelayer.internal.dao.Dao;

import java.util.Collection;
import java.util.List;

/**
 * Data access for OTMM assignment jobs and for the media items and containers created from OTMM
 * assets.
 */
public interface IntgDao extends Dao
{

	

	/**
	 * Builds and returns an assignment status from the given asset, assignment info and starting
	 * job status.
	 */
	public OtmmAssignmentStatusModel saveInitialAssociation(final OTAssetVO otAsset, AssignmentInfo assignmentInfo,
			final OpentextExportJobStatus jobStatus);

	/**
	 * Retrieves the Job records in an unfinished state to be processed.
	 * These jobs describe targets (asset container folders) to be exported to OTMM.
	 */
	public List<OtmmAssignmentStatusModel> getAssetDetailListForExport(int limit);

	/**
	 * Retrieves all Jobs in state FINISHED that are not exported but must be processed.
	 * Typically such Jobs do not contain folder information to be exported but only describe the state of a Asset in
	 * OTMM.
	 */
	public Collection<OtmmAssignmentStatusModel> otmmAssociationPurge(String TObjectID);

	/**
	 * Retrieves an existing media object identified by this asset identifier and the given catalog version. 
	 */
	public OpenTextMediaModel getExistingMedia(String jaID, final CatalogVersionModel catalogVersion);

	/**
	 * Retrieves all assignment jobs which are flagged for synchronization via CLI sync.
	 */
	List<OtmmAssignmentStatusModel> retrieveSyncJobs(int maxResults);

	/**
	 * Retrieves an assignment job for the given folderId if it exists.
	 */
	OtmmAssignmentStatusModel retrieveJobForFolder(final String folderId);

	/**
	 * Retrieves any item of this system by its PK.
	 */
	ItemModel retrieveItem(String itemPk);

	/**
	 * Retrieves an AssetAssignmentStatus entry identified by its own PK.
	 */
	OtmmAssignmentStatusModel retrieveAssignmentStatus(String pk);

	/**
	 * Saves the status information.  
	 */
	void saveAssignmentStatus(final OtmmAssignmentStatusModel status);

	/**
	 * Atomic update of specified assignment status, which is synchronized and executed in transaction context.
	 */
	boolean atomicUpdateStatus(final OtmmAssignmentStatusModel status, final OpentextExportJobStatus newStatus);

	/**
	 * Yes/no check keyed only by the asset id, with no catalog version involved.
	 */
	public boolean isUpdateToLastVersion(final String assetId);
	

	/**
	 * Container counterpart of getExistingMedia, looked up by asset identifier and catalog
	 * version.
	 */
	public MediaContainerModel getExistingMediaContainer(final String jaID, final CatalogVersionModel catalogVersion);

	/**
	 * Deletes all media item that have the given Asset ID as their OTMM Asset ID
	 * */
	public boolean deleteMediaItems(final String assetId);
}
