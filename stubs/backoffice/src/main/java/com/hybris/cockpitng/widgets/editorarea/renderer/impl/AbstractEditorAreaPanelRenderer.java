/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of renderers of the editor area's custom panels.
 */
package com.hybris.cockpitng.widgets.editorarea.renderer.impl;

import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.AbstractPanel;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import org.zkoss.zk.ui.Component;

/**
 * Renders a custom panel of the editor area for the data the panel shows.
 */
public abstract class AbstractEditorAreaPanelRenderer<T>
{
	public abstract void render(Component parent, AbstractPanel configuration, T data, DataType dataType,
			WidgetInstanceManager widgetInstanceManager);
}
