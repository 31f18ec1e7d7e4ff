package com.weldero.hybris.otmmconnector.util.visitor;

import com.weldero.hybris.otmmconnector.util.ModelTypeHelper;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Provides model access for a {@link MediaVisitor}.
 *
 */
public interface MediaVisitorContext {
	/**
	 * Elements read all data through this context, so replacing it, as
	 * SingleAttributeVisitorContext does, changes which attributes are visited. The type helper
	 * sorts attribute types into media kinds for ItemElement.
	 */
	ModelTypeHelper getModelTypeHelper();
	
	/**
	 * Retrieves a value of a non-localized attribute.  
	 * @param item Attribute/item owner.
	 * @param attributeId Attribute identifier
	 * @return value of the attribute 
	 */
	Object getAttributeValue(ItemModel item, String attributeId);
	
	/**
	 * Retrieves given localized attribute.
	 * @param item Attribute/item owner       
	 * @param localizedAttributeId Localized attribute name  
	 * @param locales Locales to retrieve the values for
	 * @return Map containing existing attributes values along the 
	 * {@link Locale}s.
	 */
	<T> Map<Locale, T> getAttributeValues(ItemModel item, String localizedAttributeId, Locale ... locales);
	
	/**
	 * 
	 * @param item Owner of the localized attribute
	 * @param localizedAttributeId Name of the localized attribute
	 * @return Set of {@link Locale}s for the attribute
	 */
	Set<Locale> getLocales(ItemModel item, String localizedAttributeId);
	
	/**
	 * Retrieves all attributes defined for an item-based model.  
	 * @param item an item model. 
	 * @return Collection of all attributes applicable for the
	 * given model.
	 */
	Collection<AttributeDescriptorModel> getAttributes(ItemModel item);
}
