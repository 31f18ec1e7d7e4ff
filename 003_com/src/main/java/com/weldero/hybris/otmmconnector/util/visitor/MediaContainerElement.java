/*
 * Wraps a single media container read from an item attribute; accept calls the visitor's container
 * method, passing this element with its owning item and attribute id.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

public class MediaContainerElement extends AbstractAttributeModelElement<MediaContainerModel> implements ModelElement<MediaContainerModel> {

	public MediaContainerElement(MediaContainerModel model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitMediaContainer(this);
	}

}
