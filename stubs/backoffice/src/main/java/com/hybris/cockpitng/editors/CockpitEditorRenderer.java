/*
 * Stand-in for the back-office UI framework (stubs/backoffice): an editor.
 */
package com.hybris.cockpitng.editors;

import org.zkoss.zk.ui.Component;

/**
 * Renders the editor of a value into its parent, and tells the listener of each value the user gives.
 */
public interface CockpitEditorRenderer<T>
{
	void render(Component parent, EditorContext<T> context, EditorListener<T> listener);
}
