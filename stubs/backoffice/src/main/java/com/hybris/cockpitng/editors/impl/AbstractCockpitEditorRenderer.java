/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of plain editors.
 */
package com.hybris.cockpitng.editors.impl;

import com.hybris.cockpitng.editors.CockpitEditorRenderer;

/**
 * The base of an editor that needs nothing of the widget it is in.
 */
public abstract class AbstractCockpitEditorRenderer<T> implements CockpitEditorRenderer<T>
{
	// the editor renders itself
}
