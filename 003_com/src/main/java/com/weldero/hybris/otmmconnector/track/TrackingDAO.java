/*
 * Defines the lookups that the tracking code needs: container assignments found by container, by
 * item, or by item, attribute and container, a find-or-create variant that registers a new
 * assignment in a tracking context, and paged reading of pending assignment changes.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

import java.util.Collection;
import java.util.List;

/**
 * interface to abstract data access object for
 * {@code OtmmContainerAssignmentModel} and {@code OtmmAssignmentChangeModel}
 */
public interface TrackingDAO {
	Collection<MediaUsage> findAssociatedItems(TrackingInterceptorContext ctx, MediaContainerModel container);

	OtmmContainerAssignmentModel findContainerReference(ItemModel item, String attributeId, MediaContainerModel mediaContainer);

	List<OtmmContainerAssignmentModel> findContainerReferences(ItemModel mediaHolder);

	List<OtmmContainerAssignmentModel> findContainerReferences(MediaContainerModel mediaContainer);

	List<OtmmContainerAssignmentModel> findContainerReferencesByItem(ItemModel item);

	OtmmContainerAssignmentModel findOrCreateContainerReference(TrackingInterceptorContext ctx, ItemModel item, String attributeId,
			MediaContainerModel mediaContainer);

	/**
	 * Returns at most amount pending assignment changes, letting callers consume them in batches.
	 */
	List<OtmmAssignmentChangeModel> findNextChanges(int amount);
}
