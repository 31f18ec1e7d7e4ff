package com.weldero.hybris.otmmconnector.cronjobs;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.visitor.DefaultMediaVisitorContext;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.LocalizedMediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaCollectionElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaContainerListElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaElement;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitor;
import com.weldero.hybris.otmmconnector.util.visitor.MediaVisitorContext;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This visitor removes all non OpenText media from an Item.
 *
 */
public class RemoveNonOpenTextMediaVisitor implements MediaVisitor {
	/**
	 * Separate logger category, so removal details can be switched on apart from other logging;
	 * addRemovalInfo records nothing while its INFO level is off.
	 */
	public static final Log REMOVAL_LOG = LogFactory.getLog("OtmmAutoAssignRemoval");
 
	/**
	 * Supplies the ModelService through which every change is written to the visited item.
	 */
	private DefaultMediaVisitorContext context;

	private Map<String, Object> changedAttributes = new HashMap<>();
	
	private StringBuilder removalInfo = new StringBuilder();
	
	/**
	 * The counters grow on every removal whatever the log level, so they stay accurate even when
	 * getRemovalInfo returns an empty string.
	 */
	private int removedMediaCounter = 0;
	private int removedMediaContainerCounter = 0;

	public RemoveNonOpenTextMediaVisitor(DefaultMediaVisitorContext context) {
		this.context = context;
	}

	/**
	 * Returns the map of changed attributes.
	 * 
	 * @return the map of changed attributes.
	 */
	public Map<String, Object> getChangedAttributes() {
		return this.changedAttributes;
	}
	
	/**
	 * One line per removed media or container, e.g. "12: picture,Media,-,34" or "12:
	 * logo,localized:MediaContainer,de,56"; empty when REMOVAL_LOG has INFO disabled.
	 */
	public String getRemovalInfo() {
		return removalInfo.toString();
	}
	
	public int getRemovedMediaCounter() {
		return removedMediaCounter;
	}
	
	public int getRemovedMediaContainerCounter() {
		return removedMediaContainerCounter;
	}
	
	@Override
	public MediaVisitorContext getContext() {
		return this.context;
	}

	/**
	 * Changes are only set on the item model through the ModelService; nothing in this class saves
	 * the item.
	 */
	@Override
	public void visitMedia(MediaElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		MediaModel media = element.getModel();

		if (isNonOpenTextMedia(media))
		{
			// A single media attribute is cleared outright, not replaced.
			getModelService().setAttributeValue(item, element.getAttributeId(), null);
			addRemovalInfo(item, attributeId, null, media, "Media");
			this.removedMediaCounter ++;
		}
	}

	@Override
	public void visitMediaCollection(MediaCollectionElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		Collection<MediaModel> medias = element.getModel();
		// Kept media go into a new list in their original order; the visited collection itself is
		// not modified.
		List<MediaModel> newMedias = new ArrayList<MediaModel>();
		boolean isChanged = false;
		
		for (MediaModel media : medias)
		{
			if (!isNonOpenTextMedia(media))
			{
				newMedias.add(media);
			}
			else
			{
				addRemovalInfo(item, attributeId, null, media, "MediaCollection");
				this.removedMediaCounter ++;
				isChanged = true;
			}
		}

		// Written back only if at least one media was dropped, so an empty or all-OpenText
		// collection leaves the attribute untouched.
		if (isChanged)
		{
			getModelService().setAttributeValue(item, element.getAttributeId(), newMedias);
		}
	}

	@Override
	public void visitLocalizedMedia(LocalizedMediaElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		Map<Locale, MediaModel> localizedMedia = element.getModel();
		Map<Locale, MediaModel> newMediaMap = new HashMap<Locale, MediaModel>();
		boolean isChanged = false;
		
		for (Locale locale : localizedMedia.keySet())
		{
			MediaModel media = localizedMedia.get(locale);

			if (!isNonOpenTextMedia(media))
			{
				newMediaMap.put(locale, media);
			}
			else
			{
				newMediaMap.put(locale, null);
				addRemovalInfo(item, attributeId, locale, media, "localized:Media");
				this.removedMediaCounter ++;
				isChanged = true;
			}
			
			if (isChanged)
			{
				getModelService().setAttributeValue(item, attributeId, newMediaMap);
			}
		}
	}

	@Override
	public void visitMediaContainer(MediaContainerElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		MediaContainerModel container = element.getModel();

		// A container counts as removable only when none of its media is an OpenText media; see
		// the overload below.
		if (isNonOpenTextMedia(container))
		{
			getModelService().setAttributeValue(item, element.getAttributeId(), null);
			addRemovalInfo(item, attributeId, null, container, "MediaContainer");
			this.removedMediaContainerCounter ++;
		}
	}

	@Override
	public void visitMediaContainerList(MediaContainerListElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		List<MediaContainerModel> containers = element.getModel();
		List<MediaContainerModel> newContainerList = new ArrayList<MediaContainerModel>();
		boolean isChanged = false;

		for (MediaContainerModel container : containers)
		{
			if (!isNonOpenTextMedia(container))
			{
				newContainerList.add(container);
			}
			else
			{
				addRemovalInfo(item, attributeId, null, container, "MediaContainerList");
				this.removedMediaContainerCounter ++;
				isChanged = true;
			}
		}
		
		// Same rule as for media collections: no write unless at least one container was dropped.
		if (isChanged)
		{
			getModelService().setAttributeValue(item, element.getAttributeId(), newContainerList);
		}
	}

	@Override
	public void visitLocalizedMediaContainer(LocalizedMediaContainerElement element)
	{
		ItemModel item = element.getItem();
		String attributeId = element.getAttributeId();
		Map<Locale, MediaContainerModel> localizedMediaContainer = element.getModel();
		Map<Locale, MediaContainerModel> newContainerMap = new HashMap<Locale, MediaContainerModel>();
		boolean isChanged = false;

		for (Locale locale : localizedMediaContainer.keySet())
		{
			MediaContainerModel container = localizedMediaContainer.get(locale);

			if (!isNonOpenTextMedia(container))
			{
				newContainerMap.put(locale, container);
			}
			else
			{
				newContainerMap.put(locale, null);
				addRemovalInfo(item, attributeId, locale, container, "localized:MediaContainer");
				this.removedMediaContainerCounter ++;
				isChanged = true;
			}

			if (isChanged)
			{
				getModelService().setAttributeValue(item, element.getAttributeId(), newContainerMap);
			}
		}
	}

	/**
	 * Returns the ModelService for the internal DefaultMediaVisitorContext.
	 * 
	 * @return the ModelService for the internal DefaultMediaVisitorContext.
	 */
	private ModelService getModelService()
	{
		return this.context.getModelService();
	}

	/**
	 * Returns true if the specified media is a non OpenText media.
	 * 
	 * @param media
	 *            a media to check.
	 * @return true if the specified media is a non OpenText media or false
	 *         otherwise.
	 */
	private boolean isNonOpenTextMedia(MediaModel media)
	{
		return !(media instanceof OpenTextMediaModel);
	}

	/**
	 * Returns true if the specified media container is completely filled with
	 * non OpenText media.
	 * 
	 * @param container
	 *            a media container to check.
	 * @return true if the specified media container is completely filled with
	 *         non OpenText media.
	 */
	private boolean isNonOpenTextMedia(MediaContainerModel container)
	{
		Collection<MediaModel> medias = container.getMedias();
		boolean allNonOpentextMedias = true;

		for (MediaModel media : medias)
		{
			if (!isNonOpenTextMedia(media))
			{
				allNonOpentextMedias = false;
			}
		}

		return allNonOpentextMedias;
	}

	/** Add information about removal of the Media or MediaContainer to the
	 * class member removalInfo: item PK, attribute name, type, locale, media PK
	 * 
	 * @param item container Item
	 * @param attributeId media attribute
	 * @param locale for localized media; null otherwise
	 * @param mediaRelatedItem entity that is removed (Media or MediaContainer)
	 * @param type type of entity removed (Media, MediaContainer, localized
	 *  Media or localized MediaContainer)
	 */
	private void addRemovalInfo(ItemModel item, String attributeId, Locale locale, ItemModel mediaRelatedItem, String type ) {
		// The PK lookups and string building are skipped entirely when the log level would discard
		// the text.
		if (REMOVAL_LOG.isInfoEnabled())
		{
			// "-" marks non-localized attributes so every line keeps the same four comma-separated
			// fields.
			String localeString = (locale != null) ? locale + "" : "-";
			PK pk = mediaRelatedItem.getPk();
			removalInfo.append(item.getPk().getLongValueAsString() )
			.append(": ")
			.append(attributeId)
			.append(",")
			.append(type)
			.append(",")
			.append(localeString)
			.append(",")
			.append( pk.getLongValueAsString() );
			removalInfo.append( System.lineSeparator() );
		}
	}
}
