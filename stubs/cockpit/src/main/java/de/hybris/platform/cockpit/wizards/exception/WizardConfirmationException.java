/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a refused confirmation of a wizard.
 */
package de.hybris.platform.cockpit.wizards.exception;

/**
 * Thrown by a page controller whose done step refuses to finish the wizard.
 */
public class WizardConfirmationException extends Exception
{
	private static final long serialVersionUID = 1L;
}
