/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a page of a wizard.
 */
package de.hybris.platform.cockpit.wizards.impl;

import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;

import org.zkoss.zk.ui.Component;

/**
 * A wizard page: its title (a label key), its controller and the wizard that shows it. A subclass renders
 * its view.
 */
public class DefaultPage implements WizardPage
{
	private String title;
	private Wizard wizard;
	private DefaultPageController controller = new DefaultPageController();

	/** Renders nothing; a page with a view overrides this. */
	@Override
	public void renderView(final Component parent)
	{
		// no view of its own
	}

	/** Shows or hides the page's view; a page with a view overrides this. */
	public void setVisible(final boolean visible)
	{
		// no view of its own
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(final String labelKey)
	{
		this.title = labelKey;
	}

	public Wizard getWizard()
	{
		return wizard;
	}

	public void setWizard(final Wizard wizard)
	{
		this.wizard = wizard;
	}

	public DefaultPageController getController()
	{
		return controller;
	}

	public void setController(final DefaultPageController controller)
	{
		this.controller = controller;
	}
}
