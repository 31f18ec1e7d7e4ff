/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the base of the cockpit's editors.
 */
package de.hybris.platform.cockpit.model.editor.impl;

import de.hybris.platform.cockpit.model.editor.EditorListener;

import java.util.Map;

import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;

/**
 * An editor of an attribute value: it builds its view for an initial value and the editor parameters and
 * tells its listener of changes. The editor area sets whether the value may be edited and whether the editor
 * may create new items.
 */
public abstract class AbstractUIEditor
{
	/** Told when the user cancels the editing. */
	public interface CancelListener
	{
		void cancelPressed();
	}

	/**
	 * An editor's view: a cancel button (its first child, shown while the user edits) and the content.
	 */
	public static class CancelButtonContainer extends Div
	{
		private static final long serialVersionUID = 1L;

		private final Image cancelButton = new Image("/cockpit/images/cancel.png");
		private Component content;

		public CancelButtonContainer(final AbstractUIEditor editor, final EditorListener listener, final CancelListener cancelListener)
		{
			cancelButton.setTooltiptext(Labels.getLabel("editor.cancel"));
			cancelButton.setVisible(false);
			cancelButton.addEventListener(Events.ON_CLICK, event -> cancelListener.cancelPressed());
			appendChild(cancelButton);
		}

		public Component getContent()
		{
			return content;
		}

		public void setContent(final Component content)
		{
			if (this.content != null)
			{
				removeChild(this.content);
			}
			this.content = content;
			appendChild(content);
		}

		/** Shows or hides the cancel button. */
		public void showButton(final boolean show)
		{
			cancelButton.setVisible(show);
		}
	}

	private boolean editable = true;
	private boolean allowCreate;

	/** The view of the editor for that value and those editor parameters; it tells the listener. */
	public abstract HtmlBasedComponent createViewComponent(Object initialValue, Map<String, ?> parameters,
			EditorListener listener);

	public abstract Object getValue();

	/** Sets the value the editor shows (without telling its listener). */
	public abstract void setValue(Object value);

	public boolean isEditable()
	{
		return editable;
	}

	public void setEditable(final boolean editable)
	{
		this.editable = editable;
	}

	public boolean isAllowCreate()
	{
		return allowCreate;
	}

	public void setAllowCreate(final boolean allowCreate)
	{
		this.allowCreate = allowCreate;
	}
}
