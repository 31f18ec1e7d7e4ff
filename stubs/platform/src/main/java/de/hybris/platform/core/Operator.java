/*
 * Stand-in for the commerce platform (stubs/platform): the operators of generic search conditions.
 */
package de.hybris.platform.core;

/**
 * How a condition compares a field (EQUAL, LIKE with % as wildcard) or joins its list (AND, OR).
 */
public enum Operator
{
	EQUAL("="), LIKE("LIKE"), AND("AND"), OR("OR");

	private final String text;

	Operator(final String text)
	{
		this.text = text;
	}

	/** The operator as flexible search writes it. */
	public String getText()
	{
		return text;
	}
}
