package com.weldero.hybris.otmmconnector.dao;

import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaContainerModel;

import java.util.List;

/**
 * Provides access to already created container assignment data.
 */
public interface OtmmContainerAssignmentDao extends OtmmItemDao<OtmmContainerAssignmentModel>
{
	/**
	 * Looks up the OtmmContainerAssignmentModel instance for the given combination of parameters. 
	 * Either an instance or <code>null</code> is returned.
	 *  
	 * @param targetItemPK  the target item PK to search for
	 * @param tObjectId the id of the asset  identified by tObjectId
	 * @param qualifier the qualifier for the referenced MediaContainerModel in the target item
	 * @param catalogVersion the catalog version to choose the corresponding target item and container
	 * @return an existing assignment or <code>null</code> if there is none for the given parameters
	 */
	OtmmContainerAssignmentModel findBy(PK targetItemPK, String tObjectId, String qualifier, CatalogVersionModel catalogVersion);

	/**
	 * Looks up the OtmmContainerAssignmentModel instance for the given combination of parameters. 
	 * The assignment is checked for the given media container.
	 * If such an assignment already exists it is returned otherwise <code>null</code> is returned.
	 */
	OtmmContainerAssignmentModel findBy(PK targetItemPK, String tObjectId, MediaContainerModel container);
	

	/**
	 * Searches for existing entries for which the media role is not set.
	 * It is assumed that those entries are related to a previous version (before the role values have been introduced)
	 * and for those entries the media role has to be updated. 
	 * @param maxResults the maximum number to fetch for one request
	 * @return a collection of entries which are used for lazy media role migration
	 */
	List<OtmmContainerAssignmentModel> findLegacyEntries(int maxResults);

	/**
	 * Searches for assignment entries that are attached to the given container.
	 * This operation is potentially expensive because it searches for target items inclusively the property value itself.
	 * 
	 * @param container the container to find all the assignment entries for
	 * @return a list of all assignment entries that are attached to the group of container and media role(s)
	 */
	List<OtmmContainerAssignmentModel> findBy(MediaContainerModel container);
}
