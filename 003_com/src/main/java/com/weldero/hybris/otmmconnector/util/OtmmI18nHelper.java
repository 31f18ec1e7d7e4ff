package com.weldero.hybris.otmmconnector.util;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtmmI18nHelper
{

	@Autowired
	private CommonI18NService commonI18nService;

	/**
	 * Return the list of languages configured on this system
	 *
	 * @return the list of languages configured on this system
	 */
	public Set<Locale> getAllLocales()
	{
		final List<LanguageModel> languages = commonI18nService.getAllLanguages();
		// A set merges languages that map to the same Locale, so it can hold fewer entries than
		// there are languages, and it keeps no order.
		final Set<Locale> locales = new HashSet<Locale>();
		for (final LanguageModel language : languages)
		{
			final Locale locale = commonI18nService.getLocaleForLanguage(language);
			locales.add(locale);
		}
		return locales;
	}

	/**
	 * Convenient method to return all installed languages in an array
	 *
	 * @return an array containing all installed languages
	 */
	public Locale[] getAllLocalesArray()
	{
		final Set<Locale> locales = getAllLocales();
		// The array is in HashSet iteration order, which is not stable, so index positions carry
		// no meaning.
		return locales.toArray(new Locale[locales.size()]);
	}

}
