/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what a reference editor's layout asks of its editor.
 */
package com.hybris.cockpitng.editor.commonreferenceeditor;

/**
 * The editor behind a reference editor layout: the type it refers to, whether it may be edited, and the
 * objects the user adds and removes.
 */
public interface ReferenceEditorLogic<T>
{
	boolean isEditable();

	String getTypeCode();

	void addSelectedObject(T object);

	void removeSelectedObject(T object);
}
