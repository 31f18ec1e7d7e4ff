package com.weldero.hybris.otmmconnector.facade;

import java.util.Locale;

/**
 * The attribute of an assignment, as the facade takes it; the same as the API's attribute info.
 */
public class AttributeInfo extends com.weldero.hybris.otmmconnector.api.AttributeInfo {

	public AttributeInfo(final String id) {
		super(id);
	}

	public AttributeInfo(final String id, final Locale locale) {
		super(id, locale);
	}

	public static AttributeInfo fromApi(final com.weldero.hybris.otmmconnector.api.AttributeInfo attributeInfo) {
		return new AttributeInfo(attributeInfo.getId(), attributeInfo.getLocale());
	}
}
