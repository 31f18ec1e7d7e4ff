/*
 * Stand-in for the back-office UI framework (stubs/backoffice): what an editor tells of its value.
 */
package com.hybris.cockpitng.editors;

/**
 * Takes the values an editor's user gives.
 */
public interface EditorListener<T>
{
	void onValueChanged(T value);
}
