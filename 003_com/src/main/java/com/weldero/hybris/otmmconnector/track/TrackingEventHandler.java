package com.weldero.hybris.otmmconnector.track;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

import java.util.Collection;

/**
 * Analyzes a single TrackingEvent and produces tracking entries describing the events.
 */
public interface TrackingEventHandler
{

	/**
	 * Applies the added, removed and replaced OpenText medias of the event to its affected items;
	 * the flag controls whether assignment additions are recorded as tracking entries.
	 */
	public void handleMediaChanged(TrackingInterceptorContext ctx,
	                               TrackingEvent trackingEvent, boolean trackAssignmentChange);

	/**
	 * Localized variant of handleMediaChanged.
	 */
	public void handleLocalizedMediaChanged(TrackingInterceptorContext ctx,
	                                        TrackingEvent trackingEvent, boolean trackAssignmentChange);

	/**
	 * Variant of handleMediaChanged for media collection attributes.
	 */
	public void handleMediaCollectionChanged(TrackingInterceptorContext ctx,
	                                         TrackingEvent trackingEvent, boolean trackAssignmentChange);

	/**
	 * Tracks a change of the container held by an item attribute and the media changes that come
	 * with it.
	 */
	public void handleMediaContainerChanged(TrackingInterceptorContext ctx, String attributeName,
	                                        TrackingEvent trackingEvent, boolean trackAssignmentChange);

	/**
	 * Tracks changes to media container medias, such as adding, removing or updating media to media container -
	 * definition of implicit media assignment.
	 *
	 * @param ctx           the context
	 * @param trackingEvent the tracking event
	 */
	public void handleMediaContainerUpdated(TrackingInterceptorContext ctx, TrackingEvent trackingEvent);

	/**
	 * Runs media container tracking
	 *
	 * @param ctx                    the context
	 * @param item                   the item referencing the media container
	 * @param attributeName          attribute name
	 * @param newMediaContainers     collection of new media containers
	 * @param oldMediaContainers     collection of old media containers
	 * @param trackAssignmentChanges if or not actually to track assignment changes
	 */
	public void synchronize(TrackingInterceptorContext ctx, ItemModel item, String attributeName,
	                        Collection<MediaContainerModel> newMediaContainers,
	                        Collection<MediaContainerModel> oldMediaContainers,
	                        boolean trackAssignmentChanges);

	/**
	 * Same as the overload below with assignment change tracking switched on.
	 */
	public void handleMediaContainerListAttribute(TrackingInterceptorContext ctx, ItemModel changedItem,
	                                              String changedAttributeName);

	/**
	 * Compares old and new values of a List<MediaContainer> attribute and synchronizes the result.
	 */
	public void handleMediaContainerListAttribute(TrackingInterceptorContext ctx, ItemModel changedItem,
	                                              String changedAttributeName, boolean trackAssignmentChanges);

	/**
	 * Compares the containers of all locales of a localized container attribute and synchronizes
	 * the result.
	 */
	public void handleLocalizedMediaContainerAttribute(TrackingInterceptorContext ctx, ItemModel changedItem,
	                                                   String changedAttributeName, boolean trackAssignmentChanges);

}
