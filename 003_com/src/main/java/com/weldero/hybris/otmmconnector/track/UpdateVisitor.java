/*
 * Visits each media-bearing attribute of an item being saved and turns its old and new values into
 * a TrackingEvent for TrackingEventHandler. Old values come from the item's original values
 * through TrackingHelper, and new values come from the model service. The
 * TrackingInterceptorContext given to the constructor is passed to the handler, so any models the
 * handler registers through it land in that context's lists. Single media and single container
 * attributes are skipped unless the context reports them modified, while localized media and media
 * collections are always passed on. Container lists and localized containers hand the whole
 * attribute to the handler, and each handler call that takes a flag receives true.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaCollectionElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerListElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitor;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitorContext;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Used in UpdateInterceptor to visit item models which has attributes of a
 * MediaModel. For every attribute TrackingEventHandler is called to inform
 * about an event.
 */
public class UpdateVisitor implements MediaVisitor {

	private static final Log LOG = LogFactory.getLog(UpdateVisitor.class);
	
	@Autowired
	private TrackingEventHandler trackingEventHandler;
	private MediaVisitorContext visitorContext;
	private TrackingInterceptorContext ctx;
	
	public UpdateVisitor(MediaVisitorContext visitorContext, TrackingInterceptorContext ctx) {
		this.visitorContext = visitorContext;
		this.ctx = ctx;
	}
	
	@Override
	public MediaVisitorContext getContext() {
		return visitorContext;
	}

	@Override
	public void visitMedia(MediaElement mediaElement) {
		ItemModel changedItem = mediaElement.getItem();
		String changedAttributeId = mediaElement.getAttributeId();
		// An unmodified attribute is skipped, so an unchanged media reference produces no event.
		if (ctx.isModified(changedItem, changedAttributeId)) {
			MediaModel tempNewMedia = TrackingHelper.getNewValue(ctx, changedItem, changedAttributeId);
			MediaModel tempOldMedia = TrackingHelper.getOldValue(changedItem, changedAttributeId);
			// Media that are not OpenText media become null here, so a swap from a plain
			// MediaModel to an OpenText one reaches the handler as old null and new media; for a
			// new item, getOldValue also yields null.
			OpenTextMediaModel newMedia = TrackingHelper.toOpenTextMediaModel(tempNewMedia);
			OpenTextMediaModel oldMedia = TrackingHelper.toOpenTextMediaModel(tempOldMedia);
			TrackingEvent trackingEvent = new TrackingEventImpl(new MediaUsage(changedItem, changedAttributeId), oldMedia, newMedia);
			trackingEventHandler.handleMediaChanged(ctx, trackingEvent, true);
		}
	}

	@Override
	public void visitLocalizedMedia(LocalizedMediaElement localizedMediaElement) {
		ItemModel changedItem = localizedMediaElement.getItem();
		String changedAttributeId = localizedMediaElement.getAttributeId();
		// Only the locales the visitor context reports for this attribute are read, and there is
		// no isModified check here; with an empty locale set, getOldValues loops over nothing and
		// returns an empty map.
		Set<Locale> locales = visitorContext.getLocales(changedItem, changedAttributeId);
		Locale[] localesArray = locales.toArray( new Locale[locales.size()] );
		Map<Locale, MediaModel> newLocalizedMedia = TrackingHelper.getNewValues(ctx, changedItem, changedAttributeId, localesArray);
		Map<Locale, MediaModel> oldLocalizedMedia = TrackingHelper.getOldValues(changedItem, changedAttributeId, localesArray);;
		// Only the map values go into the event and the locale keys are dropped, so the handler
		// gets two collections rather than per-locale pairs; getOldValues also leaves out locales
		// whose original value was null.
		Collection<MediaModel> newMedias = newLocalizedMedia.values();
		Collection<MediaModel> oldMedias = oldLocalizedMedia.values();
		TrackingEvent trackingEvent = new TrackingEventImpl(new MediaUsage(changedItem, changedAttributeId), oldMedias, newMedias);
		trackingEventHandler.handleMediaChanged(ctx, trackingEvent, true);
	}

	@Override
	public void visitMediaCollection(MediaCollectionElement mediaCollectionElement) {
		ItemModel changedItem = mediaCollectionElement.getItem();
		String changedAttributeId = mediaCollectionElement.getAttributeId();
		// Unlike visitMedia, this does not check isModified first, so every visited collection
		// attribute reaches the handler; for a new item, the old list is null.
		@SuppressWarnings("unchecked")
		List<MediaModel> newMedias = TrackingHelper.getNewValue(ctx, changedItem, changedAttributeId);
		@SuppressWarnings("unchecked")
		List<MediaModel> oldMedias = TrackingHelper.getOldValue(changedItem, changedAttributeId);
		TrackingEvent trackingEvent = new TrackingEventImpl(new MediaUsage(changedItem, changedAttributeId), oldMedias, newMedias);
		trackingEventHandler.handleMediaCollectionChanged(ctx, trackingEvent, true);
	}

	@Override
	public void visitMediaContainer(MediaContainerElement mediaContainerElement) {		
		ItemModel changedItem = mediaContainerElement.getItem();
		String changedAttributeId = mediaContainerElement.getAttributeId();
		if (ctx.isModified(changedItem, changedAttributeId)) {
			MediaContainerModel mediaContainer = TrackingHelper.getNewValue(ctx, changedItem, changedAttributeId);
			MediaContainerModel oldContainer = TrackingHelper.getOldValue(changedItem, changedAttributeId);
			// createMediaHolder turns a null container on either side into EmptyHolder.EMPTY, so
			// the event never carries a null holder. For example, setting a container on an
			// attribute that had none gives old EMPTY and new MediaContainerHolder.
			TrackingEvent trackingEvent = new TrackingEventImpl(Collections.singletonList(new MediaUsage(changedItem, changedAttributeId)), TrackingHelper.createMediaHolder(oldContainer), TrackingHelper.createMediaHolder(mediaContainer));
			trackingEventHandler.handleMediaContainerChanged(ctx, changedAttributeId, trackingEvent, true);
		}
	}

	@Override
	public void visitMediaContainerList(MediaContainerListElement mediaContainerListElement) {
		ItemModel changedItem = mediaContainerListElement.getItem();
		String changedAttributeId = mediaContainerListElement.getAttributeId();
		// the whole container list attribute is handed over, not only the modified entries
		trackingEventHandler.handleMediaContainerListAttribute(ctx, changedItem, changedAttributeId);
	}

	@Override
	public void visitLocalizedMediaContainer(LocalizedMediaContainerElement element) {		
		ItemModel changedItem = element.getItem();
		String changedAttributeId = element.getAttributeId();
		// As with container lists, only the item and the attribute id are passed on; no old or new
		// values are built here.
		trackingEventHandler.handleLocalizedMediaContainerAttribute(ctx, changedItem, changedAttributeId, true);
	}
	
}
