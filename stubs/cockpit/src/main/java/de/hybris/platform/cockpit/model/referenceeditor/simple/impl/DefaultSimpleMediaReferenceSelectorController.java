/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the controller of a media reference
 * selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple.impl;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelector;
import de.hybris.platform.cockpit.session.UISessionUtils;

import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;

/**
 * Joins a reference selector to its model and editor listener: an item the user saves (wrapped) becomes the
 * model's value and goes to the editor listener and the additional listener.
 */
public class DefaultSimpleMediaReferenceSelectorController
{
	private final DefaultSimpleReferenceSelectorModel model;
	private final SimpleReferenceSelector selector;
	private final EditorListener editorListener;
	private final AdditionalReferenceEditorListener additionalListener;
	private final EventListener<Event> saveListener = this::save;

	public DefaultSimpleMediaReferenceSelectorController(final DefaultSimpleReferenceSelectorModel model,
			final SimpleReferenceSelector selector, final EditorListener editorListener,
			final AdditionalReferenceEditorListener additionalListener)
	{
		this.model = model;
		this.selector = selector;
		this.editorListener = editorListener;
		this.additionalListener = additionalListener;
	}

	/** Builds the selector's view and listens to its saves. */
	public void initialize()
	{
		selector.addEventSelectorListener(SimpleReferenceSelector.ON_SAVE, saveListener);
		selector.initialize();
	}

	public void unregisterListeners()
	{
		selector.removeEventSelectorListener(SimpleReferenceSelector.ON_SAVE, saveListener);
	}

	private void save(final Event event)
	{
		final TypedObject item = UISessionUtils.getCurrentSession().getTypeService().wrapItem(event.getData());
		model.setValue(item);
		editorListener.valueChanged(item);
		if (additionalListener != null)
		{
			additionalListener.referenceSaved(item);
		}
	}
}
