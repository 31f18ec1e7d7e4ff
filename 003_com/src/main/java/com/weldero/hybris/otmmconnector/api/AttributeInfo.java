package com.weldero.hybris.otmmconnector.api;

import java.util.Locale;

/**
 * The attribute an asset is assigned to: its id and, for a localized attribute, the locale.
 */
public class AttributeInfo {

	private final String id;
	private final Locale locale;

	public AttributeInfo(final String id) {
		this(id, (Locale) null);
	}

	public AttributeInfo(final String id, final Locale locale) {
		this.id = id;
		this.locale = locale;
	}

	/**
	 * @param locale
	 *           the locale as text, e.g. "de" or "de_DE"; null for none
	 */
	public AttributeInfo(final String id, final String locale) {
		this(id, locale == null ? null : Locale.forLanguageTag(locale.replace('_', '-')));
	}

	public String getId() {
		return id;
	}

	public Locale getLocale() {
		return locale;
	}
}
