/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the editor of a collection of medias.
 */
package de.hybris.platform.cockpit.model.referenceeditor.collection;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.editor.impl.AbstractUIEditor;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.DefaultCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.media.DefaultMediaCollectionEditorModel;
import de.hybris.platform.cockpit.session.impl.CreateContext;

import java.util.Collection;
import java.util.Map;

import org.zkoss.zk.ui.HtmlBasedComponent;

/**
 * The editor of an attribute that holds a collection of medias: its view is the collection editor that
 * {@link #createCollectionEditor} gives, on a media collection model of the initial items. Its value is the
 * model's items.
 */
public class CollectionUIEditorMedia extends AbstractUIEditor
{
	protected DefaultCollectionEditorModel model;

	public CollectionEditor createCollectionEditor(final EditorListener editorListener,
			final AdditionalReferenceEditorListener additionalListener)
	{
		return new CollectionEditor(editorListener, additionalListener);
	}

	@Override
	public HtmlBasedComponent createViewComponent(final Object initialValue, final Map<String, ?> parameters,
			final EditorListener listener)
	{
		model = new DefaultMediaCollectionEditorModel();
		model.setCollectionItems((Collection<?>) initialValue);
		model.getSimpleReferenceSelectorModel().setParameters(parameters);
		final CollectionEditor editor = createCollectionEditor(listener,
				(AdditionalReferenceEditorListener) parameters.get(AdditionalReferenceEditorListener.class.getName()));
		editor.setModel(model);
		editor.setParameters(parameters);
		editor.setCreateContext((CreateContext) parameters.get("createContext"));
		editor.setAllowCreate(isAllowCreate());
		editor.setDisabled(!isEditable());
		editor.initialize();
		editor.setSclass("collectionEditor");
		return editor;
	}

	@Override
	public Object getValue()
	{
		return model.getCollectionItems();
	}

	@Override
	public void setValue(final Object value)
	{
		model.setCollectionItems((Collection<?>) value);
	}
}
