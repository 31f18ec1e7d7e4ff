/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the base of media reference editors.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple.impl;

import de.hybris.platform.cockpit.model.editor.impl.AbstractUIEditor;
import de.hybris.platform.cockpit.model.referenceeditor.simple.MediaSimpleReferenceSelector;

import java.util.Map;

/**
 * The base of an editor of an attribute that references one media or media container: a subclass builds a
 * {@link MediaSimpleReferenceSelector} (simpleSelector) on the model and joins them by a controller
 * (selectorController). The editor's value is its model's.
 */
public abstract class DefaultSimpleMediaReferenceUIEditor extends AbstractUIEditor
{
	/** The editor parameter with the text a search starts with. */
	public static final String INITIAL_INPUT_STRING = "initialInputString";

	protected DefaultSimpleMediaReferenceSelectorModel model = new DefaultSimpleMediaReferenceSelectorModel(null);
	protected MediaSimpleReferenceSelector simpleSelector;
	protected DefaultSimpleMediaReferenceSelectorController selectorController;

	/** Takes the text a search starts with from the editor parameters. */
	protected void parseInitialInputString(final Map<String, ?> parameters)
	{
		final Object initialInput = parameters.get(INITIAL_INPUT_STRING);
		model.setSearchText(initialInput instanceof String ? (String) initialInput : null);
	}

	@Override
	public Object getValue()
	{
		return model.getValue();
	}

	@Override
	public void setValue(final Object value)
	{
		model.setValue(value);
	}
}
