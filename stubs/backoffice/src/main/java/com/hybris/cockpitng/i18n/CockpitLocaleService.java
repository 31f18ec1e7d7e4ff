/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the locale of the back-office user.
 */
package com.hybris.cockpitng.i18n;

import java.util.Locale;

/**
 * The locale the back-office shows its data in.
 */
public interface CockpitLocaleService
{
	Locale getCurrentLocale();
}
