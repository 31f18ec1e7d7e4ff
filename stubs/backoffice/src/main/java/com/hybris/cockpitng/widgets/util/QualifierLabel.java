/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the label of an attribute's value.
 */
package com.hybris.cockpitng.widgets.util;

/**
 * The label of an attribute's value, and whether the user could read it.
 */
public class QualifierLabel
{
	private final String label;
	private final boolean successful;

	public QualifierLabel(final String label, final boolean successful)
	{
		this.label = label;
		this.successful = successful;
	}

	public String getLabel()
	{
		return label;
	}

	public boolean isSuccessful()
	{
		return successful;
	}
}
