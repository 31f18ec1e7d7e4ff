/*
 * Wraps the per-locale media map read from one item attribute; accept calls the visitor's
 * localized media method, which also sees the owning item and attribute id.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Locale;
import java.util.Map;

public class LocalizedMediaElement extends AbstractAttributeModelElement<Map<Locale, MediaModel>> implements ModelElement<Map<Locale, MediaModel>> {

	public LocalizedMediaElement(Map<Locale, MediaModel> model, ItemModel item, String attributeId) {
		super(model, item, attributeId);
	}

	@Override
	public void accept(MediaVisitor mediaVisitor) {
		mediaVisitor.visitLocalizedMedia(this);
	}

}
