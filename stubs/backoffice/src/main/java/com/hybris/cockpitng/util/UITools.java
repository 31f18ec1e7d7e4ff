/*
 * Stand-in for the back-office UI framework (stubs/backoffice): helpers of the UI.
 */
package com.hybris.cockpitng.util;

import org.apache.commons.lang.StringUtils;
import org.zkoss.zk.ui.HtmlBasedComponent;

/**
 * Style classes and texts of components.
 */
public final class UITools
{
	private UITools()
	{
		// static access only
	}

	/** Adds the style class to the component's, or removes it. */
	public static void modifySClass(final HtmlBasedComponent component, final String sclass, final boolean add)
	{
		if (add)
		{
			component.addSclass(sclass);
		}
		else
		{
			component.removeSclass(sclass);
		}
	}

	/** The text, cut to at most that many characters with "..." at its end; the whole text where the limit is not positive. */
	public static String truncateText(final String text, final int maxChars)
	{
		return maxChars > 0 ? StringUtils.abbreviate(text, Math.max(maxChars, 4)) : text;
	}
}
