/*
 * A ZK composer that drives the asset selection view: the asset list box, the search box and
 * button, the upload button and the "select all" checkbox, which a caller configures through
 * setters and listener registration. The caller must call init first, because
 * addAssetSelectionListener, refreshCheckboxesOfCurrentPage and onAssetListBoxSelection cast the
 * list box's item renderer to AssetListRenderer. setAssetListModelForBrowseView then stores the
 * model that the selection and page methods read. List box selections are reported through the
 * renderer, while select-all checks and paging go to the registered IAssetTableListeners.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetTableListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetLoadParamForBrowse;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetLoadParamForSearch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.event.PagingEvent;

/**
 * Controls the asset list, the search box and the upload button of the asset selection view.
 */
public class AssetSelectComponentComposer extends SelectorComposer<Component> {

	private static final Log LOG = LogFactory.getLog(AssetSelectComponentComposer.class);

	/**
	 * Receives both select-all checkbox events and paging events, called in the order they were
	 * added.
	 */
	private final ArrayList<IAssetTableListener> assetTableListeners = new ArrayList<>();

	@Wire
	private Listbox zkAssetListBox;

	@Wire
	private Label emptyAssetListBoxLabel;

	@Wire
	private Label selectedAssetsLabel;

	@Wire
	private Textbox searchTextBox;

	@Wire
	private Button searchButton;

	@Wire
	private Button uploadButton;

	@Wire
	private Checkbox selectAllAssetsCheckbox;

	@Wire
	private Listheader selectAllAssetsListheader;

	private AssetListModel assetListModel;

	/**
	 * Installs the renderer that later casts depend on, and allows single-file upload with no size
	 * limit until setMaxUploadSizeInKBAndHtmlAcceptAttribute replaces that setting.
	 */
	public void init(final IAssetAssignmentUiSettings settings) {
		zkAssetListBox.setItemRenderer(new AssetListRenderer(settings));
		uploadButton.setUpload("true, multiple=false");
	}

	public void setMaxUploadSizeInKBAndHtmlAcceptAttribute(final int maxUploadSizeInKB,
			final String htmlAcceptAttribute) {
		String uploadConfig = new StringBuilder().append("true, maxsize=").append(maxUploadSizeInKB)
				.append(", multiple=false").toString();
		// A null or empty accept attribute leaves the accept part out.
		if ((htmlAcceptAttribute != null) && !htmlAcceptAttribute.isEmpty()) {
			uploadConfig = new StringBuilder().append(uploadConfig).append(", accept=").append(htmlAcceptAttribute)
					.toString();
		}
		uploadButton.setUpload(uploadConfig);
	}

	public void setUploadButtonVisible(final boolean isUploadButtonVisible) {
		uploadButton.setVisible(isUploadButtonVisible);
	}

	/**
	 * The stored model is the one read later by the page, selection and checkbox methods. The list
	 * box goes back to the first page because the old page index may not exist in the new model.
	 */
	public void setAssetListModelForBrowseView(final AssetListModel assetListModel) {
		this.assetListModel = assetListModel;
		zkAssetListBox.setModel(assetListModel);
		zkAssetListBox.setActivePage(0);

		// For an empty model, the message depends on the load parameter type. If the parameter is
		// neither the browse nor the search type, the label keeps its previous text and
		// visibility.
		if ((assetListModel.getSize() > 0)) {
			this.emptyAssetListBoxLabel.setValue("");
			this.emptyAssetListBoxLabel.setVisible(false);
		} else {
			if (assetListModel.getAssetLoadParameter() instanceof AssetLoadParamForBrowse) {
				final AssetFolderData folder = ((AssetLoadParamForBrowse) assetListModel.getAssetLoadParameter())
						.getAssetFolder();
				// A folder with a non-empty asset id gets the folder-specific message, with its
				// name as the label argument. Otherwise the generic message is shown.
				if ((folder.getFolderAssetId() != null) && !folder.getFolderAssetId().isEmpty()) {
					this.emptyAssetListBoxLabel.setValue(Labels.getLabel(
							"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_in_folder",
							new Object[] { folder.getFolderName() }));
				} else {
					this.emptyAssetListBoxLabel.setValue(
							Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets"));
				}
				this.emptyAssetListBoxLabel.setVisible(true);
			} else if (assetListModel.getAssetLoadParameter() instanceof AssetLoadParamForSearch) {
				// For search, the same rule applies: the folder-specific "no match" message is
				// shown only when the searched folder has an asset id.
				final AssetFolderData folder = ((AssetLoadParamForSearch) assetListModel.getAssetLoadParameter())
						.getFolder();
				if ((folder.getFolderAssetId() != null) && !folder.getFolderAssetId().isEmpty()) {
					this.emptyAssetListBoxLabel.setValue(Labels.getLabel(
							"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_match_your_search_in_folder",
							new Object[] { folder.getFolderName() }));
				} else {
					this.emptyAssetListBoxLabel.setValue(Labels.getLabel(
							"assetassignmentdialog.firstpage.selectasset.assetlistbox.message.no_assets_match_your_search"));
				}

				this.emptyAssetListBoxLabel.setVisible(true);
			}
		}
	}

	/**
	 * One listener serves both Enter in the text box and a click on the button, so either one
	 * starts the search.
	 */
	public void addStartSearchEventListener(final EventListener<Event> eventListener) {
		searchTextBox.addEventListener(Events.ON_OK, eventListener);
		searchButton.addEventListener(Events.ON_CLICK, eventListener);
	}

	public String getSearchText() {
		return searchTextBox.getValue();
	}

	public void setSearchTextBoxText(final String text) {
		searchTextBox.setText(text);
	}

	/**
	 * The click event is separate from the onUpload event registered in addOnUploadEventListener.
	 */
	public void addSwitchToUploadEventListener(final EventListener<Event> eventListener) {
		uploadButton.addEventListener(Events.ON_CLICK, eventListener);
	}

	public void addOnUploadEventListener(final EventListener<UploadEvent> onUploadEventListener) {
		uploadButton.addEventListener(Events.ON_UPLOAD, onUploadEventListener);
	}

	public void setSearchTextBoxFocus(final boolean focus) {
		searchTextBox.setFocus(focus);
	}

	public Listbox getZkAssetListBox() {
		return zkAssetListBox;
	}

	/**
	 * The list box's single selected item is mapped to an asset by its index in the model. The
	 * method returns null when nothing is selected, when the index is outside the model, or when
	 * the element is not AssetData.
	 */
	public AssetData getSelectedAsset() {
		final Listitem selectedItem = zkAssetListBox.getSelectedItem();
		if (selectedItem != null) {
			final int selectedItemIndex = selectedItem.getIndex();
			if ((selectedItemIndex >= 0) && (selectedItemIndex < zkAssetListBox.getModel().getSize())) {
				final Object value = zkAssetListBox.getModel().getElementAt(selectedItemIndex);
				if (value instanceof AssetData) {
					return (AssetData) value;
				}
			}
		}

		return null;
	}

	/**
	 * Reads the selection state kept by the model, not the list box's own selection.
	 */
	public List<AssetData> getSelectedAssets() {
		return assetListModel.getSelectedAssets();
	}

	public void addAssetSelectionListener(final IAssetSelectionListener listener) {
		final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
		assetListRenderer.addAssetSelectionListener(listener);
	}

	public void setAssetSelectedHeaderText(final String headerText) {
		selectedAssetsLabel.setValue(headerText);
	}

	/**
	 * Syncs the style and checkbox of each list item on the active page with the selection state of its asset
	 * and checks the "select all" checkbox only if every asset on the page is selected.
	 */
	public void refreshCheckboxesOfCurrentPage() {
		// Bounds of the active page: with page size 10, active page 2 and 25 assets, the first
		// index is 20 and the last is min(29, 24) = 24. With an empty model the last index is -1,
		// the loop does not run, and the select-all checkbox ends up checked.
		final int currentPageFirstIndex = zkAssetListBox.getPageSize() * getZkAssetListBox().getActivePage();
		final int currentPageLastIndex = Math
				.min((currentPageFirstIndex + zkAssetListBox.getPageSize()) - 1, assetListModel.getSize() - 1);

		boolean shallSelectAllAssetsCheckboxBeChecked = true;

		for (int i = currentPageFirstIndex; i <= currentPageLastIndex; i++) {
			final AssetData assetData = assetListModel.getElementAt(i);
			if (assetData != null) {
				if (!assetData.isSelected()) {
					shallSelectAllAssetsCheckboxBeChecked = false;
				}

				final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
				final Listitem listitem = zkAssetListBox.getItemAtIndex(i);

				// An unselected asset loses both the highlight style and the list box selection,
				// so the list box never shows an asset as selected when the model does not.
				if (assetData.isSelected()) {
					listitem.setSclass("opentext-assetlist-selected-asset");
				} else {
					listitem.setSclass("");
					if (listitem.isSelected()) {
						listitem.setSelected(false);
					}
				}

				// The checkbox update is skipped when the renderer finds no checkbox in the item.
				final Checkbox checkbox = assetListRenderer.getCheckboxFromListitem(listitem);
				if (checkbox != null) {
					checkbox.setChecked(assetData.isSelected());
				}
			}
		}
		// The checkbox is checked unless some non-null asset on the page is unselected; null
		// entries do not count.
		selectAllAssetsCheckbox.setChecked(shallSelectAllAssetsCheckboxBeChecked);
	}

	public void setSelectAllAssetsCheckboxChecked(final boolean isChecked) {
		selectAllAssetsCheckbox.setChecked(isChecked);
	}

	/**
	 * In single-select mode, both the select-all checkbox and its column header are hidden.
	 */
	public void setMultiSelectEnabled(final boolean isMultiSelectEnabled) {
		selectAllAssetsCheckbox.setVisible(isMultiSelectEnabled);
		selectAllAssetsListheader.setVisible(isMultiSelectEnabled);
	}

	/**
	 * Listeners added here also receive paging events.
	 */
	public void addSelectAllAssetsCheckboxListener(final IAssetTableListener listener) {
		assetTableListeners.add(listener);
	}

	/**
	 * Uses the same page bounds as refreshCheckboxesOfCurrentPage. Null elements are not filtered
	 * out, and an empty model gives an empty list.
	 */
	public List<AssetData> getAssetsOfCurrentPage() {
		final int currentPageFirstIndex = zkAssetListBox.getPageSize() * getZkAssetListBox().getActivePage();
		final int currentPageLastIndex = Math
				.min((currentPageFirstIndex + zkAssetListBox.getPageSize()) - 1, assetListModel.getSize() - 1);
		final ArrayList<AssetData> ret = new ArrayList<>();
		for (int i = currentPageFirstIndex; i <= currentPageLastIndex; i++) {
			ret.add(assetListModel.getElementAt(i));
		}
		return ret;
	}

	@Listen(value = "onSelect = #zkAssetListBox")
	public void onAssetListBoxSelection(final SelectEvent selectEvent) {
		final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
		final Set selectedItems = selectEvent.getSelectedItems();
		if (selectedItems != null) {
			for (final Iterator i = selectedItems.iterator(); i.hasNext();) {
				final Listitem selectedListitem = (Listitem) i.next();
				final int selectedItemIndex = selectedListitem.getIndex();
				if ((selectedItemIndex >= 0) && (selectedItemIndex < assetListModel.getSize())) {
					final AssetData assetData = assetListModel.getElementAt(selectedItemIndex);
					if (assetData != null) {
						assetListRenderer.fireAssetSelectionChanged(assetData, true);
					}
				}
			}
		}
	}

	@Listen(value = "onCheck = #selectAllAssetsCheckbox")
	public void onSelectAllAssetsCheckboxChecked(final CheckEvent checkEvent) {
		// Forwards the checkbox's new checked state to the table listeners.
		fireSelectAllAssetsCheckboxChecked(checkEvent.isChecked());
	}

	private void fireSelectAllAssetsCheckboxChecked(final boolean isChecked) {
		// A listener that throws is logged, and the remaining listeners are still called.
		for (final IAssetTableListener listener : assetTableListeners) {
			try {
				listener.onSelectAllAssetsCheckboxChecked(isChecked);
			} catch (final Exception e) {
				LOG.error("fireSelectAllAssetsCheckboxChecked(): ", e);
			}
		}
	}

	@Listen(value = "onPaging = #zkAssetListBox")
	public void onAssetListboxPaging(final PagingEvent pagingEvent) {
		// Forwards the active page index taken from the paging event.
		firePaging(pagingEvent.getActivePage());
	}

	private void firePaging(final int activePage) {
		for (final IAssetTableListener listener : assetTableListeners) {
			try {
				listener.onPaging(activePage);
			} catch (final Exception e) {
				LOG.error("firePaging(): ", e);
			}
		}
	}

	/**
	 * Replaces the custom column headers; they are inserted before the inspect header.
	 */
	public void setCustomAssetColumns(final List<OtmmAssetColumn> customColumns) {
		// A null list leaves the headers unchanged. An empty list removes the existing custom
		// headers and adds none.
		if (customColumns != null) {
			cleanCustomHeaders();

			final List<Listheader> headers = zkAssetListBox.getListhead().getChildren();
			Listheader assetInspectHeader = null;

			// If no inspect header exists, the reference stays null and insertBefore appends the
			// new headers at the end.
			for (final Listheader header : headers) {
				final String id = header.getId();
				if ("assetInspectHeader".equals(id)) {
					assetInspectHeader = header;
					break;
				}
			}

			// Inserting each column before the same inspect header keeps the list order: columns A
			// and B end up as ..., A, B, inspect.
			for (final OtmmAssetColumn customColumn : customColumns) {
				final String label = customColumn.getHeader();
				final Listheader listheader = new Listheader(label);

				// A column without a width is sized to its content through hflex "min".
				final String width = customColumn.getWidth();
				if (width != null) {
					listheader.setWidth(width);
				} else {
					listheader.setHflex("min");
				}

				zkAssetListBox.getListhead().insertBefore(listheader, assetInspectHeader);
			}
		}

	}

	/**
	 * Removes the custom headers, i.e. all headers between the mime type header and the inspect header.
	 */
	private void cleanCustomHeaders() {
		// Header ids act as markers: collection starts after the mime type header and stops at the
		// inspect header. For example, [name, mime, X, Y, inspect] removes X and Y. With no mime
		// header nothing is removed; with no inspect header, everything after the mime header is
		// removed.
		final List<Listheader> headers = zkAssetListBox.getListhead().getChildren();
		final List<Listheader> removeHeaders = new ArrayList<>();
		boolean insertionPoint = false;

		for (final Listheader header : headers) {
			final String id = header.getId();
			if ("assetInspectHeader".equals(id)) {
				insertionPoint = false;
			} else if ("assetMimeTypeHeader".equals(id)) {
				insertionPoint = true;
			} else if (insertionPoint) {
				removeHeaders.add(header);
			}
		}

		// Removal happens in a second pass so that the live children list is not changed while it
		// is being iterated.
		for (final Listheader header : removeHeaders) {
			zkAssetListBox.getListhead().removeChild(header);
		}
	}
}
