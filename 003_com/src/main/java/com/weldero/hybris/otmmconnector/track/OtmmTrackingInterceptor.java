/*
 * Records how media are used by items whenever the platform saves or removes a model, acting as
 * both a prepare and a remove interceptor. Both entry points first ask the connector configuration
 * whether tracking applies: it is skipped when metadata synchronization is off or when the item's
 * catalog version is not matched by the configured catalog patterns. Each call then wraps the
 * platform context in a TrackingInterceptorContext, which gathers change records, container
 * assignments and media to save or delete. Saves and removes branch on the kind of item (OpenText
 * media, media container, plain media, any other item), and logChanges traces what was collected
 * when trace logging is on.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.config.impl.CatalogPatternList;
import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssignmentChangeModel;
import com.weldero.hybris.otmmconnector.model.OtmmContainerAssignmentModel;
import com.weldero.hybris.otmmconnector.model.OtmmItemReferenceModel;
import com.weldero.hybris.otmmconnector.sync.AssetSynchronizationMarker;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;
import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;
import com.weldero.hybris.otmmconnector.util.OtmmI18nHelper;
import com.weldero.hybris.otmmconnector.util.visitor.ItemElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitor;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.exceptions.ModelLoadingException;
import de.hybris.platform.servicelayer.interceptor.InterceptorContext;
import de.hybris.platform.servicelayer.interceptor.InterceptorException;
import de.hybris.platform.servicelayer.interceptor.PersistenceOperation;
import de.hybris.platform.servicelayer.interceptor.PrepareInterceptor;
import de.hybris.platform.servicelayer.interceptor.RemoveInterceptor;
import de.hybris.platform.servicelayer.type.TypeService;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.stereotype.Component;

/**
 * Interceptor that records relevant changes to models as
 * {@link OtmmAssignmentChangeModel} items.<br>
 * 
 * MediaContainer assignments are recorded as
 * {@link OtmmContainerAssignmentModel}.
 */
@Component
public class OtmmTrackingInterceptor implements PrepareInterceptor<ItemModel>,
		RemoveInterceptor<ItemModel> {
	private static final Log LOG = LogFactory.getLog(OtmmTrackingInterceptor.class);

	@Autowired
	private TypeService typeService;

	/**
	 * Classifies an attribute's type as container, container list, localized container, media,
	 * localized media or media collection; calculateChanges dispatches on these checks.
	 */
	@Autowired
	private ModelTypeHelper modelTypeHelper;

	/**
	 * Used to inject dependencies into visitor and visitor-context objects that this class creates
	 * with new on every call, since Spring does not manage those instances.
	 */
	@Autowired
	private AutowireCapableBeanFactory autowireBeanFactory;

	/**
	 * Receives the per-attribute tracking events built in calculateChanges while asset
	 * synchronization is running.
	 */
	@Autowired
	private TrackingEventHandler trackingEventHandler;

	@Autowired
	private TrackingDAO trackingDao;

	@Autowired
	private OtmmConnectorConfiguration otmmConnectorConfig;

	@Autowired
	private OtmmI18nHelper otmmI18nHelper;

	/**
	 * Runs before a model is saved. Any RuntimeException from calculateChanges is logged and
	 * rethrown as an InterceptorException with the original as cause, so the failure surfaces
	 * through the interceptor contract instead of as an unchecked error.
	 */
	@Override
	public void onPrepare(ItemModel item, InterceptorContext ctx) throws InterceptorException {
		boolean skipMediaUsageTracking = skipMetadataSynchronization(item);
		if (skipMediaUsageTracking) {
			return;
		}

		try {
			calculateChanges(item, ctx);
		} catch (RuntimeException e) {
			LOG.error("calculateChanges failed", e);
			InterceptorException interceptorException = new InterceptorException(e.getMessage(), e, this);
			throw interceptorException;
		}
	}

	/**
	 * Decides whether tracking is skipped for an item. When synchronization is disabled the answer
	 * is true for every item. Otherwise only items that carry a catalog version can be skipped,
	 * and only if the pattern list does not match it. For example, with synchronization enabled,
	 * an item without a catalog version returns false and is tracked, while an item in a catalog
	 * version that the patterns reject returns true.
	 */
	private boolean skipMetadataSynchronization(ItemModel item) {
		boolean metadataSynchronizationEnabled = otmmConnectorConfig.isMetadataSynchronizationEnabled();
		if (!metadataSynchronizationEnabled) {
			if (LOG.isTraceEnabled()) {
				LOG.trace("Metadata Synchronization is disabled.");
			}
			return true;
		}

		CatalogPatternList catalogPattern = otmmConnectorConfig.getMetadataSynchronizationCatalogs();
		boolean skipMediaUsageTracking = false;
		if (ItemModelUtil.hasCatalogVersion(item)) {
			CatalogVersionModel catalogVersion = ItemModelUtil.getCatalogVersion(item);
			boolean matchesCatalogVersion = catalogPattern.matches(catalogVersion);
			if (!matchesCatalogVersion) {
				if (LOG.isTraceEnabled()) {
					// Catalog id and version are read only when trace logging is enabled, so the
					// message is not built otherwise.
					String catalogId = catalogVersion.getCatalog().getId();
					String catalogVersionName = catalogVersion.getVersion();
					String message = " Metadata Synchronisation is skipped because Catalog ({0}/{1} is not matched by {2})";
					message = MessageFormat.format(message, catalogId, catalogVersionName, catalogPattern);
					LOG.trace(message);
				}
				skipMediaUsageTracking = true;
			}
		}
		return skipMediaUsageTracking;
	}

	/**
	 * Same gating and exception wrapping as onPrepare, but it runs when a model is removed and
	 * delegates to calculateRemoveChanges.
	 */
	@Override
	public void onRemove(ItemModel changedItem, InterceptorContext ctx) throws InterceptorException {
		boolean skipMediaUsageTracking = skipMetadataSynchronization(changedItem);
		if (skipMediaUsageTracking) {
			return;
		}
		try {
			calculateRemoveChanges(changedItem, ctx);
		} catch (RuntimeException e) {
			LOG.error("calculateRemoveChanges failed", e);
			InterceptorException interceptorException = new InterceptorException(e.getMessage(), e, this);
			throw interceptorException;
		}
	}

	/**
	 * Builds the records for a removal. A deleted OpenText media yields a DELETEMEDIA change for
	 * each item that referenced it. A deleted container deletes its assignments and detaches its
	 * users from each OpenText media it holds. Any other item is walked by a delete visitor, and
	 * every container assignment pointing at it is deleted. All work is only registered in the
	 * tracking context here and is persisted together with the removal.
	 */
	private void calculateRemoveChanges(ItemModel changedItem, InterceptorContext hybrisContext) {
		boolean assetSynchronizationInProgress = AssetSynchronizationMarker.isMarked();
		// While an asset synchronization runs on this thread, removing an OpenText media records
		// nothing; removing other item kinds is still tracked.
		if (assetSynchronizationInProgress && changedItem instanceof OpenTextMediaModel) {
			return;
		}
		TrackingInterceptorContext ctx = new TrackingInterceptorContext(hybrisContext);
		if (changedItem instanceof OpenTextMediaModel) {
			// media deleted
			OpenTextMediaModel opentextMedia = (OpenTextMediaModel) changedItem;
			// Resolves the media's assignedTo references into loaded items; references with a null
			// PK or an item that can no longer be loaded are dropped.
			Set<ItemModel> items = toItemSet(opentextMedia.getAssignedTo(), ctx);
			Collection<MediaUsage> mediaUsages = TrackingHelper.toMediaUsage(items, null);
			TrackingHelper.storeChanges(ctx, mediaUsages, opentextMedia, OtmmTrackingEvent.DELETEMEDIA);
		} else if (changedItem instanceof MediaContainerModel) {
			MediaContainerModel mediaContainer = (MediaContainerModel) changedItem;
			Collection<MediaModel> medias = mediaContainer.getMedias();
			// Container assignments are the only link from a container back to the items and
			// attributes that use it, so they are read before being deleted.
			List<OtmmContainerAssignmentModel> containerAssignments = trackingDao.findContainerReferences(changedItem);
			List<MediaUsage> itemsUsingContainer = new ArrayList<MediaUsage>();
			for (OtmmContainerAssignmentModel assignment : containerAssignments) {
				PK itemPk = assignment.getItemPk();
				if (itemPk != null) {
					try {
						// If the referencing item has already gone, loading throws
						// ModelLoadingException. It is logged at debug and that usage is skipped,
						// but the assignment is still deleted below.
						ItemModel item = ctx.getModelService().get(itemPk);
						itemsUsingContainer.add(new MediaUsage(item, assignment.getAttributeId()));
					} catch (ModelLoadingException e) {
						if (LOG.isDebugEnabled()) {
							LOG.debug(MessageFormat.format("Cannot find referenced item with PK {0}.", itemPk));
						}
					}
				} else if (LOG.isDebugEnabled()) {
					LOG.debug("Referenced item PK is null.");
				}
				// Each assignment of the removed container is deleted whether or not its item
				// could be loaded, so no assignment outlives its container.
				ctx.registerElementFor(assignment, PersistenceOperation.DELETE);
			}
			for (MediaModel media : medias) {
				// Media that are not OpenText media are left untouched. For each OpenText media,
				// the items that used the container are removed from its references and the media
				// is saved again.
				if (media instanceof OpenTextMediaModel) {
					OpenTextMediaModel opentextMedia = (OpenTextMediaModel) media;
					TrackingHelper.removeAllItems(opentextMedia, itemsUsingContainer);
					// The media is registered for saving because removeAllItems changed its
					// references; the same list of usages is then recorded as DELETECONTAINER
					// changes for this media.
					ctx.registerElementFor(opentextMedia, PersistenceOperation.SAVE);
					TrackingHelper.storeChanges(ctx, itemsUsingContainer, opentextMedia, OtmmTrackingEvent.DELETECONTAINER);
				}
			}
		} else {
			InterceptorVisitorContext visitorContext = new InterceptorVisitorContext(ctx);
			// The visitor context is created with new, so it must be autowired before the visitor
			// uses it.
			autowireBeanFactory.autowireBean(visitorContext); // NOSONAR
			ItemElement itemElement = new ItemElement(changedItem);
			MediaVisitor mediaVisitor = new DeleteItemVisitor(visitorContext, ctx);
			itemElement.accept(mediaVisitor);

			// Deletes every assignment keyed by this item's PK, whatever attribute it came from,
			// so no container assignment keeps pointing at the removed item.
			List<OtmmContainerAssignmentModel> containerAssignments = trackingDao.findContainerReferencesByItem(changedItem);
			for (OtmmContainerAssignmentModel assignment : containerAssignments) {
				ctx.registerElementFor(assignment, PersistenceOperation.DELETE);
			}
		}
		logChanges(changedItem, ctx);
	}

	/**
	 * Traces the collected result in a fixed order: change records, new container assignments,
	 * changed OpenText media, deleted container assignments, then a count summary. It does nothing
	 * unless trace logging is enabled and the context holds at least one change.
	 */
	private void logChanges(ItemModel changedItem, TrackingInterceptorContext ctx) {
		if (!LOG.isTraceEnabled()) {
			return;
		}

		if (ctx.hasNoChanges()) {
			return;
		}

		// --- changes to be saved
		LOG.trace(new StringBuilder("OtmmTrackingInterceptor saved the following items for change of ").append(changedItem).toString());
		Collection<OtmmAssignmentChangeModel> changes = ctx.getChanges();
		for (OtmmAssignmentChangeModel change : changes) {
			StringBuffer sb = new StringBuffer();
			sb.append("OtmmAssignmentChange").append(": ");
			sb.append("Item: ").append(change.getItem()).append("; ");
			sb.append("AttributeId: ").append(change.getAttributeId()).append("; ");
			sb.append("AssetId: ").append(change.getAssetId()).append("; ");
			sb.append("Media: ").append(change.getMedia()).append("; ");
			sb.append("MediaPk: ").append(change.getMediaPk()).append("; ");
			sb.append("Event: ").append(change.getEvent()).append("; ");
			LOG.trace(sb);
		}

		Collection<OtmmContainerAssignmentModel> containerAssignments = ctx.getNewContainerAssignments();
		for (OtmmContainerAssignmentModel containerAssignment : containerAssignments) {
			traceContainerAssignment(containerAssignment);
		}
		Collection<OpenTextMediaModel> medias = ctx.getChangedMedias();
		for (OpenTextMediaModel media : medias) {
			traceOpentextMedia(media);
		}

		LOG.trace(new StringBuilder("OtmmTrackingInterceptor deleted the following items for change of ").append(changedItem).toString());
		containerAssignments = ctx.getDeletedContainerAssignments();
		for (OtmmContainerAssignmentModel containerAssignment : containerAssignments) {
			traceContainerAssignment(containerAssignment);
		}

		// The summary counts are read again from the context collections, so they equal what was
		// traced above.
		int countChanges = ctx.getChanges().size();
		int countContainerAssignments = ctx.getNewContainerAssignments().size();
		int countDeletedCreationAssignments = ctx.getDeletedContainerAssignments().size();
		int countMedias = ctx.getChangedMedias().size();
		LOG.trace(MessageFormat.format(
				"OtmmTrackingInterceptor summary: {0} AssignmentChanges, {1} New Container Assignments, {2} Deleted Container Assignments, {3} OpenTextMedia items changed",
				countChanges, countContainerAssignments, countDeletedCreationAssignments, countMedias));
	}

	/**
	 * Writes one trace line with the media code and its assignedTo references joined by ", "; it
	 * is called from logChanges for each changed OpenText media.
	 */
	public void traceOpentextMedia(OpenTextMediaModel media) {
		StringBuffer sb = new StringBuffer();
		sb.append("OpenTextMedia").append(": ");
		sb.append("Code: ").append(media.getCode()).append("; ");
		sb.append("AssignedTo: ").append(StringUtils.join(media.getAssignedTo(), ", ")).append("; ");
		LOG.trace(sb);
	}

	/**
	 * Writes one trace line per container assignment: the item PK plus the container's qualifier
	 * and catalog version, which together identify the container.
	 */
	public void traceContainerAssignment(OtmmContainerAssignmentModel containerAssignment) {
		StringBuffer sb = new StringBuffer();
		sb.append("OtmmContainerAssignment").append(": ");
		sb.append("ItemPk: ").append(containerAssignment.getItemPk()).append("; ");
		sb.append("MediaContainer Qualifier: ").append(containerAssignment.getContainerQualifier()).append("; ");
		sb.append("MediaContainer CatalogVersion: ").append(containerAssignment.getContainerCatalogVersion()).append("; ");
		LOG.trace(sb);
	}

	/**
	 * Turns item references into loaded items collected in a HashSet. A null list gives an empty
	 * set. A reference with a null PK, or whose item fails to load with ModelLoadingException, is
	 * logged at debug and skipped instead of failing the removal.
	 */
	private Set<ItemModel> toItemSet(List<OtmmItemReferenceModel> assignedTo, TrackingInterceptorContext ctx) {
		Set<ItemModel> items = new HashSet<ItemModel>();
		if (assignedTo == null) {
			return items;
		}
		for (OtmmItemReferenceModel itemRef : assignedTo) {
			PK itemPk = itemRef.getItemPk();
			if (itemPk != null) {
				try {
					ItemModel item = ctx.getModelService().get(itemPk);
					items.add(item);
				} catch (ModelLoadingException e) {
					if (LOG.isDebugEnabled()) {
						String message = MessageFormat.format("Cannot find referenced item with PK {0}.", itemPk);
						LOG.debug(message);
					}
				}
			} else if (LOG.isDebugEnabled()) {
				LOG.debug("Referenced item PK is null.");
			}
		}
		return items;
	}

	/**
	 * Builds the records for a save in one of four ways. While asset synchronization is marked on
	 * this thread, each dirty attribute of a non-container item is passed to the event handler by
	 * attribute type. Otherwise an existing container reports media added or removed, a plain
	 * media is ignored, and any other item is walked by an update visitor. logChanges runs at the
	 * end of every branch.
	 */
	private void calculateChanges(ItemModel changedItem, InterceptorContext hybrisContext) {
		TrackingInterceptorContext ctx = new TrackingInterceptorContext(hybrisContext);
		if (AssetSynchronizationMarker.isMarked()) {
			// asset synchronization is running in the current thread:
			// the handlers are called without new tracking
			if (!(changedItem instanceof MediaContainerModel)) {
				String typeCode = changedItem.getItemtype();
				ComposedTypeModel type = typeService.getComposedTypeForCode(typeCode);
				// Dirty attributes come keyed by attribute qualifier; only the keys are used, each
				// resolved to its descriptor on the item's composed type. A RuntimeException from
				// this lookup reaches onPrepare and becomes an InterceptorException.
				Map<String, Set<Locale>> changedAttributesMap = ctx.getDirtyAttributes(changedItem);
				Set<String> changedAtrributesIds = changedAttributesMap.keySet();
				for (String changedAttributeId : changedAtrributesIds) {
					AttributeDescriptorModel attribute = typeService.getAttributeDescriptor(type, changedAttributeId);
					TypeModel attributeType = attribute.getAttributeType();
					// The usage pairs the changed item with the attribute qualifier; it becomes
					// the affected item of the events built for the single-media, localized-media
					// and media-collection cases.
					MediaUsage mediaUsage = new MediaUsage(changedItem, changedAttributeId);

					// The checks run in a fixed order and at most one handler is called per
					// attribute; attributes whose type matches none of the six checks are ignored.
					if (modelTypeHelper.isMediaContainer(attributeType)) {
						// A single container attribute is only handled when isModified confirms
						// the change, unlike the other branches, which act on every dirty
						// attribute.
						if (ctx.isModified(changedItem, changedAttributeId)) {
							MediaContainerModel mediaContainer = (MediaContainerModel) TrackingHelper.getNewValue(ctx, changedItem,
									changedAttributeId);
							MediaContainerModel oldContainer = (MediaContainerModel) TrackingHelper.getOldValue(changedItem, changedAttributeId);
							TrackingEvent trackingEvent = new TrackingEventImpl(Collections.singletonList(mediaUsage),
									TrackingHelper.createMediaHolder(oldContainer), TrackingHelper.createMediaHolder(mediaContainer));
							trackingEventHandler.handleMediaContainerChanged(ctx, changedAttributeId, trackingEvent, false);
						}
					} else if (modelTypeHelper.isMediaContainerList(attributeType)) {
						trackingEventHandler.handleMediaContainerListAttribute(ctx, changedItem, changedAttributeId, false);
					} else if (modelTypeHelper.isLocalizedMediaContainer(attributeType)) {
						trackingEventHandler.handleLocalizedMediaContainerAttribute(ctx, changedItem, changedAttributeId, false);
					} else if (modelTypeHelper.isMedia(attributeType)) {
						MediaModel tempOldMedia = (MediaModel) TrackingHelper.getOldValue(changedItem, changedAttributeId);
						// Old and new values are read as plain media and converted to OpenText
						// media before the event is built.
						OpenTextMediaModel oldMedia = TrackingHelper.toOpenTextMediaModel(tempOldMedia);
						MediaModel tempNewMedia = (MediaModel) TrackingHelper.getNewValue(ctx, changedItem, changedAttributeId);
						OpenTextMediaModel newMedia = TrackingHelper.toOpenTextMediaModel(tempNewMedia);
						TrackingEvent trackingEvent = new TrackingEventImpl(mediaUsage, oldMedia, newMedia);
						trackingEventHandler.handleMediaChanged(ctx, trackingEvent, false);
					} else if (modelTypeHelper.isLocalizedMedia(attributeType)) {
						// Old and new values are read for every locale the helper knows; only the
						// map values reach the event, so the locale of each media is not passed
						// on.
						Locale[] allLocalesArray = otmmI18nHelper.getAllLocalesArray();
						Map<Locale, MediaModel> newLocalizedMedia = TrackingHelper.getNewValues(ctx, changedItem, changedAttributeId,
								allLocalesArray);

						Map<Locale, MediaModel> oldLocalizedMedia = TrackingHelper.getOldValues(changedItem, changedAttributeId,
								allLocalesArray);

						Collection<MediaModel> newMedias = newLocalizedMedia.values();
						Collection<MediaModel> oldMedias = oldLocalizedMedia.values();
						TrackingEvent trackingEvent = new TrackingEventImpl(mediaUsage, oldMedias, newMedias);
						trackingEventHandler.handleLocalizedMediaChanged(ctx, trackingEvent, false);
					} else if (modelTypeHelper.isMediaCollection(attributeType)) {
						@SuppressWarnings("unchecked")
						Collection<MediaModel> newValues = (Collection<MediaModel>) TrackingHelper.getNewValue(ctx, changedItem,
								changedAttributeId);
						@SuppressWarnings("unchecked")
						Collection<MediaModel> oldValues = (Collection<MediaModel>) TrackingHelper.getOldValue(changedItem, changedAttributeId);
						TrackingEvent trackingEvent = new TrackingEventImpl(mediaUsage, oldValues, newValues);
						trackingEventHandler.handleMediaCollectionChanged(ctx, trackingEvent, false);
					}
				}
			}
		} else if (changedItem instanceof MediaContainerModel) { // Handle containers where medias are added/removed
			MediaContainerModel container = (MediaContainerModel) changedItem;
			// New containers are skipped; for an existing one, the items that use it are looked up
			// through its container assignments.
			if (!ctx.isNew(container)) { // existing containers only
				Collection<MediaUsage> itemsAssociatedWithConainer = trackingDao.findAssociatedItems(ctx, container);

				@SuppressWarnings("unchecked")
				Collection<MediaModel> newMedias = (Collection<MediaModel>) TrackingHelper.getNewValue(ctx, container, MediaContainerModel.MEDIAS);
				@SuppressWarnings("unchecked")
				Collection<MediaModel> oldMedias = (Collection<MediaModel>) TrackingHelper.getOldValue(container, MediaContainerModel.MEDIAS);

				MediaContainerHolder mediaHolder = new MediaContainerHolder(container);
				// The same container holder is passed as old and new holder, because only its
				// medias collection changed; the old and new media collections let the handler
				// tell which media were added or removed.
				TrackingEvent trackingEvent = new TrackingEventImpl(itemsAssociatedWithConainer, mediaHolder, mediaHolder, oldMedias, newMedias);
				trackingEventHandler.handleMediaContainerUpdated(ctx, trackingEvent);
			}
		} else if (changedItem instanceof MediaModel) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("MediaModel changed");
			}
			// changes of a media entity itself are not tracked
		} else {
			ItemElement itemElement = new ItemElement(changedItem);
			UpdateVisitorContext visitorContext = new UpdateVisitorContext(ctx);
			autowireBeanFactory.autowireBean(visitorContext); // NOSONAR
			MediaVisitor mediaVisitor = new UpdateVisitor(visitorContext, ctx);
			// Both the visitor context and the visitor are created with new here, so both are
			// autowired before the item is walked.
			autowireBeanFactory.autowireBean(mediaVisitor); // NOSONAR

			itemElement.accept(mediaVisitor);
		}
		logChanges(changedItem, ctx);
	}
}
