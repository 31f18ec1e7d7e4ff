/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the locale of the back-office user.
 */
package com.hybris.cockpitng.i18n;

import de.hybris.platform.servicelayer.i18n.I18NService;

import java.util.Locale;

import javax.annotation.Resource;

/**
 * The current locale of the platform session.
 */
public class DefaultCockpitLocaleService implements CockpitLocaleService
{
	@Resource
	private I18NService i18nService;

	@Override
	public Locale getCurrentLocale()
	{
		return i18nService.getCurrentLocale();
	}
}
