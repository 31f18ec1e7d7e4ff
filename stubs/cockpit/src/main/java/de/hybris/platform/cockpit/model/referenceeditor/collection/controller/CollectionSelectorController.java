/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the controller of a collection editor's
 * selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.collection.controller;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.DefaultCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelector;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleReferenceSelectorModel;

import java.util.Collections;

/**
 * Joins the selector of a collection editor to the collection: an item the user saves with the selector is
 * added to the collection (the selector stays empty), and the collection goes to the editor listener and the
 * additional listener.
 */
public class CollectionSelectorController
{
	private final DefaultSimpleReferenceSelectorModel selectorModel;
	private final DefaultCollectionEditorModel collectionModel;
	private final SimpleReferenceSelector selector;
	private final EditorListener editorListener;
	private final AdditionalReferenceEditorListener additionalListener;

	public CollectionSelectorController(final DefaultSimpleReferenceSelectorModel selectorModel,
			final DefaultCollectionEditorModel collectionModel, final SimpleReferenceSelector selector,
			final EditorListener editorListener, final AdditionalReferenceEditorListener additionalListener)
	{
		this.selectorModel = selectorModel;
		this.collectionModel = collectionModel;
		this.selector = selector;
		this.editorListener = editorListener;
		this.additionalListener = additionalListener;
	}

	/** Builds the selector's view and listens to its saves. */
	public void initialize()
	{
		selector.addEventSelectorListener(SimpleReferenceSelector.ON_SAVE, event -> {
			selectorModel.setValue(null);
			if (event.getData() != null && collectionModel.addCollectionItems(Collections.singletonList(event.getData())))
			{
				editorListener.valueChanged(collectionModel.getCollectionItems());
				if (additionalListener != null)
				{
					additionalListener.referenceSaved(event.getData());
				}
			}
		});
		selector.initialize();
	}
}
