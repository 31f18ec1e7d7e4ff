/*
 * Records the removal of media usages when an item is deleted. For each kind of media-holding
 * attribute it visits, it reads the attribute's current value through the tracking context and
 * keeps only OpenText media. For each of those it removes the usage by this item and attribute via
 * TrackingHelper.removeItem, then stores a DELETEITEM change in the tracking context. The tracking
 * context is shared by every visit method and collects those changes, while the visitor context
 * supplies the locales for localized attributes.
 */
package com.weldero.hybris.otmmconnector.track;

import com.weldero.hybris.otmmconnector.enums.OtmmTrackingEvent;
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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class DeleteItemVisitor implements MediaVisitor {

    private MediaVisitorContext visitorContext;

    private TrackingInterceptorContext ctx;

    public DeleteItemVisitor(final MediaVisitorContext visitorContext, final TrackingInterceptorContext ctx) {
        this.visitorContext = visitorContext;
        this.ctx = ctx;
    }

    @Override
    public MediaVisitorContext getContext() {
        return visitorContext;
    }

    @Override
    public void visitMedia(final MediaElement mediaElement) {
        final ItemModel changedItem = mediaElement.getItem();
        final String attributeId = mediaElement.getAttributeId();
        // The value comes from the tracking context rather than straight from the item. A null
        // value fails the instanceof check and is skipped, like any media that is not OpenText
        // media.
        final MediaModel media = (MediaModel) TrackingHelper.getCurrentValue(ctx, changedItem, attributeId);
        if (media instanceof OpenTextMediaModel) {
            final OpenTextMediaModel opentextMedia = (OpenTextMediaModel) media;
            // The usage is removed first, using a new MediaUsage that pairs the deleted item with
            // this attribute; the change is stored afterwards.
            TrackingHelper.removeItem(opentextMedia, new MediaUsage(changedItem, attributeId));

            TrackingHelper.storeChange(ctx, changedItem, attributeId, opentextMedia, OtmmTrackingEvent.DELETEITEM);
        }
    }

    @Override
    public void visitLocalizedMedia(final LocalizedMediaElement localizedMediaElement) {
        final ItemModel changedItem = localizedMediaElement.getItem();
        final String attributeId = localizedMediaElement.getAttributeId();
        // Locales come from the visitor context, not the item. For example, with three configured
        // locales, up to three values are fetched in one call, and each OpenText media among them
        // is handled.
        final Set<Locale> locales = visitorContext.getLocales(changedItem, attributeId);
        final Locale[] localesArray = locales.toArray(new Locale[locales.size()]);

        final Map<Locale, MediaModel> localizedMedia = TrackingHelper.getCurrentValues(ctx, changedItem, attributeId, localesArray);

        final Collection<MediaModel> medias = localizedMedia.values();
        removeMedias(changedItem, attributeId, medias);
    }

    @Override
    public void visitMediaCollection(final MediaCollectionElement mediaCollectionElement) {
        final ItemModel changedItem = mediaCollectionElement.getItem();
        final String attributeId = mediaCollectionElement.getAttributeId();
        // The attribute's current value is taken as a list of media, and each entry goes through
        // removeMedias.
        final List<MediaModel> medias = (List<MediaModel>) TrackingHelper.getCurrentValue(ctx, changedItem, attributeId);
        removeMedias(changedItem, attributeId, medias);
    }

    @Override
    public void visitMediaContainer(final MediaContainerElement mediaContainerElement) {
        final ItemModel changedItem = mediaContainerElement.getItem();
        final String attributeId = mediaContainerElement.getAttributeId();
        final MediaContainerModel mediaContainer = (MediaContainerModel) TrackingHelper.getCurrentValue(ctx, changedItem, attributeId);
        // Only the container's media are processed; the container itself is not recorded as a
        // change.
        final Collection<MediaModel> medias = mediaContainer.getMedias();
        removeMedias(changedItem, attributeId, medias);
    }

    /**
     * Shared loop for the multi-valued visits. Each OpenText media has its usage by this item and
     * attribute removed and a DELETEITEM change stored, all under the same attributeId; any other
     * media is ignored.
     */
    private void removeMedias(final ItemModel changedItem, final String attributeId, final Collection<MediaModel> medias) {
        for (final MediaModel media : medias) {
            if (media instanceof OpenTextMediaModel) {
                final OpenTextMediaModel opentextMedia = (OpenTextMediaModel) media;
                TrackingHelper.removeItem(opentextMedia, new MediaUsage(changedItem, attributeId));
                TrackingHelper.storeChange(ctx, changedItem, attributeId, opentextMedia, OtmmTrackingEvent.DELETEITEM);
            }
        }
    }

    @Override
    public void visitMediaContainerList(final MediaContainerListElement mediaContainerListElement) {
        final ItemModel changedItem = mediaContainerListElement.getItem();
        final String attributeId = mediaContainerListElement.getAttributeId();

        // Every container in the list is flattened into its media, so media from several
        // containers are all recorded against the one attributeId.
        final List<MediaContainerModel> mediaContainers = (List<MediaContainerModel>) TrackingHelper.getCurrentValue(ctx, changedItem, attributeId);

        for (final MediaContainerModel mediaContainer : mediaContainers) {
            final Collection<MediaModel> medias = mediaContainer.getMedias();
            removeMedias(changedItem, attributeId, medias);
        }
    }

    @Override
    public void visitLocalizedMediaContainer(final LocalizedMediaContainerElement element) {
        final ItemModel changedItem = element.getItem();
        // Unlike the other visits, the containers are read from the element's model map rather
        // than through the tracking context's current value.
        final Map<Locale, MediaContainerModel> localizedMediaContainers = element.getModel();
        final String attributeId = element.getAttributeId();

        for (final MediaContainerModel mediaContainer : localizedMediaContainers.values()) {
            final Collection<MediaModel> medias = mediaContainer.getMedias();
            removeMedias(changedItem, attributeId, medias);
        }
    }
}
