/*
 * Turns TrackingEvents that describe media and media-container changes on items into usage
 * bookkeeping and tracking entries. The public entry points either take a prepared event or, for
 * container-list and localized container attributes, read old and new attribute values and pass
 * them to synchronize. synchronize splits containers into unchanged ones, routed to
 * handleMediaContainerUpdated, and attached or detached ones, routed to
 * handleMediaContainerChanged. Changed medias and container-reference deletions are registered on
 * the TrackingInterceptorContext for SAVE or DELETE rather than persisted here. Each change is
 * recorded through TrackingHelper.storeChanges with an OtmmTrackingEvent type, and where a
 * trackAssignmentChanges flag exists it gates only the ADDMEDIA and ADDCONTAINER entries.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.util.OtmmI18nHelper;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Analyzes a single TrackingEvent and produces tracking entries describing the events.
 */
@Component
public class TrackingEventHandlerImpl implements TrackingEventHandler
{
	/**
	 * Looks up and creates OtmmContainerAssignmentModel links between items and containers, and
	 * finds the item usages tied to a container.
	 */
	@Autowired
	private TrackingDAO trackingDao;

	/**
	 * Supplies the locale set whose per-locale container values are compared in
	 * handleLocalizedMediaContainerAttribute.
	 */
	@Autowired
	private OtmmI18nHelper otmmI18nHelper;


	/**
	 * Tracks media(s) changes, such as adding/removing some media(s) or replacing one media with another.
	 *
	 * @param ctx                    the context
	 * @param trackingEvent          the tracking event
	 * @param trackAssignmentChanges if or not track assignment changes
	 */
	@Override
	public void handleMediaChanged(final TrackingInterceptorContext ctx,
	                               final TrackingEvent trackingEvent, final boolean trackAssignmentChanges)
	{
		final Collection<MediaUsage> items = trackingEvent.getAffectedItems();
		final Collection<OpenTextMediaModel> added = trackingEvent.getAdded();
		final Collection<OpenTextMediaModel> removed = trackingEvent.getRemoved();

		// Additions run first, then removals, then replacements; every added media gets all
		// affected usages attached and is queued for saving, while its ADDMEDIA entry depends on
		// the flag.
		for (final OpenTextMediaModel newMedia : added)
		{
			addMedia(ctx, items, newMedia, trackAssignmentChanges);
		}

		// Removals ignore the flag: removeMedia always writes a REMOVEMEDIA entry.
		for (final OpenTextMediaModel oldMedia : removed)
		{
			removeMedia(ctx, items, oldMedia);
		}

		// A replacement is handled as add-then-remove, so swapping media X for Y yields an
		// ADDMEDIA entry for Y (if tracked) and a REMOVEMEDIA entry for X.
		for (final ItemDiff<OpenTextMediaModel> diff : trackingEvent.getReplaced())
		{
			addMedia(ctx, items, diff.getNew(), trackAssignmentChanges);
			removeMedia(ctx, items, diff.getOld());
		}
	}

	/**
	 * Handle localized media changed
	 *
	 * @param ctx                   interceptor context
	 * @param trackingEvent         tracking event
	 * @param trackAssignmentChange should add media change
	 */
	@Override
	public void handleLocalizedMediaChanged(final TrackingInterceptorContext ctx, final TrackingEvent trackingEvent,
	                                        final boolean trackAssignmentChange)
	{
		// Handled exactly like a non-localized change; the event's added, removed and replaced
		// lists drive everything.
		handleMediaChanged(ctx, trackingEvent, trackAssignmentChange);
	}

	/**
	 * Handle media collection changes
	 *
	 * @param ctx                    interceptor context
	 * @param trackingEvent          tracking event
	 * @param trackAssignmentChanges should add media change
	 */
	@Override
	public void handleMediaCollectionChanged(final TrackingInterceptorContext ctx,
	                                         final TrackingEvent trackingEvent, final boolean trackAssignmentChanges)
	{
		// Same path as a single media change; each element of the collection diff is one of the
		// event's added, removed or replaced entries.
		handleMediaChanged(ctx, trackingEvent, trackAssignmentChanges);
	}

	/**
	 * Tracks changes in media container for single output media, such as adding output media to multi-output media
	 * container or moving output media from one container to another one.
	 *
	 * @param ctx                    the context
	 * @param attributeName          attribute name
	 * @param trackingEvent          the tracking event
	 * @param trackAssignmentChanges if or not actually to track assignment changes
	 */
	@Override
	public void handleMediaContainerChanged(final TrackingInterceptorContext ctx, final String attributeName,
	                                        final TrackingEvent trackingEvent, final boolean trackAssignmentChanges)
	{
		// only if different containers!
		if (!trackingEvent.sameHolder())
		{
			// The event is taken to concern one item and attribute, so the first usage is the
			// owner; an empty usage collection would make next() throw.
			final ItemModel item = trackingEvent.getAffectedItems().iterator().next().getItem();
			final MediaContainerModel oldContainer = trackingEvent.getOldHolder().getContainer();
			final MediaContainerModel newContainer = trackingEvent.getNewHolder().getContainer();
			if (trackingEvent.hasNewHolder())
			{
				// Ensures an assignment linking the new container to this item and attribute
				// exists.
				trackingDao.findOrCreateContainerReference(ctx, item, attributeName, newContainer);
			}
			if (trackingEvent.hasOldHolder())
			{
				// remove back-reference from old container to the item
				final OtmmContainerAssignmentModel ref = trackingDao.findContainerReference(item, attributeName, oldContainer);
				if (ref != null)
				{
					// Deletion is queued on the context so it runs with the other pending
					// operations; a missing reference is simply skipped.
					ctx.registerElementFor(ref, PersistenceOperation.DELETE);
				}
			}
		}

		// These loops run whether or not the holders differed, so media differences are tracked
		// apart from the container switch itself.
		final Collection<OpenTextMediaModel> added = trackingEvent.getAdded();
		final Collection<MediaUsage> items = trackingEvent.getAffectedItems();
		for (final OpenTextMediaModel newMedia : added)
		{
			// add all items
			TrackingHelper.addAllItems(newMedia, items);
			ctx.registerElementFor(newMedia, PersistenceOperation.SAVE);
			if (trackAssignmentChanges)
			{
				// Only the ADDCONTAINER entry is gated; the usage update and save happen
				// regardless.
				TrackingHelper.storeChanges(ctx, items, newMedia, OtmmTrackingEvent.ADDCONTAINER);
			}
		}

		final Collection<OpenTextMediaModel> removed = trackingEvent.getRemoved();
		for (final OpenTextMediaModel oldMedia : removed)
		{
			TrackingHelper.removeAllItems(oldMedia, items);
			ctx.registerElementFor(oldMedia, PersistenceOperation.SAVE);
			// REMOVECONTAINER is written for every removed media, independent of the flag.
			TrackingHelper.storeChanges(ctx, items, oldMedia, OtmmTrackingEvent.REMOVECONTAINER);
		}
	}

	/**
	 * Tracks media added to or removed from a container that items keep using, including media
	 * pulled out of another container. The new holder must be non-null because its PK is read
	 * before any loop.
	 */
	@Override
	public void handleMediaContainerUpdated(final TrackingInterceptorContext ctx, final TrackingEvent trackingEvent)
	{
		final Collection<OpenTextMediaModel> added = trackingEvent.getAdded();
		final Collection<MediaUsage> items = trackingEvent.getAffectedItems();

		final PK newMediaContainerPk = trackingEvent.getNewHolder().getPK();

		for (final OpenTextMediaModel newMedia : added)
		{
			// add all items
			TrackingHelper.addAllItems(newMedia, items);
			ctx.registerElementFor(newMedia, PersistenceOperation.SAVE);
			// Written unconditionally, since this method has no tracking flag.
			TrackingHelper.storeChanges(ctx, items, newMedia, OtmmTrackingEvent.ADDMEDIATOCONTAINER);

			// check if media was associated with another media container
			final PK newBackRef = newMediaContainerPk;
			// The media's previous MEDIACONTAINER value shows whether it came from another
			// container; null means it had none, so no implicit removal follows.
			final MediaContainerModel oldBackRefContainer = (MediaContainerModel) TrackingHelper
					.getOldValue(newMedia, OpenTextMediaModel.MEDIACONTAINER);

			if (null != oldBackRefContainer)
			{
				final PK oldBackRef = oldBackRefContainer.getPk();

				// Example: a media moves from container A to container B; A's PK differs from B's,
				// so every item/attribute pair assigned to A gets a
				// REMOVEMEDIAFROMCONTAINERIMPLICIT entry, alongside the ADDMEDIATOCONTAINER
				// entries for B's users.
				if (!newBackRef.equals(oldBackRef))
				{
					// back references are different - remove assignment with old container
					final List<OtmmContainerAssignmentModel> oldContainerAssignments = //
							trackingDao.findContainerReferences(oldBackRefContainer);

					final List<MediaUsage> itemsUsingContainer = new ArrayList<>();
					for (final OtmmContainerAssignmentModel assignment : oldContainerAssignments)
					{
						final PK itemPk = assignment.getItemPk();
						// Assignments store only the item PK and attribute id, so each item is
						// loaded through the model service to build its MediaUsage.
						final ItemModel item = ctx.getModelService().get(itemPk);
						final String attributeId = assignment.getAttributeId();
						itemsUsingContainer.add(new MediaUsage(item, attributeId));
					}
					TrackingHelper.storeChanges(ctx, itemsUsingContainer, newMedia,
							OtmmTrackingEvent.REMOVEMEDIAFROMCONTAINERIMPLICIT);
				}
			}
		}

		final Collection<OpenTextMediaModel> removed = trackingEvent.getRemoved();
		for (final OpenTextMediaModel oldMedia : removed)
		{
			TrackingHelper.removeAllItems(oldMedia, items);
			ctx.registerElementFor(oldMedia, PersistenceOperation.SAVE);
			// Every user of the container gets a REMOVEMEDIAFROMCONTAINER entry for each removed
			// media.
			TrackingHelper.storeChanges(ctx, items, oldMedia, OtmmTrackingEvent.REMOVEMEDIAFROMCONTAINER);

		}
	}

	@Override
	public void synchronize(final TrackingInterceptorContext ctx, final ItemModel item,
	                        final String attributeName, final Collection<MediaContainerModel> newMediaContainers,
	                        final Collection<MediaContainerModel> oldMediaContainers,
	                        final boolean trackAssignmentChanges)
	{
		// ItemDiff pairs old and new containers so that each pair can be routed by kind.
		final Collection<ItemDiff<MediaContainerModel>> diffs = ItemDiff.createDiffs(oldMediaContainers, newMediaContainers);
		for (final ItemDiff<MediaContainerModel> diff : diffs)
		{
			if (diff.isUnchanged())
			{
				// The container is still referenced, so only its media list may have changed;
				// every item using it is affected, not just this one, and the same holder serves
				// as old and new.
				final MediaContainerModel container = diff.getNew();
				final Collection<MediaUsage> itemsAssociatedWithConainer =
						trackingDao.findAssociatedItems(ctx, container);
				final Collection<MediaModel> newMedias = (Collection<MediaModel>) TrackingHelper.getNewValue(ctx,
						container, MediaContainerModel.MEDIAS);
				final Collection<MediaModel> oldMedias = (Collection<MediaModel>) TrackingHelper.getOldValue(container,
						MediaContainerModel.MEDIAS);
				final MediaContainerHolder mediaHolder = new MediaContainerHolder(container);
				final TrackingEvent trackingEvent =
						new TrackingEventImpl(itemsAssociatedWithConainer, mediaHolder, mediaHolder,
								oldMedias, newMedias);
				handleMediaContainerUpdated(ctx, trackingEvent);
			}
			else if (diff.isRemoved() || diff.isNew())
			{
				// A container was attached or detached, so the event is scoped to this single item
				// and attribute, with a holder built for each side.
				final MediaContainerModel newContainer = diff.getNew();
				final MediaContainerModel oldContainer = diff.getOld();
				final TrackingEvent trackingEvent = new TrackingEventImpl(Collections.singletonList(new MediaUsage(item,
						attributeName)), TrackingHelper.createMediaHolder(oldContainer),
						TrackingHelper.createMediaHolder(newContainer));
				handleMediaContainerChanged(ctx, attributeName, trackingEvent, trackAssignmentChanges);
			}
		}
	}

	/**
	 * Handles changes in attributes of type List<MediaContainer>
	 *
	 * @param ctx                  the context
	 * @param changedItem          changed item
	 * @param changedAttributeName changed attribute
	 */
	@Override
	public void handleMediaContainerListAttribute(final TrackingInterceptorContext ctx, final ItemModel changedItem,
	                                              final String changedAttributeName)
	{
		// Defaults to tracking assignment changes.
		handleMediaContainerListAttribute(ctx, changedItem, changedAttributeName, true);
	}

	@Override
	public void handleMediaContainerListAttribute(final TrackingInterceptorContext ctx, final ItemModel changedItem,
	                                              final String changedAttributeName, final boolean trachAssignmentChanges)
	{
		// Reads the new value through the context and the old one from the item's previous state;
		// the casts assume the attribute holds a List of MediaContainerModel.
		final List<MediaContainerModel> newMediaContainers = (List<MediaContainerModel>) TrackingHelper.getNewValue(ctx,
				changedItem, changedAttributeName);
		final List<MediaContainerModel> oldMediaContainers = (List<MediaContainerModel>) TrackingHelper.getOldValue(
				changedItem, changedAttributeName);

		synchronize(ctx, changedItem, changedAttributeName, newMediaContainers, oldMediaContainers,
				trachAssignmentChanges);
	}

	/**
	 * Handles changes in localized media container attributes, synchronizing the containers of all locales.
	 */
	@Override
	public void handleLocalizedMediaContainerAttribute(final TrackingInterceptorContext ctx, final ItemModel changedItem,
	                                                   final String changedAttributeName,
	                                                   final boolean trackAssignmentChanges)
	{
		// Every locale is read, so a container set in any language counts; values() then flattens
		// both maps, and synchronize compares the containers without their locale keys.
		final Locale[] localesArray = otmmI18nHelper.getAllLocalesArray();
		final Map<Locale, MediaContainerModel> newLocalizedMediaContainers = TrackingHelper.getNewValues(ctx,
				changedItem, changedAttributeName, localesArray);
		final Map<Locale, MediaContainerModel> oldLocalizedMediaContainers = TrackingHelper.getOldValues(changedItem,
				changedAttributeName, localesArray);

		final Collection<MediaContainerModel> newMediaContainers = newLocalizedMediaContainers.values();
		final Collection<MediaContainerModel> oldMediaContainers = oldLocalizedMediaContainers.values();

		synchronize(ctx, changedItem, changedAttributeName, newMediaContainers, oldMediaContainers, trackAssignmentChanges);
	}

	/**
	 * Shared by the plain media paths: it detaches the usages, queues the media for saving and
	 * always writes REMOVEMEDIA.
	 */
	private void removeMedia(final TrackingInterceptorContext ctx, final Collection<MediaUsage> items,
	                         final OpenTextMediaModel oldMedia)
	{
		TrackingHelper.removeAllItems(oldMedia, items);
		ctx.registerElementFor(oldMedia, PersistenceOperation.SAVE);
		TrackingHelper.storeChanges(ctx, items, oldMedia, OtmmTrackingEvent.REMOVEMEDIA);
	}

	/**
	 * Mirror of removeMedia, except that the ADDMEDIA entry is written only when
	 * trackAssignmentChanges is true.
	 */
	private void addMedia(final TrackingInterceptorContext ctx, final Collection<MediaUsage> items,
	                      final OpenTextMediaModel newMedia, final boolean trackAssignmentChanges)
	{
		TrackingHelper.addAllItems(newMedia, items);
		ctx.registerElementFor(newMedia, PersistenceOperation.SAVE);
		if (trackAssignmentChanges)
		{
			TrackingHelper.storeChanges(ctx, items, newMedia, OtmmTrackingEvent.ADDMEDIA);
		}
	}
}
