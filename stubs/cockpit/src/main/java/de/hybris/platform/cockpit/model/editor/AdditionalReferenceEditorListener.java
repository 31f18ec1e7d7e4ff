/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a further listener of a reference editor.
 */
package de.hybris.platform.cockpit.model.editor;

/**
 * A listener that a reference editor's opener may hand in among the editor parameters, under this interface's
 * name; it is told of the references the editor saves.
 */
public interface AdditionalReferenceEditorListener
{
	void referenceSaved(Object reference);
}
