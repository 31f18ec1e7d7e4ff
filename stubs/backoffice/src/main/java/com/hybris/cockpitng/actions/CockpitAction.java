/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an action the user may run.
 */
package com.hybris.cockpitng.actions;

/**
 * An action offered in a list view or an editor area: whether it may run, the question it asks first, and
 * what it does.
 */
public interface CockpitAction<I, O>
{
	ActionResult<O> perform(ActionContext<I> context);

	default boolean canPerform(final ActionContext<I> context)
	{
		return true;
	}

	default boolean needsConfirmation(final ActionContext<I> context)
	{
		return false;
	}

	default String getConfirmationMessage(final ActionContext<I> context)
	{
		return null;
	}
}
