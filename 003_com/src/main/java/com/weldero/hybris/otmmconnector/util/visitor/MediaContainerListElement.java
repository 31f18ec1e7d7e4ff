/*
 * Wraps an ordered list of media containers read from one item attribute; accept calls the
 * visitor's container list method with this element and its owner data.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

import java.util.List;

public class MediaContainerListElement extends AbstractAttributeModelElement<List<MediaContainerModel>> implements ModelElement<List<MediaContainerModel>> {

	public MediaContainerListElement(List<MediaContainerModel> model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitMediaContainerList(this);
	}

}
