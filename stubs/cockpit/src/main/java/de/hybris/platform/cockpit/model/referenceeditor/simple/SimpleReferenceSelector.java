/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a reference selector.
 */
package de.hybris.platform.cockpit.model.referenceeditor.simple;

import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.CreateContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Bandpopup;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Toolbarbutton;

/**
 * The view of a reference: a line (mainHbox) of the component container, the advanced search button and the
 * popup editor button (shown for a referenced item where the edit button is wanted). The container shows the
 * referenced item; a click on it starts editing, where a search box (also shown while nothing is referenced),
 * first holding the referenced item's label, lists the items whose code holds the typed text; choosing one, or enter on the highlighted one, saves it.
 * The selector's events (onEditStart, onFinishEdit, and the search box's onOK, onCancel and onBlur) go to the
 * listeners added for them; a saved item goes to the listeners of {@link #ON_SAVE} (the controllers).
 */
public class SimpleReferenceSelector extends Div
{
	/** The event whose data is the item the user saved (null: the reference is cleared). */
	public static final String ON_SAVE = "onSaveReference";

	private static final long serialVersionUID = 1L;

	protected final Hbox mainHbox = new Hbox();
	protected final Div componentContainer = new Div();
	protected final Toolbarbutton openPopupEditorBtn = new Toolbarbutton("", "/cockpit/images/item_edit_action.png");

	private final Bandbox searchBox = new Bandbox();
	private final Listbox autoCompleteList = new Listbox();
	private final Map<String, List<EventListener>> selectorListeners = new HashMap<>();
	private final Runnable modelListener = () -> {
		updatePopupEditorButton();
		updateItems();
	};
	private DefaultSimpleReferenceSelectorModel model;
	private CreateContext createContext;
	private Toolbarbutton advancedSearchButton;
	private boolean editing;
	private boolean disabled;
	private boolean allowcreate;
	private boolean showEditButton = true;

	/** Builds the view. */
	public boolean initialize()
	{
		setSclass("simpleReferenceSelector");
		mainHbox.setWidth("100%");
		mainHbox.appendChild(componentContainer);
		advancedSearchButton = createAdvancedSearchButton();
		advancedSearchButton.setDisabled(disabled);
		mainHbox.appendChild(advancedSearchButton);
		openPopupEditorBtn.setTooltiptext(Labels.getLabel("referenceselector.button.edit.tooltip"));
		openPopupEditorBtn.addEventListener(Events.ON_CLICK, event -> UISessionUtils.getCurrentSession().getCurrentPerspective()
				.activateItemInPopupEditor((TypedObject) model.getValue()));
		mainHbox.appendChild(openPopupEditorBtn);
		appendChild(mainHbox);

		final Bandpopup popup = new Bandpopup();
		popup.appendChild(autoCompleteList);
		searchBox.appendChild(popup);
		searchBox.setAutodrop(true);
		searchBox.setWidth("100%");
		autoCompleteList.setWidth("300px");
		autoCompleteList.setItemRenderer(autoCompleteListItemRenderer());
		searchBox.addEventListener(Events.ON_CHANGING, event -> search(((InputEvent) event).getValue()));
		searchBox.addEventListener(Events.ON_FOCUS, event -> startEditing());
		for (final String name : new String[]
		{ Events.ON_OK, Events.ON_CANCEL, Events.ON_BLUR })
		{
			searchBox.addEventListener(name, event -> fireSelectorEvent(event));
		}
		updateMode();
		return true;
	}

	/** The button that starts a search over all items. */
	protected Toolbarbutton createAdvancedSearchButton()
	{
		final Toolbarbutton button = new Toolbarbutton("", "/cockpit/images/open_advanced_editor.gif");
		button.addEventListener(Events.ON_CLICK, event -> {
			startEditing();
			search("");
			searchBox.open();
		});
		return button;
	}

	/** The renderer of the items found: a row with the item's label; a click chooses it. */
	protected ListitemRenderer autoCompleteListItemRenderer()
	{
		return (final Listitem item, final Object value, final int index) -> {
			item.setValue(value);
			item.appendChild(new Listcell(computeLabel(value)));
			item.setSelected(index == 0);
			item.addEventListener(Events.ON_CLICK, event -> selectOrDeselectAutoCompleteItems(item.getIndex()));
		};
	}

	/** Saves the found item of that index; the referenced one clears the reference. */
	public void selectOrDeselectAutoCompleteItems(final int index)
	{
		final Object item = autoCompleteList.getModel().getElementAt(index);
		saveCurrentValue(isEntrySelected(item) ? null : item);
	}

	/** Whether the item is the one referenced. */
	public boolean isEntrySelected(final Object value)
	{
		return model != null && Objects.equals(value, model.getValue());
	}

	/** Saves the highlighted found item, if any. */
	public void fireSaveActualSelected()
	{
		final Listitem selected = autoCompleteList.getSelectedItem();
		if (selected == null)
		{
			fireCancel();
		}
		else
		{
			saveCurrentValue(selected.getValue());
		}
	}

	public void saveCurrentValue(final Object currentValue)
	{
		fireSaveActualItem(currentValue);
	}

	/** Hands the item to the listeners of {@link #ON_SAVE} and ends the editing. */
	public void fireSaveActualItem(final Object currentValue)
	{
		fireSelectorEvent(new Event(ON_SAVE, this, currentValue));
		finishEditing();
	}

	/** Ends the editing without saving. */
	public void fireCancel()
	{
		finishEditing();
	}

	public void addEventSelectorListener(final String eventName, final EventListener listener)
	{
		selectorListeners.computeIfAbsent(eventName, name -> new ArrayList<>()).add(listener);
	}

	public void removeEventSelectorListener(final String eventName, final EventListener listener)
	{
		selectorListeners.getOrDefault(eventName, Collections.emptyList()).remove(listener);
	}

	/** Shows the reference anew (and the popup editor button where it applies). */
	public void updateItems()
	{
		updatePopupEditorButton();
		updateMode();
	}

	/** The popup editor button is shown for a referenced item where the edit button is wanted. */
	private void updatePopupEditorButton()
	{
		openPopupEditorBtn.setVisible(showEditButton && model != null && model.getValue() != null);
	}

	/** Shows the search box while editing or while nothing is referenced, else the referenced item. */
	public void updateMode()
	{
		final Object value = model == null ? null : model.getValue();
		if (editing || value == null)
		{
			if (searchBox.getParent() != componentContainer)
			{
				componentContainer.getChildren().clear();
				componentContainer.appendChild(searchBox);
			}
			searchBox.setDisabled(disabled);
		}
		else
		{
			componentContainer.getChildren().clear();
			final Component view = createValueView(value);
			view.addEventListener(Events.ON_CLICK, event -> {
				startEditing();
				searchBox.setFocus(true);
			});
			componentContainer.appendChild(view);
		}
	}

	/** The view of the referenced item: its label. */
	protected Component createValueView(final Object value)
	{
		final Div view = new Div();
		view.appendChild(new Label(computeLabel(value)));
		return view;
	}

	public String computeLabel(final Object value)
	{
		return model == null ? String.valueOf(value) : model.getItemLabel(value);
	}

	/** The editor parameters predefined.&lt;attribute&gt;: the values of the attributes of a new item. */
	public Map<String, Object> getPredefinedValues(final Map<String, ?> parameters)
	{
		final Map<String, Object> values = new LinkedHashMap<>();
		parameters.forEach((name, value) -> {
			if (name.startsWith("predefined."))
			{
				values.put(name.substring("predefined.".length()), value);
			}
		});
		return values;
	}

	public void setModel(final SimpleReferenceSelectorModel model)
	{
		if (this.model != null)
		{
			this.model.removeListener(modelListener);
		}
		this.model = (DefaultSimpleReferenceSelectorModel) model;
		if (this.model != null)
		{
			this.model.addListener(modelListener);
			searchBox.setValue(this.model.getSearchText());
		}
		modelListener.run();
	}

	public DefaultSimpleReferenceSelectorModel getModel()
	{
		return model;
	}

	public CreateContext getCreateContext()
	{
		return createContext;
	}

	public void setCreateContext(final CreateContext createContext)
	{
		this.createContext = createContext;
	}

	public void setDisabled(final boolean disabled)
	{
		this.disabled = disabled;
		searchBox.setDisabled(disabled);
		if (advancedSearchButton != null)
		{
			advancedSearchButton.setDisabled(disabled);
		}
	}

	/** Whether the user may create new items from the selector (kept for the selector's opener). */
	public void setAllowcreate(final boolean allowcreate)
	{
		this.allowcreate = allowcreate;
	}

	public void setShowEditButton(final boolean showEditButton)
	{
		this.showEditButton = showEditButton;
		updatePopupEditorButton();
	}

	private void search(final String text)
	{
		autoCompleteList.setModel(new ListModelList<>(model == null ? Collections.emptyList() : model.search(text)));
	}

	private void startEditing()
	{
		if (!disabled && !editing)
		{
			editing = true;
			final Object value = model == null ? null : model.getValue();
			searchBox.setValue(value == null ? "" : computeLabel(value));
			updateMode();
			fireSelectorEvent(new Event("onEditStart", this));
		}
	}

	private void finishEditing()
	{
		searchBox.setValue("");
		searchBox.close();
		autoCompleteList.setModel(new ListModelList<>());
		final boolean wasEditing = editing;
		editing = false;
		updateMode();
		if (wasEditing)
		{
			fireSelectorEvent(new Event("onFinishEdit", this));
		}
	}

	@SuppressWarnings("unchecked")
	private void fireSelectorEvent(final Event event)
	{
		for (final EventListener listener : new ArrayList<>(selectorListeners.getOrDefault(event.getName(), Collections.emptyList())))
		{
			try
			{
				listener.onEvent(event);
			}
			catch (final Exception e)
			{
				throw UiException.Aide.wrap(e);
			}
		}
	}
}
