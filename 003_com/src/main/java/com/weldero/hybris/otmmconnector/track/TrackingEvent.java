package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import java.util.Collection;

/**
 * One change of media assignment: the old and new holder, media added, removed and replaced, and
 * the items that use the holder.
 */
public interface TrackingEvent {
	/**
	 * @return Media that has been added.
	 */
	Collection<OpenTextMediaModel> getAdded();

	MediaHolder getNewHolder();

	MediaHolder getOldHolder();

	Collection<OpenTextMediaModel> getRemoved();

	boolean sameHolder();

	boolean hasOldHolder();

	boolean hasNewHolder();

	/**
	 * @return Media that has been replaced, as old/new pairs.
	 */
	Collection<ItemDiff<OpenTextMediaModel>> getReplaced();

	/**
	 * @return items that assign media using one of the holder/attributes
	 */
	Collection<MediaUsage> getAffectedItems();
}
