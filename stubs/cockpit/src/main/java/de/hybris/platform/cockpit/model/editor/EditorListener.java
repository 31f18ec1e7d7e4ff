/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the listener of an editor.
 */
package de.hybris.platform.cockpit.model.editor;

/**
 * Told by an editor of a changed value and of the user's commands (e.g. enter_pressed, escape_pressed,
 * cancel_clicked).
 */
public interface EditorListener
{
	void valueChanged(Object value);

	void actionPerformed(String commandName);
}
