/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the layout of a reference editor.
 */
package com.hybris.cockpitng.editor.commonreferenceeditor;

import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.InputEvent;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Bandpopup;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;

/**
 * A div (ye-default-reference-editor) with the list of the selected objects, each in a row whose cell holds a
 * div with its label and a remove button, and a bandbox (ye-default-reference-editor-bandbox) that finds the
 * objects of the editor's type by their label and adds the one chosen.
 */
public class ReferenceEditorLayout<T>
{
	private static final int MAX_FOUND = 20;

	private final ReferenceEditorLogic<T> logic;
	/** The base configuration of the editor's type (its labels are those of the label service). */
	private final Base configuration;
	private final ListModelList<T> selectedElementsListModel = new ListModelList<>();
	private String placeholderKey;
	private Bandbox bandbox;

	public ReferenceEditorLayout(final ReferenceEditorLogic<T> logic, final Base configuration)
	{
		this.logic = logic;
		this.configuration = configuration;
	}

	public void createLayout(final Component parent)
	{
		final Div layout = new Div();
		layout.setSclass("ye-default-reference-editor");
		parent.appendChild(layout);
		final Listbox selected = new Listbox();
		selected.setSclass("ye-default-reference-editor-selected-listbox");
		selected.setModel(selectedElementsListModel);
		selected.setItemRenderer(createSelectedItemsListItemRenderer());
		layout.appendChild(selected);

		bandbox = new Bandbox();
		bandbox.setSclass("ye-default-reference-editor-bandbox");
		bandbox.setPlaceholder(placeholderKey == null ? null : Labels.getLabel(placeholderKey));
		bandbox.setDisabled(!logic.isEditable());
		final Listbox found = new Listbox();
		found.setWidth("300px");
		found.setItemRenderer((ListitemRenderer<T>) (item, object, index) -> {
			item.setValue(object);
			item.setLabel(label(object));
		});
		final Bandpopup popup = new Bandpopup();
		popup.appendChild(found);
		bandbox.appendChild(popup);
		bandbox.addEventListener(Events.ON_OPEN, event -> found.setModel(new ListModelList<>(find(bandbox.getValue()))));
		bandbox.addEventListener(Events.ON_CHANGING,
				event -> found.setModel(new ListModelList<>(find(((InputEvent) event).getValue()))));
		found.addEventListener(Events.ON_SELECT, event -> {
			final Listitem item = found.getSelectedItem();
			bandbox.close();
			bandbox.setValue(null);
			logic.addSelectedObject(item.getValue());
		});
		layout.appendChild(bandbox);
	}

	/** The objects of the editor's type whose label holds the text. */
	@SuppressWarnings("unchecked")
	private List<T> find(final String text)
	{
		final FlexibleSearchService search = (FlexibleSearchService) SpringUtil.getBean("flexibleSearchService");
		// This stub finds items by loading every item of the type through flexible search, then
		// keeping, in memory, those whose label holds the text, at most 20. The framework's
		// reference editor runs a paged search instead.
		final List<T> all = search.<T> search(new FlexibleSearchQuery("SELECT {pk} FROM {" + logic.getTypeCode() + "}")).getResult();
		return all.stream().filter(object -> StringUtils.containsIgnoreCase(label(object), StringUtils.defaultString(text)))
				.limit(MAX_FOUND).collect(Collectors.toList());
	}

	private static String label(final Object object)
	{
		final String label = ((BackofficeCoreLabelService) SpringUtil.getBean("labelService")).getObjectLabel(object);
		return StringUtils.isBlank(label) && object instanceof ItemModel ? ((ItemModel) object).getItemtype() + " (" + ((ItemModel) object).getPk() + ")"
				: label;
	}

	public void onAddSelectedObject(final T object, final boolean hideBandboxWhenAnyItemSelected)
	{
		if (!selectedElementsListModel.contains(object))
		{
			selectedElementsListModel.add(object);
		}
		bandbox.setVisible(!(hideBandboxWhenAnyItemSelected && !selectedElementsListModel.isEmpty()));
	}

	public void onRemoveSelectedObject(final T object, final boolean hideBandboxWhenAnyItemSelected)
	{
		selectedElementsListModel.remove(object);
		bandbox.setVisible(!(hideBandboxWhenAnyItemSelected && !selectedElementsListModel.isEmpty()));
	}

	public ListModelList<T> getSelectedElementsListModel()
	{
		return selectedElementsListModel;
	}

	protected ListitemRenderer<T> createSelectedItemsListItemRenderer()
	{
		return (item, object, index) -> {
			final Listcell cell = new Listcell();
			final Div container = new Div();
			container.setSclass("ye-default-reference-editor-selected-item-container");
			final Label label = new Label(label(object));
			label.setSclass("ye-default-reference-editor-selected-item-label");
			container.appendChild(label);
			if (logic.isEditable())
			{
				final Div remove = new Div();
				remove.setSclass("ye-default-reference-editor-remove-button");
				remove.addEventListener(Events.ON_CLICK, event -> logic.removeSelectedObject(object));
				container.appendChild(remove);
			}
			cell.appendChild(container);
			item.appendChild(cell);
		};
	}

	public void setPlaceholderKey(final String placeholderKey)
	{
		this.placeholderKey = placeholderKey;
	}
}
