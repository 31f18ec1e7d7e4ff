/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): where an editor edits.
 */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;

/**
 * The context of an editor: the item it edits, the attribute and the language (ISO code, null for an attribute
 * that is not localized), and whether a reference search starts when the search opens.
 */
public class CreateContext
{
	private final TypedObject sourceObject;
	private final PropertyDescriptor propertyDescriptor;
	private final String langIso;
	private boolean fireSearch;

	public CreateContext(final TypedObject sourceObject, final PropertyDescriptor propertyDescriptor, final String langIso)
	{
		this.sourceObject = sourceObject;
		this.propertyDescriptor = propertyDescriptor;
		this.langIso = langIso;
	}

	public TypedObject getSourceObject()
	{
		return sourceObject;
	}

	public PropertyDescriptor getPropertyDescriptor()
	{
		return propertyDescriptor;
	}

	public String getLangIso()
	{
		return langIso;
	}

	public boolean isFireSearch()
	{
		return fireSearch;
	}

	public void setFireSearch(final boolean fireSearch)
	{
		this.fireSearch = fireSearch;
	}
}
