/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a page of a wizard.
 */
package de.hybris.platform.cockpit.wizards;

import org.zkoss.zk.ui.Component;

/**
 * A page of a wizard: it renders its view into the wizard's frame.
 */
public interface WizardPage
{
	void renderView(Component parent);
}
