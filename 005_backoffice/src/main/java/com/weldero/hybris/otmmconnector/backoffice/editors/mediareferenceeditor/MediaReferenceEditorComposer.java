/*
 * Holds the ZK components of a media editor view and exposes setters that push preview image URLs,
 * label text, listeners and button state into them. SelectorComposer wires the fields by matching
 * component ids. The image and label setters skip any component that is not wired, while
 * setReadOnly and the button methods use the buttons directly, so those buttons must exist in the
 * view before these methods are called.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors.mediareferenceeditor;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Popup;

public class MediaReferenceEditorComposer extends SelectorComposer<Component>
{

	@Wire
	private Image mediaPreviewImage;

	@Wire
	private Image mediaPreviewPopupImage;

	@Wire
	private Popup mediaPreviewImagePopup;

	@Wire
	private Label mediaLabel;

	@Wire
	private Button openAssetAssignmentDialog;

	@Wire
	private Button showDefaultReferenceEditor;

	@Wire
	private Button showUploadWidget;

	@Wire
	private Label parameterDebugString;


	/**
	 * The popup is bound as the preview image's tooltip only when both components exist. The popup
	 * image source is set separately, so the URL is applied even when no tooltip binding is made.
	 */
	public void setMediaPreviewPopupImageUrl(final String imageUrl)
	{
		if (mediaPreviewImage != null && mediaPreviewImagePopup != null)
		{
			mediaPreviewImage.setTooltip(mediaPreviewImagePopup);
		}
		if (mediaPreviewPopupImage != null)
		{
			mediaPreviewPopupImage.setSrc(imageUrl);
		}
	}


	public void setMediaPreviewImageUrl(final String imageUrl)
	{
		if (mediaPreviewImage != null)
		{
			mediaPreviewImage.setSrc(imageUrl);
		}
	}


	public void setMediaLabelText(final String mediaLabelText)
	{
		if (mediaLabel != null)
		{
			mediaLabel.setValue(mediaLabelText);
		}
	}


	public void setParameterDebugString(final String text)
	{
		if (parameterDebugString != null)
		{
			parameterDebugString.setValue(text);
		}
	}


	/**
	 * Only the assignment-dialog button is disabled; the default-editor and upload buttons stay
	 * active.
	 */
	public void setReadOnly()
	{
		openAssetAssignmentDialog.setDisabled(true);
	}


	/**
	 * Each call adds one more click listener rather than replacing one, so registering the same
	 * listener twice runs it twice per click.
	 */
	public void addOpenAssetAssignmentDialogEventListener(final EventListener<Event> eventListener)
	{
		openAssetAssignmentDialog.addEventListener(Events.ON_CLICK, eventListener);
	}


	public void addOpenDefaultReferenceEditorEventListener(final EventListener<Event> eventListener)
	{
		showDefaultReferenceEditor.addEventListener(Events.ON_CLICK, eventListener);
	}


	public void addShowUploadWidgetEventListener(final EventListener<Event> eventListener)
	{
		showUploadWidget.addEventListener(Events.ON_CLICK, eventListener);
	}


	/**
	 * Only toggles visibility; listeners already added with addShowUploadWidgetEventListener stay
	 * attached while the button is hidden.
	 */
	public void setShowUploadWidgetButtonVisible(final boolean isVisible)
	{
		showUploadWidget.setVisible(isVisible);
	}

}
