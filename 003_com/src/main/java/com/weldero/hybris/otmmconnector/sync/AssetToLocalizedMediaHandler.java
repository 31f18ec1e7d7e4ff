/*
 * Puts one OpenText media into a localized Media attribute of an item, for the single locale named
 * by the attribute key, and then saves the item. doesAccept picks this handler for localized Media
 * types. apply reads the item, the attribute id, the first asset media and the key from the
 * context. It builds a one-entry locale map and writes it through the model converter for the
 * item's type.
 */
package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.util.StopWatch;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.internal.converter.ConverterRegistry;
import de.hybris.platform.servicelayer.internal.converter.ModelConverter;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handler for 'Asset to localized:Media' type.
 */
public class AssetToLocalizedMediaHandler extends AbstractAssetToAttributeHandler implements AssetToAttributeHandler {

	private static final Log LOG = LogFactory.getLog(AssetToLocalizedMediaHandler.class);

	@Resource
	private ConverterRegistry converterRegistry;

	@Resource
	private I18NService i18nService;

	@Override
	public boolean doesAccept(TypeModel attributeType) {
		return modelTypeHelper.isLocalizedMedia(attributeType);
	}

	@Override
	public void apply(AssetToAttributeContext context) {
		ItemModel item = context.getItem();
		String attributeId = context.getImplicitAttributeId();
		// Only the first asset media is taken, in line with isSingleMedia returning true; any
		// further entries in the list are ignored.
		OpenTextMediaModel media = context.getAssetMedias().get(0).getMedia();
		String attributeKey = context.getAttributeKey();
		Locale locale = context.getAttributeKeyConverter().toLocale(attributeKey);

		// The map carries exactly one entry: the locale derived from the key, mapped to this
		// media.
		Map<Locale, MediaModel> localizedMediaMap = Collections.singletonMap(locale, (MediaModel) media);

		ModelConverter converter = converterRegistry.getModelConverterByModel(item);

		converter.setAttributeValue(item, attributeId, localizedMediaMap);

		final StopWatch saveItemWatch = StopWatch.start("saveItemAttribute");
		modelService.save(item);
		saveItemWatch.stopAndLog();
	}

	@Override
	public String getAcceptedTypeDisplayName() {
		return "localized:Media";
	}

	@Override
	public boolean isSingleMedia() {
		return true;
	}

}
