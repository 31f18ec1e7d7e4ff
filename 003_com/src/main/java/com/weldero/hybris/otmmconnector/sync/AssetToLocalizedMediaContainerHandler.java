/*
 * Assigns a newly built media container to a localized MediaContainer attribute for one locale.
 * The container is built from the context's container item, the locale comes from the attribute
 * key through the context's key converter, and the value is written with the item's
 * ModelConverter. The item is not saved here.
 */
package com.weldero.hybris.otmmconnector.sync;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.internal.converter.ConverterRegistry;
import de.hybris.platform.servicelayer.internal.converter.ModelConverter;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AssetToLocalizedMediaContainerHandler extends
		AbstractAssetToAttributeHandler {
	private static final Log LOG = LogFactory
			.getLog(AssetToLocalizedMediaContainerHandler.class);

	@Resource
	private ConverterRegistry converterRegistry;

	@Resource
	private MediaContainerBuilder mediaContainerBuilder;

	@Override
	public boolean doesAccept(final TypeModel attributeType) {
		return modelTypeHelper.isLocalizedMediaContainer(attributeType);
	}

	@Override
	public void apply(final AssetToAttributeContext context) {
		final ItemModel item = context.getItem();
		final String attributeId = context.getImplicitAttributeId();
		// The container item comes from the base handler and is the item the builder uses for the
		// new container.
		final ItemModel containerItem = this.getContainerItem(context);
		final MediaContainerModel newMediaContainer = this.mediaContainerBuilder
				.buildMediaContainer(context, containerItem);
		final String attributeKey = context.getAttributeKey();
		// The attribute key is turned into the target locale by the converter built for this
		// assignment status.
		final Locale locale = context.getAttributeKeyConverter().toLocale(
				attributeKey);
		// The map holds exactly one entry, the locale resolved from the attribute key.
		final Map<Locale, MediaContainerModel> localizedMediaMap = Collections
				.singletonMap(locale, newMediaContainer);
		final ModelConverter converter = this.converterRegistry
				.getModelConverterByModel(item);
		converter.setAttributeValue(item, attributeId, localizedMediaMap);
	}

	@Override
	public String getAcceptedTypeDisplayName() {
		return "localized:MediaContainer";
	}

	@Override
	public boolean isContainerAssignmentSupported() {
		// This handler accepts container assignments, unlike handlers that return false here.
		return true;
	}

	@Override
	public boolean isSingleMedia() {
		// A localized container attribute is reported as multi-media, so isSingleMedia in the
		// handler service yields false for this type.
		return false;
	}
}
