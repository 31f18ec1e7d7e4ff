/*
 * Holds one tracking event: the affected item usages, optional old and new media holders, and the
 * media change split into added, removed and replaced lists. Most constructors diff old against
 * new medias through ItemDiff after filtering both sides to OpenText medias, so other media types
 * never reach the lists; the single-pair constructor diffs two OpenText medias directly. Pairs
 * that are unchanged are discarded. The getters for the lists and usages hand out read-only views,
 * and the holder checks treat both null and the shared EmptyHolder.EMPTY as no holder.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.OpenTextMediaUtil;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Implementation of {@link TrackingEvent}
 */
public class TrackingEventImpl implements TrackingEvent
{
	private Collection<MediaUsage> affectedItems;

	private MediaHolder oldHolder;

	private MediaHolder newHolder;

	/**
	 * Initialized eagerly so these getters never return null, even when a constructor adds
	 * nothing.
	 */
	private Collection<OpenTextMediaModel> added = new ArrayList<>();

	private Collection<OpenTextMediaModel> removed = new ArrayList<>();

	private Collection<ItemDiff<OpenTextMediaModel>> replaced = new ArrayList<>();


	public TrackingEventImpl(final Collection<MediaUsage> affectedItems,
	                         final MediaHolder oldHolder, final MediaHolder newHolder, final Collection<MediaModel> oldMedias, // NOSONAR: adding comment to disable
	                         final Collection<MediaModel> newMedias)
	{
		this.affectedItems = affectedItems;
		this.oldHolder = oldHolder;
		this.newHolder = newHolder;

		// Diffs that are neither new, removed nor replaced fall through every branch and are
		// dropped.
		final Collection<ItemDiff<OpenTextMediaModel>> diffs = ItemDiff.createDiffs(onlyOpenTextMedias(oldMedias),
				onlyOpenTextMedias(newMedias));
		for (final ItemDiff<OpenTextMediaModel> diff : diffs)
		{
			if (diff.isNew())
			{
				added.add(diff.getNew());
			}
			else if (diff.isRemoved())
			{
				removed.add(diff.getOld());
			}
			else if (diff.isReplaced())
			{
				replaced.add(diff);
			}
		}
	}

	public TrackingEventImpl(final Collection<MediaUsage> affectedItems,
	                         final MediaHolder oldHolder, final MediaHolder newHolder)
	{
		// The medias are taken from the holders themselves, so both holders must be non-null here.
		this(affectedItems, oldHolder, newHolder, oldHolder.getMedias(), newHolder.getMedias());
	}

	public TrackingEventImpl(final MediaUsage usage, final Collection<MediaModel> oldMedias,
	                         final Collection<MediaModel> newMedias)
	{
		// EMPTY on both sides makes hasOldHolder, hasNewHolder and sameHolder all false for this
		// event.
		this(Collections.singletonList(usage), EmptyHolder.EMPTY, EmptyHolder.EMPTY, oldMedias, newMedias);
	}

	public TrackingEventImpl(final MediaUsage usage, final OpenTextMediaModel oldMedia,
	                         final OpenTextMediaModel newMedia)
	{
		// The holders stay null, which the holder checks treat like EMPTY; one old/new pair yields
		// at most one entry across the three lists.
		affectedItems = Collections.singletonList(usage);
		final ItemDiff<OpenTextMediaModel> diff = ItemDiff.createDiff(oldMedia, newMedia);
		if (diff.isNew())
		{
			added.add(diff.getNew());
		}
		else if (diff.isRemoved())
		{
			removed.add(diff.getOld());
		}
		else if (diff.isReplaced())
		{
			replaced.add(diff);
		}

	}

	public TrackingEventImpl(final ItemModel item, final String attributeName, // NOSONAR: adding comment to disable
	                         final Collection<MediaModel> oldMedias, final Collection<MediaModel> newMedias,
	                         final OtmmTrackingEvent addEvent)
	{
		// The usage is built from the item and attribute name, and no holders are attached.
		this(Collections.singletonList(new MediaUsage(item, attributeName)), EmptyHolder.EMPTY, EmptyHolder.EMPTY, oldMedias, newMedias);
	}

	private static Collection<OpenTextMediaModel> onlyOpenTextMedias(final Collection<MediaModel> medias)
	{
		return OpenTextMediaUtil.onlyOpenTextMedias(medias);
	}

	@Override
	public Collection<OpenTextMediaModel> getAdded()
	{
		// Read-only view of the internal list, so callers cannot add entries.
		return Collections.unmodifiableCollection(added);
	}

	@Override
	public Collection<OpenTextMediaModel> getRemoved()
	{
		return Collections.unmodifiableCollection(removed);
	}

	@Override
	public Collection<ItemDiff<OpenTextMediaModel>> getReplaced()
	{
		return Collections.unmodifiableCollection(replaced);
	}

	@Override
	public Collection<MediaUsage> getAffectedItems()
	{
		return Collections.unmodifiableCollection(affectedItems);
	}

	@Override
	public MediaHolder getOldHolder()
	{
		return oldHolder;
	}

	@Override
	public MediaHolder getNewHolder()
	{
		return newHolder;
	}

	@Override
	public boolean hasOldHolder()
	{
		return isNotBlank(oldHolder);
	}

	private boolean isNotBlank(final MediaHolder holder)
	{
		// EMPTY is compared by identity, so only the shared instance counts as blank.
		if (holder == null || holder == EmptyHolder.EMPTY)
		{
			return false;
		}
		return true;
	}

	@Override
	public boolean hasNewHolder()
	{
		return isNotBlank(newHolder);
	}

	@Override
	public boolean sameHolder()
	{
		// Two missing holders are not the same; equality is checked through MediaHolder.equals
		// only when both sides exist.
		if (hasOldHolder() && hasNewHolder() && newHolder.equals(oldHolder))
		{
			return true;
		}

		return false;
	}
}
