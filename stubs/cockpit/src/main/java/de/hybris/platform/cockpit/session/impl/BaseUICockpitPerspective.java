/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a perspective of the cockpit.
 */
package de.hybris.platform.cockpit.session.impl;

import de.hybris.platform.cockpit.host.EditorArea;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UICockpitPerspective;

import org.zkoss.zk.ui.Executions;
import org.zkoss.zul.Window;

/**
 * A perspective with a popup editor: a window on the current page with the editor area of one item.
 */
public class BaseUICockpitPerspective implements UICockpitPerspective
{
	private Window popupEditor;

	@Override
	public void activateItemInPopupEditor(final TypedObject item)
	{
		if (isPopupEditorOpen())
		{
			popupEditor.detach();
		}
		popupEditor = new Window(EditorArea.labelOf(item), "normal", true);
		popupEditor.setWidth("600px");
		popupEditor.setSclass("cockpitPopupEditor");
		popupEditor.setPage(Executions.getCurrent().getDesktop().getFirstPage());
		EditorArea.render(item, popupEditor);
		popupEditor.doHighlighted();
	}

	/** Whether the popup editor is shown (it is closed by its close button). */
	public boolean isPopupEditorOpen()
	{
		return popupEditor != null && popupEditor.getPage() != null;
	}
}
