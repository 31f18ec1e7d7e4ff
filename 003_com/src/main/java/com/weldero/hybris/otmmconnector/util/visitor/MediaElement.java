/*
 * Wraps a single media value read from an item attribute; accept calls the visitor's plain media
 * method with this element and its owner data.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

public class MediaElement extends AbstractAttributeModelElement<MediaModel> implements ModelElement<MediaModel> {

	public MediaElement(MediaModel model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitMedia(this);
	}

}
