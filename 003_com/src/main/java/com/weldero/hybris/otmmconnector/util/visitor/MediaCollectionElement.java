/*
 * Wraps a media collection read from one item attribute; accept calls the visitor's collection
 * method with this element, so the owning item and attribute id travel along.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;

public class MediaCollectionElement extends AbstractAttributeModelElement<Collection<MediaModel>> implements ModelElement<Collection<MediaModel>> {

	public MediaCollectionElement(Collection<MediaModel> model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitMediaCollection(this);
	}

}
