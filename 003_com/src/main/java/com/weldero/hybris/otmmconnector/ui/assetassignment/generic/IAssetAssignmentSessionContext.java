package com.weldero.hybris.otmmconnector.ui.assetassignment.generic;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;

import java.util.Map;

/**
 * Session context to store user specific session data for the asset assignment
 */
public interface IAssetAssignmentSessionContext
{
	/**
	 * Lookup is by media container PK, so the data is kept per media container within the user
	 * session.
	 */
	public ItemToBeAssigned getItemToBeAssignedOfMediaConatiner(Long mediaContainerPk);

	public void putItemToBeAssignedOfMediaContainer(Long mediaContainerPk, ItemToBeAssigned itemToBeAssigned);

	/**
	 * Bulk form of the single put, taking a map from media container PK to its item.
	 */
	public void putItemToBeAssignedOfMediaContainer(Map<Long, ItemToBeAssigned> itemsToBeAssigned);

}
