/*
 * Gives media visitors model access through platform services: attribute values come from the
 * model service, an item's attribute list comes from the type service by its type code, and the
 * default locale set comes from the i18n service. The fields are filled by Spring autowiring, so
 * the context must be created or wired by the Spring container before use.
 */
package com.weldero.hybris.otmmconnector.util.visitor;

import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;

public class DefaultMediaVisitorContext implements MediaVisitorContext {

	@Autowired
	private ModelTypeHelper modelTypeHelper;
	
	@Autowired
	private ModelService modelService;
	
	@Autowired
	private TypeService typeService;
	
	@Autowired
	private I18NService i18nService;
	
	@Override
	public ModelTypeHelper getModelTypeHelper() {
		return modelTypeHelper;
	}
	
	public ModelService getModelService() {
		return modelService;
	}

	@Override
	public Object getAttributeValue(ItemModel item, String attributeId) {
		return modelService.getAttributeValue(item, attributeId);
	}
	
	@Override
	public <T> Map<Locale, T> getAttributeValues(ItemModel item, String attributeId, Locale ... locales) {
		// With explicit locales only those are queried; with none (an empty varargs array) every
		// locale the i18n service reports as supported is used, so a setup supporting en and de
		// queries both.
		if (locales.length > 0) {
			return modelService.getAttributeValues(item, attributeId, locales);
		}
		Set<Locale> localeSet = i18nService.getSupportedLocales();
		Locale[] localeArray = localeSet.toArray(new Locale[localeSet.size()]);
		return modelService.getAttributeValues(item, attributeId, localeArray);
	}

	@Override
	public Set<Locale> getLocales(ItemModel item, String localizedAttributeId) {
		// This context does not support locale lookup, and any call throws.
		throw new RuntimeException("Should not be called");
	}

	@Override
	public Collection<AttributeDescriptorModel> getAttributes(ItemModel item) {
		// Resolves the item's composed type from its type code, then asks for that type's
		// attribute descriptors; ItemElement iterates whatever this returns.
		String typeCode = item.getItemtype();
		ComposedTypeModel type = typeService.getComposedTypeForCode(typeCode);
		Set<AttributeDescriptorModel> attributes = typeService.getAttributeDescriptorsForType(type);
		return attributes;
	}

}
