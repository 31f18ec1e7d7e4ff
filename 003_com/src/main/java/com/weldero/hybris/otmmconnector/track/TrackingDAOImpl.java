/*
 * Implements the tracking lookups over the container-assignment DAO and FlexibleSearch. Lookups by
 * container go through the assignment DAO, while lookups by item PK and the read of pending
 * changes use FlexibleSearch queries. findOrCreateContainerReference builds a missing assignment
 * and only registers it in the given tracking context, so it is stored together with the
 * interceptor's other collected changes.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.dao.OtmmContainerAssignmentDao;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Query class for searching OtmmContainerAssignments and OtmmAssignmentChanges
 */
@Component("trackingDao")
public class TrackingDAOImpl implements TrackingDAO {
	private static final Log LOG = LogFactory.getLog(TrackingDAOImpl.class);

	@Autowired
	private FlexibleSearchService flexibleSearchService;

	@Autowired
	private OtmmContainerAssignmentDao otmmContainerAssignmentDao;

	@Override
	public Collection<MediaUsage> findAssociatedItems(TrackingInterceptorContext ctx, MediaContainerModel container) {
		Collection<MediaUsage> itemsAssociatedWithConainer = new ArrayList<MediaUsage>();
		List<OtmmContainerAssignmentModel> containerAssignments = otmmContainerAssignmentDao.findBy(container);
		for (OtmmContainerAssignmentModel containerReference : containerAssignments) {
			PK itemPk = containerReference.getItemPk();
			ItemModel item = ctx.getModelService().get(itemPk);
			itemsAssociatedWithConainer.add(new MediaUsage(item, containerReference.getAttributeId()));
		}
		return itemsAssociatedWithConainer;
	}

	@Override
	public OtmmContainerAssignmentModel findContainerReference(ItemModel item, String attributeId, MediaContainerModel mediaContainer) {
		// An assignment is matched by the item's PK, the attribute qualifier and the container.
		return otmmContainerAssignmentDao.findBy(item.getPk(), attributeId, mediaContainer);
	}

	@Override
	public List<OtmmContainerAssignmentModel> findContainerReferences(ItemModel mediaHolder) {
		// The argument is cast to MediaContainerModel, so passing any other item kind throws
		// ClassCastException.
		return findContainerReferences((MediaContainerModel) mediaHolder);
	}

	@Override
	public List<OtmmContainerAssignmentModel> findContainerReferences(MediaContainerModel mediaContainer) {
		return otmmContainerAssignmentDao.findBy(mediaContainer);
	}

	@Override
	public List<OtmmContainerAssignmentModel> findContainerReferencesByItem(ItemModel item) {
		// Matches on itemPk only, so assignments from every attribute of the item are returned.
		FlexibleSearchQuery query = new FlexibleSearchQuery("SELECT {pk} FROM {OtmmContainerAssignment} WHERE {itemPk} = ?itemPk");
		PK itemPk = item.getPk();
		query.addQueryParameter("itemPk", itemPk);
		SearchResult<OtmmContainerAssignmentModel> queryResult = flexibleSearchService.search(query);
		List<OtmmContainerAssignmentModel> result = queryResult.getResult();
		return result;
	}

	@Override
	public OtmmContainerAssignmentModel findOrCreateContainerReference(TrackingInterceptorContext ctx, ItemModel item, String attributeId,
			MediaContainerModel mediaContainer) {
		OtmmContainerAssignmentModel ref = this.findContainerReference(item, attributeId, mediaContainer);
		// When no assignment exists, a new one is filled from the item PK, the container's
		// qualifier and catalog version, and the attribute, then registered for SAVE in the
		// context instead of being saved here. The returned model may therefore be unsaved until
		// the context's changes are persisted.
		if (ref == null) {
			ref = new OtmmContainerAssignmentModel();
			ref.setItemPk(item.getPk());
			ref.setContainerQualifier(mediaContainer.getQualifier());
			ref.setContainerCatalogVersion(mediaContainer.getCatalogVersion());
			ref.setAttributeId(attributeId);
			ctx.registerElementFor(ref, PersistenceOperation.SAVE);
		}
		return ref;
	}

	@Override
	public List<OtmmAssignmentChangeModel> findNextChanges(int amount) {
		// Pending changes are read oldest first by creation time, and setCount caps the batch at
		// amount rows.
		String queryStr = "SELECT {pk} FROM {OtmmAssignmentChange} ORDER BY {creationtime} ASC";
		FlexibleSearchQuery query = new FlexibleSearchQuery(queryStr);
		query.setCount(amount);
		SearchResult<OtmmAssignmentChangeModel> searchResult = flexibleSearchService.search(query);
		List<OtmmAssignmentChangeModel> changes = searchResult.getResult();
		return changes;
	}
}
