/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the controller of a wizard page.
 */
package de.hybris.platform.cockpit.wizards.impl;

import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;

/**
 * What the wizard asks of a page: set it up once its view is in the frame, check it before done, finish or
 * cancel. By default a page needs no setup, is always valid and has nothing to finish or cancel.
 */
public class DefaultPageController
{
	public void initPage(final Wizard wizard, final WizardPage page)
	{
		// nothing to set up
	}

	public boolean validate(final Wizard wizard, final WizardPage page)
	{
		return true;
	}

	public void cancel(final Wizard wizard, final WizardPage page)
	{
		// nothing to undo
	}

	public void done(final Wizard wizard, final WizardPage page) throws WizardConfirmationException
	{
		// nothing to finish
	}
}
