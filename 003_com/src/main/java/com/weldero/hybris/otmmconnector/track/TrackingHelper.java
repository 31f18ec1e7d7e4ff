package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmItemReferenceModel;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.model.ItemModelContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper for tracking functionality.
 */
public class TrackingHelper {

	private static final Log LOG = LogFactory.getLog(TrackingHelper.class);
	
	/**
	 * Maps each ADD event to its REMOVE counterpart. Only these three ADD events have one; every
	 * other event has no entry.
	 */
	private static Map<OtmmTrackingEvent, OtmmTrackingEvent> add2removeEventMap;
	
	static {
		Map<OtmmTrackingEvent, OtmmTrackingEvent> tempAdd2Remove = new HashMap<OtmmTrackingEvent, OtmmTrackingEvent>();
		tempAdd2Remove.put(OtmmTrackingEvent.ADDCONTAINER, OtmmTrackingEvent.REMOVECONTAINER);
		tempAdd2Remove.put(OtmmTrackingEvent.ADDMEDIATOCONTAINER, OtmmTrackingEvent.REMOVEMEDIAFROMCONTAINER);
		tempAdd2Remove.put(OtmmTrackingEvent.ADDMEDIA, OtmmTrackingEvent.REMOVEMEDIA);
		// The map is read-only once the class is initialised, so the pairing cannot change at
		// runtime.
		add2removeEventMap = Collections.unmodifiableMap(tempAdd2Remove);
	}
	
	/**
	 * Get old value of an item attribute. Works for attributes which contain single value (not collection).
	 * @param item Source of attribute.
	 * @param attributeId Id of attribute
	 * @param <T> Type of attribute value
	 * @return attribute value
	 */
	public static <T> T getOldValue(ItemModel item, String attributeId) {
		ItemModelContext itemModelContext = item.getItemModelContext();
		//no old value is available if ItemModelContext.isNew = true
		if (!itemModelContext.isNew()) {
			// For an already persisted item this is the value as loaded, before the unsaved
			// modifications being intercepted.
			return itemModelContext.getOriginalValue(attributeId);
		}
		// Null means either a new item or an attribute that was originally null; callers cannot
		// tell which.
		return null;
	}

	/**
	 * Get old value (localized) of an item attribute. Works for attributes which contain single value (not collection).
	 * @param item Source of attribute.
	 * @param changedAttributeId Id of attribute
	 * @param locales Array with locales to fetch
	 * @param <T> Type of attribute value
	 * @return Map with attribute value. Note: if ItemModelContext.isNew = true it returns empty map
	 */
	public static <T> Map<Locale, T> getOldValues(ItemModel item, String changedAttributeId, Locale... locales) {
		ItemModelContext itemModelContext = item.getItemModelContext();
		Map<Locale, T> localizedItem = new HashMap<Locale, T>();
		//no old value is available if ItemModelContext.isNew = true
		if (!itemModelContext.isNew()) {
			for (Locale locale : locales) {
				T item4locale = itemModelContext.getOriginalValue(changedAttributeId, locale);
				// Locales whose original value is null are left out, so the map can be smaller
				// than the array. For example, three locales with one unset give two entries.
				if (item4locale != null) {
					localizedItem.put(locale, item4locale);
				}
			}
			return localizedItem;
		}
		return localizedItem;
	}
	
	/**
	 * Get new value of an item attribute. Works for attributes which contain single value (not collection).
	 * @param ctx Interceptor context.
	 * @param item Source of attribute.
	 * @param changedAttributeId Id of attribute
	 * @param <T> Type of attribute value
	 * @return attribute value
	 */
	public static <T> T getNewValue(TrackingInterceptorContext ctx, ItemModel item, String changedAttributeId) {
		// The new value is simply the current value, since the model service already sees the
		// pending modification.
		return getCurrentValue(ctx, item, changedAttributeId);
	}

	/**
	 * Get new value (localized) of an item attribute. Works for attributes which contain single value (not collection).
	 * @param ctx Interceptor context.
	 * @param item Source of attribute.
	 * @param changedAttributeId Id of attribute
	 * @param locales Array with locales to fetch
	 * @param <T> Type of attribute value
	 * @return Map with attribute value
	 */
	public static <T> Map<Locale, T> getNewValues(TrackingInterceptorContext ctx, ItemModel item, String changedAttributeId, Locale... locales) {
		return getCurrentValues(ctx, item, changedAttributeId, locales);
	}
	
	/**
	 * Get current value of an item attribute. Works for attributes which contain single value (not collection).
	 * @param ctx Interceptor context.
	 * @param item Source of attribute.
	 * @param changedAttributeId Id of attribute
	 * @param <T> Type of attribute value
	 * @return attribute value
	 */
	public static <T> T getCurrentValue(TrackingInterceptorContext ctx, ItemModel item, String changedAttributeId) {
		// Reads through the model service, so unsaved changes of the intercepted item are
		// included.
		return ctx.getModelService().getAttributeValue(item, changedAttributeId);
	}

	/**
	 * Get current value (localized) of an item attribute. Works for attributes which contain single value (not collection).
	 * @param ctx Interceptor context.
	 * @param item Source of attribute.
	 * @param changedAttributeId Id of attribute
	 * @param locales Array with locales to fetch
	 * @param <T> Type of attribute value
	 * @return Map with attribute value
	 */
	public static <T> Map<Locale, T> getCurrentValues(TrackingInterceptorContext ctx, ItemModel item, String changedAttributeId, Locale... locales) {
		return ctx.getModelService().getAttributeValues(item, changedAttributeId, locales);
	}
	

	/**
	 * Registers a change for the given media on each of the given usages.
	 * @param ctx Interceptor context.
	 * @param items Usages (item and attribute) the change applies to.
	 * @param media media the change refers to
	 * @param event event to trigger
	 */
	public static void storeChanges(TrackingInterceptorContext ctx, Collection<MediaUsage> items, OpenTextMediaModel media, OtmmTrackingEvent event){
		// One change is registered per usage; an empty collection registers nothing.
		for (MediaUsage usage : items) {
			storeChange(ctx, usage.getItem(), usage.getAttributeId(), media, event);
		}

	}
	
	/**
	 * Registers a change for the given media on the given item attribute.
	 * @param ctx Interceptor context.
	 * @param item item the change applies to.
	 * @param attributeId attribute id holding the media.
	 * @param media media the change refers to
	 * @param event event to trigger
	 */
	public static void storeChange(TrackingInterceptorContext ctx, ItemModel item, String attributeId, OpenTextMediaModel media, OtmmTrackingEvent event) {
		OtmmAssignmentChangeModel change = createChange(item, attributeId, media, event);
		// Registering through the tracking context saves the change with the intercepted operation
		// and also lists it in getChanges.
		ctx.registerElementFor(change, PersistenceOperation.SAVE);
	}
	
	/**
	 * Creates the change object describing an assignment event of a media.
	 * @param item item the change applies to
	 * @param attributeId attribute id holding the media.
	 * @param opentextMedia media the change refers to
	 * @param event event to trigger
	 * @return the created (unsaved) change object
	 */
	public static OtmmAssignmentChangeModel createChange(ItemModel item, String attributeId, OpenTextMediaModel opentextMedia, OtmmTrackingEvent event) {
		return createChange(item, item.getPk(), attributeId, opentextMedia, event);
	}

	/**
	 * The item may be null, and only then is itemPk used. opentextMedia must not be null because
	 * its PK and asset id are read.
	 */
	private static OtmmAssignmentChangeModel createChange(ItemModel item, PK itemPk, String attributeId, OpenTextMediaModel opentextMedia, OtmmTrackingEvent event) {
		OtmmAssignmentChangeModel change = new OtmmAssignmentChangeModel();
		if (item != null) {
			change.setItem(item);
			// When an item is given, its own PK is stored and the itemPk argument is ignored.
			change.setItemPk(item.getPk());
		} else {
			change.setItemPk(itemPk);
		}
		change.setAttributeId(attributeId);
		change.setMedia(opentextMedia);
		// The media PK and OTMM asset id are copied into the change as plain values, next to the
		// media reference.
		change.setMediaPk(opentextMedia.getPk());
		change.setAssetId(opentextMedia.getOtmmAssetId());
		change.setEvent(event);
		return change;
	}

	/**
	 * Removes the references to the given items from the media's OtmmItemReferenceModel list
	 * @param opentextMedia media whose references are updated
	 * @param items items whose references are removed
	 */
	public static void removeAllItems(OpenTextMediaModel opentextMedia, Collection<MediaUsage> items) {
		List<OtmmItemReferenceModel> newItems = new ArrayList<OtmmItemReferenceModel>();
		// References are matched by item PK only; the attribute of each usage plays no part.
		List<PK> toRemove = new ArrayList<PK>();
		for (MediaUsage item : items) {
			PK itemPk = item.getItem().getPk();
			toRemove.add(itemPk);
		}
		// As in addAllItems, a null assignedTo list is treated as empty.
		List<OtmmItemReferenceModel> currentRefs = opentextMedia.getAssignedTo();
		if (currentRefs == null) {
			currentRefs = Collections.emptyList();
		}
		for (OtmmItemReferenceModel ref : currentRefs) {
			PK itemPk = ref.getItemPk();
			// Every reference to a listed item is dropped. For example, usages (P1, attrA) and
			// (P1, attrB) both remove the single P1 reference.
			if (!toRemove.contains(itemPk)) 
				newItems.add(ref);
		}

		// A newly built list is set rather than editing the list returned by getAssignedTo.
		opentextMedia.setAssignedTo(newItems);
	}

	/**
	 * Removes the reference to the given item from the media's OtmmItemReferenceModel list
	 * @param opentextMedia media whose references are updated
	 * @param item item whose reference is removed
	 */
	public static void removeItem(OpenTextMediaModel opentextMedia, MediaUsage item) {
		removeAllItems(opentextMedia, Collections.singleton(item));
	}

	/**
	 * Adds items to OtmmItemReferenceModel
	 * @param opentextMedia media whose references are updated
	 * @param item to fill in OtmmItemReferenceModel
	 */
	public static void addItem(OpenTextMediaModel opentextMedia, MediaUsage item) {
		addAllItems(opentextMedia, Collections.singleton(item));
	}
	
	/**
	 * Adds items to OtmmItemReferenceModel
	 * @param opentextMedia media whose references are updated
	 * @param items to fill in OtmmItemReferenceModel
	 */
	public static void addAllItems(OpenTextMediaModel opentextMedia, Collection<MediaUsage> items) {
		List<OtmmItemReferenceModel> newItems = new ArrayList<OtmmItemReferenceModel>();
		// Tracks the PKs already present so each new item is referenced once. Duplicates already
		// in the list are kept.
		List<PK> allreadyAdded = new ArrayList<PK>();
		
		List<OtmmItemReferenceModel> currentRefs = opentextMedia.getAssignedTo();
		if (currentRefs == null) {
			// A missing list is treated as no references.
			currentRefs = Collections.emptyList();
		}

		//copy old references
		for (OtmmItemReferenceModel ref : currentRefs) {
			PK itemPk = ref.getItemPk();
			allreadyAdded.add(itemPk);
			// Existing references keep their order, and new ones are appended after them.
			newItems.add(ref);
		}
		
		//looking for new items
		for (MediaUsage item : items) {
			PK itemPk = item.getItem().getPk();
			// Usages are deduplicated by item PK. Two usages of the same item on different
			// attributes add one reference.
			if (!allreadyAdded.contains(itemPk)) {
				// The new reference carries only the item PK.
				OtmmItemReferenceModel ref = new OtmmItemReferenceModel();
				ref.setItemPk(itemPk);
				allreadyAdded.add(itemPk);
				newItems.add(ref);
			}
		}
		
		opentextMedia.setAssignedTo(newItems);
	}
	
	/**
	 * Creates specific media container holder
	 * @param oldContainer media container, may be null
	 * @return specific media holder, or the empty holder if no container is given
	 */
	public static MediaHolder createMediaHolder(MediaContainerModel oldContainer) {
		// Null maps to the shared EMPTY holder, so callers always get a holder.
		MediaHolder mediaHolder = oldContainer != null ? new MediaContainerHolder(oldContainer) : EmptyHolder.EMPTY;
		return mediaHolder;
	}

	/**
	 * Cast from MediaModel to OpenTextMediaModel when possible
	 * @param media to cast
	 * @return null if media is not instance of OpenTextMediaModel
	 */
	public static OpenTextMediaModel toOpenTextMediaModel(MediaModel media) {
		// instanceof is false for null, so null input also yields null.
		if (media instanceof OpenTextMediaModel) {
			OpenTextMediaModel opentextMedia = (OpenTextMediaModel) media;
			return opentextMedia;
		}
		return null;
	}

	/**
	 * @param addEvent an ADD<x> event
	 * @return REMOVE<x> op for given ADD<x>
	 */
	public static OtmmTrackingEvent removeEventFor(OtmmTrackingEvent addEvent) {
		// Returns null for any event without a mapping, including the REMOVE events themselves.
		return add2removeEventMap.get(addEvent);
	}

	/**
	 * Convert given items and corresponding attributeId to a list of MediaUsage representing all possible usages of the items' given attributeId
	 * @param items items using the attribute
	 * @param attributeId attribute id of the usage
	 * @return one MediaUsage per item
	 */
	public static Collection<MediaUsage> toMediaUsage(Collection<ItemModel> items, String attributeId) {
		// Keeps input order and produces one usage per item; duplicate items give duplicate
		// usages.
		Collection<MediaUsage> usages = new ArrayList<MediaUsage>();
		for (ItemModel item : items) {
			usages.add(new MediaUsage(item, attributeId));
		}
		return usages;
	}

	/**
	 * Get locales which have been modified on an item's attribute
	 * @param item changed item
	 * @param localizedAttributeId localized attributeId
	 * @param ctx Interceptor context.
	 * @return modified locales, empty set if none
	 */
	public static Set<Locale> getLocales(ItemModel item, String localizedAttributeId, TrackingInterceptorContext ctx) {
		Map<String, Set<Locale>> dirtyAttributesMap = ctx.getDirtyAttributes(item);
		// Only attributes dirty in the current interception have an entry.
		Set<Locale> locales = dirtyAttributesMap.get(localizedAttributeId);
		if (locales == null) {
			// The fallback set is immutable, so callers must not add to the returned set.
			locales = Collections.emptySet();
		}
		return locales;
	}
	
}
