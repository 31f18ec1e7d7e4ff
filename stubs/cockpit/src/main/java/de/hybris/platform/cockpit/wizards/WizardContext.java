/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the data a wizard is opened with.
 */
package de.hybris.platform.cockpit.wizards;

/**
 * Named values that the opener of a wizard hands to its pages.
 */
public interface WizardContext
{
	Object getAttribute(String name);

	void setAttribute(String name, Object value);
}
