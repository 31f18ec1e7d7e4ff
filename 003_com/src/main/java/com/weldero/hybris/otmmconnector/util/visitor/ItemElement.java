/*
 * Starts the media visitor walk for one item. It asks the visitor's context which attributes to
 * inspect, classifies each attribute type with the model type helper, reads the value through the
 * context, wraps it in the matching element, and lets that element dispatch to its visit method.
 * The context alone decides which attributes are walked; the single-attribute context limits the
 * walk to one.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.TypeModel;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ItemElement extends AbstractModelElement<ItemModel> implements ModelElement<ItemModel> {

	public ItemElement(ItemModel model) {
		super(model);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		ItemModel item = getModel();
		ModelTypeHelper modelTypeHelper = mediaVisitor.getContext().getModelTypeHelper();
		
		Collection<AttributeDescriptorModel> attributes = mediaVisitor.getContext().getAttributes(item);
		
		for (AttributeDescriptorModel attribute : attributes) {

			TypeModel attributeType = attribute.getAttributeType();
			
			String attributeId = attribute.getQualifier();
			ModelElement<?> element = null;
			// The checks run in this order and the first match wins; each cast relies on the
			// helper's classification matching the stored value type.
			if (modelTypeHelper.isMedia(attributeType)) {
				MediaModel media = (MediaModel) mediaVisitor.getContext().getAttributeValue(item, attributeId);
				element = new MediaElement(media, item, attributeId);
			} else 	if (modelTypeHelper.isMediaCollection(attributeType)) {
				Collection<MediaModel> mediaCollection = (Collection<MediaModel>) mediaVisitor.getContext().getAttributeValue(item, attributeId);
				element = new MediaCollectionElement(mediaCollection, item, attributeId);
			} else if (modelTypeHelper.isMediaContainer(attributeType)) {
				MediaContainerModel mediaContainer = (MediaContainerModel) mediaVisitor.getContext().getAttributeValue(item, attributeId);
				element = new MediaContainerElement(mediaContainer, item, attributeId);
			} else if (modelTypeHelper.isMediaContainerList(attributeType)) {
				List<MediaContainerModel> mediaContainerList = (List<MediaContainerModel>) mediaVisitor.getContext().getAttributeValue(item, attributeId);
				element = new MediaContainerListElement(mediaContainerList, item, attributeId);
			} else if (modelTypeHelper.isLocalizedMedia(attributeType)) {
				// Localized attributes are read without locales, which in the default context
				// means every supported locale.
				Map<Locale, MediaModel> localizedMediaMap = mediaVisitor.getContext().getAttributeValues(item, attributeId);
				element = new LocalizedMediaElement(localizedMediaMap, item, attributeId);
			} else if (modelTypeHelper.isLocalizedMediaContainer(attributeType)) {
				Map<Locale, MediaContainerModel> localizedMediaContainerMap = mediaVisitor.getContext().getAttributeValues(item, attributeId);
				element = new LocalizedMediaContainerElement(localizedMediaContainerMap, item, attributeId);
			}
			// Attributes of any other type leave element null and are skipped, but a null media
			// value still produces an element that reaches the visitor.
			if (element != null) {
				element.accept(mediaVisitor);
			}
		}
	}

}
