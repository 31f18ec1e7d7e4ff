/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the model of a reference selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple;

/**
 * The model of a reference selector: the item it references.
 */
public interface SimpleReferenceSelectorModel
{
	Object getValue();

	void setValue(Object value);
}
