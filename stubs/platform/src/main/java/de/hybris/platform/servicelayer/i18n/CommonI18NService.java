/*
 * Stand-in for the commerce platform (stubs/platform): the service of languages.
 */
package de.hybris.platform.servicelayer.i18n;

import de.hybris.platform.core.model.c2l.LanguageModel;

import java.util.List;
import java.util.Locale;

/**
 * The languages and their locales.
 */
public interface CommonI18NService
{
	List<LanguageModel> getAllLanguages();

	Locale getLocaleForLanguage(LanguageModel language);
}
