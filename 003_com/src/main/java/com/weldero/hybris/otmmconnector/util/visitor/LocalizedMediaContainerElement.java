/*
 * Wraps the per-locale media container map read from one item attribute; accept calls the
 * visitor's localized container method, passing the owning item and attribute id along.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;

import java.util.Locale;
import java.util.Map;

public class LocalizedMediaContainerElement extends AbstractAttributeModelElement<Map<Locale, MediaContainerModel>> implements ModelElement<Map<Locale, MediaContainerModel>> {

	public LocalizedMediaContainerElement(Map<Locale, MediaContainerModel> model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitLocalizedMediaContainer(this);
	}

}
