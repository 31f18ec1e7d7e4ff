/*
 * Stand-in for the commerce platform (stubs/platform): the service of the session's locale.
 */
package de.hybris.platform.servicelayer.i18n;

import java.util.Locale;
import java.util.Set;

/**
 * The current locale and the locales of the active languages.
 */
public interface I18NService
{
	Locale getCurrentLocale();

	void setCurrentLocale(Locale locale);

	Set<Locale> getSupportedLocales();
}
