/*
 * Walks the media attributes of an item as a MediaVisitor and gathers every OpenText media it
 * meets, along with their asset ids, the containers seen and, for localized attributes, the locale
 * of each media. Each visit method unpacks its element's model into media collections and
 * containers. All of them feed the private addMedias, which filters to OpenText medias and fills
 * the shared sets and maps. Callers read the results through the getters once visiting is done;
 * the getters return the live internal collections, not copies.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.OpenTextMediaUtil;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaCollectionElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerListElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitor;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitorContext;

import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class CollectingVisitor implements MediaVisitor {
	
	private MediaVisitorContext context;
	
	private final Set<OpenTextMediaModel> opentextMedias = new HashSet<OpenTextMediaModel>();
	private final Set<MediaContainerModel> mediaContainers = new HashSet<MediaContainerModel>();
	/**
	 * Lists every container per attribute id in visit order; unlike the mediaContainers set, a
	 * container visited twice appears twice here.
	 */
	private final Map<String, List<MediaContainerModel>> attribute2Containers = new HashMap<String, List<MediaContainerModel>>();
	private final Set<String> assetIds = new HashSet<String>();
	/**
	 * Keyed by media code; if the same code shows up under two locales, the later put wins.
	 */
	private final Map<String, Locale> mediaCode2Locale = new HashMap<String, Locale>();

	public CollectingVisitor(MediaVisitorContext context) {
		this.context = context;
	}
	
	@Override
	public MediaVisitorContext getContext() {
		return context;
	}
	
    public Set<String> getAssetIds() {
        return assetIds;
    }
	
	public Set<OpenTextMediaModel> getMedias() {
		return opentextMedias;
	}
		
	public Set<MediaContainerModel> getMediaContainers() {
		return mediaContainers;
	}
	
	/**
	 * Returns null for a media found only in non-localized attributes or never visited.
	 */
	public Locale getLocale(OpenTextMediaModel media) {
		return mediaCode2Locale.get(media.getCode());
	}
	
	public Map<String, List<MediaContainerModel>> getAttribute2Containers() {
		return attribute2Containers;
	}

	@Override
	public void visitMedia(MediaElement mediaElement) {
		MediaModel model = mediaElement.getModel();
		String attributeId = mediaElement.getAttributeId();

		// A null locale means the media is recorded without a locale entry.
		addMedias(attributeId, Collections.singletonList(model), null);		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void visitLocalizedMedia(LocalizedMediaElement localizedMediaElement) {
		Map<Locale, MediaModel> localizedMedias = localizedMediaElement.getModel();
		String attributeId = localizedMediaElement.getAttributeId();
		
		Set<Locale> locales = localizedMedias.keySet();
		
		for (Locale locale : locales) {
			MediaModel media = localizedMedias.get(locale);
			
			addMedias(attributeId, Collections.singletonList(media), locale);		
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void visitMediaCollection(MediaCollectionElement mediaCollectionElement) {
		Collection<MediaModel> mediaCollection = mediaCollectionElement.getModel();
		String attributeId = mediaCollectionElement.getAttributeId();		

		addMedias(attributeId, mediaCollection, null);
	}
	
	@Override
	public void visitMediaContainer(MediaContainerElement mediaContainerElement) {
		MediaContainerModel mediaContainer = mediaContainerElement.getModel();
		String attributeId = mediaContainerElement.getAttributeId();		
		
		addContainer(attributeId, mediaContainer);

		// The container is registered before its medias, so it is listed even if none of its
		// medias are OpenText medias.
		addMedias(attributeId, mediaContainer.getMedias(), null);
	}
	
	/**
	 * Adds the container to the set and to the attribute's list, creating that list on the first
	 * container for an attribute id.
	 */
	public void addContainer(String attributeId, MediaContainerModel mediaContainer) {
		mediaContainers.add(mediaContainer);
		
		List<MediaContainerModel> attributeContainers = attribute2Containers.get(attributeId);
		
		if (attributeContainers == null) {
			attributeContainers = new ArrayList<MediaContainerModel>();
			attribute2Containers.put(attributeId, attributeContainers);
		}
		
		attributeContainers.add(mediaContainer);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void visitMediaContainerList(MediaContainerListElement mediaContainerListElement) {
		Collection<MediaContainerModel> mediaContainers = (Collection<MediaContainerModel>) mediaContainerListElement.getModel();
		String attributeId = mediaContainerListElement.getAttributeId();
				
		for (MediaContainerModel mediaContainer : mediaContainers) {
			addContainer(attributeId, mediaContainer);
			addMedias(attributeId, mediaContainer.getMedias(), null);
		}				
	}

	private void addMedias(String attributeId, Collection<MediaModel> medias, Locale locale) {
		// Non-OpenText medias are dropped first, so assetIds, the locale map and the media set
		// only ever hold OpenText medias.
		Collection<OpenTextMediaModel> filteredMedias = OpenTextMediaUtil.onlyOpenTextMedias(medias);
		
		for (OpenTextMediaModel media : filteredMedias) {
            String assetId = media.getOtmmAssetId();
            assetIds.add(assetId);
            
            // The locale is stored only for localized attributes; for example, a media found under
            // the German key of a localized attribute maps its code to the German locale.
            if (locale != null) {
                mediaCode2Locale.put(media.getCode(), locale);
            }
        }
		
		opentextMedias.addAll(filteredMedias);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void visitLocalizedMediaContainer(
			LocalizedMediaContainerElement element) {
		
		Map<Locale, MediaContainerModel> localizedMediaContainers = element.getModel();
		String attributeId = element.getAttributeId();		

		Set<Locale> locales = localizedMediaContainers.keySet();
		
		for (Locale locale : locales) {
			MediaContainerModel mediaContainer = localizedMediaContainers.get(locale);
			
			addContainer(attributeId, mediaContainer);

			// Each container's medias are tagged with the locale under which the container was
			// found.
			addMedias(attributeId, mediaContainer.getMedias(), locale);
		}		
	}

}
