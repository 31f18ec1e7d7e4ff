package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zul.Space;
import org.zkoss.zul.Window;

/**
 * Small ZK helpers of the cockpit's asset assignment views: vertical spaces (with a bar, a thin rule) and
 * windows attached to the current page, so that they can be shown.
 */
public final class ZkUtil
{
	private ZkUtil()
	{
		// static access only
	}

	/** A vertical space of that height; with a bar, a rule. */
	public static Component createVerticalSpace(final boolean bar, final String height)
	{
		return createVerticalSpace(bar, height, null);
	}

	/** A vertical space of that height and width (null: the default width); with a bar, a rule. */
	public static Component createVerticalSpace(final boolean bar, final String height, final String width)
	{
		final Space space = new Space();
		space.setOrient("vertical");
		space.setBar(bar);
		space.setHeight(height);
		if (width != null)
		{
			space.setWidth(width);
		}
		return space;
	}

	/** A new window of that class, attached to the current page. */
	public static Window instantiateWindow(final Class<? extends Window> windowClass)
	{
		final Window window;
		try
		{
			window = windowClass.getDeclaredConstructor().newInstance();
		}
		catch (final ReflectiveOperationException e)
		{
			throw UiException.Aide.wrap(e);
		}
		window.setPage(Executions.getCurrent().getDesktop().getFirstPage());
		return window;
	}
}
