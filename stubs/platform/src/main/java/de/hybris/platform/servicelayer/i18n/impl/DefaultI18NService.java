/*
 * Stand-in for the commerce platform (stubs/platform): the i18n services over the stored languages.
 */
package de.hybris.platform.servicelayer.i18n.impl;

import de.hybris.platform.core.model.c2l.LanguageModel;
import de.hybris.platform.servicelayer.i18n.CommonI18NService;
import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.session.SessionService;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

/**
 * Languages are the stored Language items; where there are none, English is created. The current
 * locale is a session attribute, English where none is set.
 */
public class DefaultI18NService implements I18NService, CommonI18NService
{
	private static final String LOCALE = "locale";

	@Resource
	private FlexibleSearchService flexibleSearchService;
	@Resource
	private ModelService modelService;
	@Resource
	private SessionService sessionService;

	@Override
	public Locale getCurrentLocale()
	{
		final Locale locale = sessionService.getAttribute(LOCALE);
		return locale == null ? Locale.ENGLISH : locale;
	}

	@Override
	public void setCurrentLocale(final Locale locale)
	{
		sessionService.setAttribute(LOCALE, locale);
	}

	@Override
	public Set<Locale> getSupportedLocales()
	{
		return getAllLanguages().stream().filter(language -> !Boolean.FALSE.equals(language.getActive()))
				.map(this::getLocaleForLanguage).collect(Collectors.toCollection(LinkedHashSet::new));
	}

	@Override
	public synchronized List<LanguageModel> getAllLanguages()
	{
		final List<LanguageModel> languages = flexibleSearchService.<LanguageModel> search("SELECT {pk} FROM {Language}").getResult();
		if (!languages.isEmpty())
		{
			return languages;
		}
		// Where no Language is stored, this stub creates and saves an active English one, whereas
		// the platform's getAllLanguages only returns the stored languages and creates none.
		final LanguageModel english = modelService.create(LanguageModel.class);
		english.setIsocode("en");
		english.setActive(Boolean.TRUE);
		modelService.save(english);
		return List.of(english);
	}

	@Override
	public Locale getLocaleForLanguage(final LanguageModel language)
	{
		return Locale.forLanguageTag(language.getIsocode().replace('_', '-'));
	}
}
