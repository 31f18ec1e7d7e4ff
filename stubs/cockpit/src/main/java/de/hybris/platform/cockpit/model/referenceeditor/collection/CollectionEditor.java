/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the view of a collection editor.
 */
package de.hybris.platform.cockpit.model.referenceeditor.collection;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.collection.controller.CollectionSelectorController;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.DefaultCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelector;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.CreateContext;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * The view of a collection editor: the list of the collection's items, rendered by
 * {@link #createCollectionItemListRenderer()}, above the reference selector that adds items
 * ({@link #initializeReferenceSelector()}). Items added, moved or removed change the model, and the
 * collection goes to the editor listener.
 */
public class CollectionEditor extends Div
{
	private static final long serialVersionUID = 1L;

	protected CollectionSelectorController selectorController;
	protected final EditorListener editorListener;
	protected final AdditionalReferenceEditorListener additionalListener;

	private final Listbox itemList = new Listbox();
	private DefaultCollectionEditorModel model;
	private Map<String, ?> parameters = Collections.emptyMap();
	private CreateContext createContext;
	private boolean allowCreate;
	private boolean disabled;

	public CollectionEditor(final EditorListener editorListener, final AdditionalReferenceEditorListener additionalListener)
	{
		this.editorListener = editorListener;
		this.additionalListener = additionalListener;
	}

	/** Builds the view on the model. */
	public void initialize()
	{
		itemList.setItemRenderer(createCollectionItemListRenderer());
		itemList.setSclass("collectionEditorItems");
		appendChild(itemList);
		appendChild(initializeReferenceSelector());
		model.addListener(() -> itemList.setModel(new ListModelList<>(model.getCollectionItems())));
		itemList.setModel(new ListModelList<>(model.getCollectionItems()));
	}

	/** The selector that adds items, joined to the collection. */
	protected SimpleReferenceSelector initializeReferenceSelector()
	{
		final SimpleReferenceSelector selector = new SimpleReferenceSelector();
		selector.setCreateContext(createContext);
		selector.setDisabled(disabled);
		selector.setModel(model.getSimpleReferenceSelectorModel());
		selectorController = new CollectionSelectorController(model.getSimpleReferenceSelectorModel(), model, selector,
				editorListener, additionalListener);
		selectorController.initialize();
		return selector;
	}

	/** A row of an item: its label and, where the editor is enabled, a remove button. */
	protected ListitemRenderer createCollectionItemListRenderer()
	{
		return (final Listitem row, final Object value, final int index) -> {
			final Listcell cell = new Listcell();
			if (!isDisabled())
			{
				final Image remove = new Image("/cockpit/images/remove.png");
				remove.addEventListener(Events.ON_CLICK, event -> fireRemoveCollectionItem(value));
				cell.appendChild(remove);
			}
			cell.appendChild(new Label(getModel().getItemLabel(value)));
			row.appendChild(cell);
		};
	}

	public void fireAddCollectionItems(final List<?> items)
	{
		if (model.addCollectionItems(items))
		{
			editorListener.valueChanged(model.getCollectionItems());
		}
	}

	public void fireAddCollectionItem(final Object item)
	{
		fireAddCollectionItems(Collections.singletonList(item));
	}

	public void fireMoveCollectionItem(final int fromIndex, final int toIndex)
	{
		model.moveCollectionItem(fromIndex, toIndex);
		editorListener.valueChanged(model.getCollectionItems());
	}

	public void fireRemoveCollectionItem(final Object item)
	{
		if (model.removeCollectionItem(item))
		{
			editorListener.valueChanged(model.getCollectionItems());
		}
	}

	/** Opens the item in the perspective's popup editor. */
	public void doCollectionItemDoubleClicked(final TypedObject item)
	{
		UISessionUtils.getCurrentSession().getCurrentPerspective().activateItemInPopupEditor(item);
	}

	public DefaultCollectionEditorModel getModel()
	{
		return model;
	}

	public void setModel(final DefaultCollectionEditorModel model)
	{
		this.model = model;
	}

	public Map<String, ?> getParameters()
	{
		return parameters;
	}

	public void setParameters(final Map<String, ?> parameters)
	{
		this.parameters = parameters;
	}

	public CreateContext getCreateContext()
	{
		return createContext;
	}

	public void setCreateContext(final CreateContext createContext)
	{
		this.createContext = createContext;
	}

	public boolean isAllowCreate()
	{
		return allowCreate;
	}

	public void setAllowCreate(final boolean allowCreate)
	{
		this.allowCreate = allowCreate;
	}

	public boolean isDisabled()
	{
		return disabled;
	}

	public void setDisabled(final boolean disabled)
	{
		this.disabled = disabled;
	}
}
