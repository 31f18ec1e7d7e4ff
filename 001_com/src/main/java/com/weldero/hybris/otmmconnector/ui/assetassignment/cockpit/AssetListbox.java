/*
 * Wraps a paging ZK Listbox of AssetData backed by an AssetListModel, and keeps its visible state
 * in line with each asset's isSelected flag for the active page. That state covers row styles, row
 * checkboxes, the listbox selection and the select-all checkbox. The constructor installs an
 * AssetListRenderer, and other methods fetch it back through getItemRenderer to forward selection
 * listeners and flags. Paging and select-all events go to IAssetTableListeners. setAssetListModel
 * must be called before any method that uses getModel, and setCustomAssetColumns builds the
 * headers, which must match the renderer's cell order.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetTableListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.event.CheckEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.event.PagingEvent;
import org.zkoss.zul.event.ZulEvents;

public class AssetListbox {
    private static final Log LOG = LogFactory.getLog(AssetListbox.class);

    /**
     * The paging mold shows one page of model items at a time. The page bounds below are computed
     * from the page size and the zero-based active page.
     */
    private final Listbox zkAssetListBox = new Listbox();
    private final Checkbox selectAllAssetsCheckbox = new Checkbox();

    private final ArrayList<IAssetTableListener> assetTableListeners = new ArrayList<>();

    /**
     * The header of the checkbox column. setCustomAssetColumns puts the select-all checkbox inside
     * it.
     */
    private final Listheader assetSelectedListHeader;
    private final Listhead listhead;

    public AssetListbox(final IAssetAssignmentUiSettings settings, final IExceptionHandler exceptionHandler) {
        zkAssetListBox.setWidth("100%");

        zkAssetListBox.setMold("paging");
        zkAssetListBox.setSclass("opentextAssetAssignmentListbox");
        listhead = new Listhead();
        zkAssetListBox.appendChild(listhead);

        assetSelectedListHeader = new Listheader("");
        assetSelectedListHeader.setWidth("20px");
        assetSelectedListHeader.setAlign("center");
        listhead.appendChild(assetSelectedListHeader);


        // The methods below cast getItemRenderer back to AssetListRenderer, so this must stay an
        // AssetListRenderer.
        zkAssetListBox.setItemRenderer(new AssetListRenderer(settings, exceptionHandler));
        // Forwards the zero-based active page of the paging event to the table listeners.
        zkAssetListBox.addEventListener(ZulEvents.ON_PAGING, event -> firePaging(((PagingEvent) (Object) event).getActivePage()));
        selectAllAssetsCheckbox.addEventListener(Events.ON_CHECK, event -> fireSelectAllAssetsCheckboxChecked(((CheckEvent) (Object) event).isChecked()));
    }


    /**
     * Notifies the asset selection listeners that the selection state of the asset in the currently
     * selected list item has been toggled.
     */
    public void fireAssetSelectionChangedForCurrentlySelectedListitem() {
        // Toggles the asset: listeners receive the negation of its current isSelected.
        // getSelectedIndex is -1 when no row is selected, and the range check then skips the call.
        final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
        final int selectedItemIndex = zkAssetListBox.getSelectedIndex();
        if (selectedItemIndex >= 0 && selectedItemIndex < getModel().getSize()) {
            final AssetData assetData = getModel().getElementAt(selectedItemIndex);
            if (assetData != null) {
                assetListRenderer.fireAssetSelectionChanged(assetData, !assetData.isSelected());
            }
        }
    }

    /**
     * Initializes multiselect by hiding/showing checkboxes and register necessary listeners.
     *
     * @param isMultiSelectEnabled
     */
    public void setMultiSelectEnabled(final boolean isMultiSelectEnabled) {
        // Hides or shows the checkbox column. The renderer flag makes getCheckboxFromListitem
        // return null, so refreshes skip the checkboxes. In single-select mode, an ON_SELECT
        // listener reports each selected row as selected=true. Every call with false adds another
        // such listener.
        selectAllAssetsCheckbox.setVisible(isMultiSelectEnabled);
        assetSelectedListHeader.setVisible(isMultiSelectEnabled);

        final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
        assetListRenderer.setSelectAllAssetsColumnVisible(isMultiSelectEnabled);
        if (!isMultiSelectEnabled) {
            zkAssetListBox.addEventListener(Events.ON_SELECT, new EventListener() {

                @Override
                public void onEvent(final Event event) throws Exception {
                    final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
                    final Set selectedItems = ((SelectEvent) (Object) event).getSelectedItems();
                    if (selectedItems != null) {
                        for (final Object obj : selectedItems) {
                            final Listitem selectedListitem = (Listitem) obj;
                            // The row index is used directly as the model index, as in the other
                            // methods of this class.
                            final int selectedItemIndex = selectedListitem.getIndex();
                            if (selectedItemIndex >= 0 && selectedItemIndex < getModel().getSize()) {
                                final AssetData assetData = getModel().getElementAt(selectedItemIndex);
                                if (assetData != null) {
                                    assetListRenderer.fireAssetSelectionChanged(assetData, true);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    public void addAssetSelectionListener(final IAssetSelectionListener listener) {
        final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
        assetListRenderer.addAssetSelectionListener(listener);

    }

    public void setAssetSelectedHeaderText(final String text) {
    }

    public void addSelectAllAssetsCheckboxListener(final IAssetTableListener listener) {
        assetTableListeners.add(listener);
    }

    /**
     * An exception from one listener is logged, and the remaining listeners are still called.
     */
    private void fireSelectAllAssetsCheckboxChecked(final boolean isChecked) {
        for (final IAssetTableListener listener : assetTableListeners) {
            try {
                listener.onSelectAllAssetsCheckboxChecked(isChecked);
            } catch (final Exception e) {
                LOG.error("fireSelectAllAssetsCheckboxChecked(): ", e);
            }
        }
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
     * Refreshes the row styles and checkbox values of the current page from the selection state of the assets.
     */
    public void refreshCheckboxesOfCurrentPage() {
        // Example: with page size 10, active page 2 and 25 assets, first = 20 and last = min(29,
        // 24) = 24. With an empty model, last is -1, the loop does not run, and the select-all box
        // ends up checked.
        final int currentPageFirstIndex = zkAssetListBox.getPageSize() * getZkAssetListBox().getActivePage();
        final int currentPageLastIndex = Math.min(currentPageFirstIndex + zkAssetListBox.getPageSize() - 1, getModel().getSize() - 1);

        // Stays true only if every non-null asset on the page is selected.
        boolean shallSelectAllAssetsCheckboxBeChecked = true;

        for (int i = currentPageFirstIndex; i <= currentPageLastIndex; i++) {
            final AssetData assetData = getModel().getElementAt(i);
            if (assetData != null) {
                if (!assetData.isSelected()) {
                    shallSelectAllAssetsCheckboxBeChecked = false;
                }

                final AssetListRenderer assetListRenderer = (AssetListRenderer) zkAssetListBox.getItemRenderer();
                final Listitem listitem = zkAssetListBox.getItemAtIndex(i);

                // A deselected asset also loses the listbox selection, so the highlighted row
                // agrees with the model.
                if (assetData.isSelected()) {
                    listitem.setSclass("opentext-assetlist-selected-asset");
                } else {
                    listitem.setSclass("");
                    if (listitem.isSelected()) {
                        listitem.setSelected(false);
                    }
                }


                final Checkbox checkbox = assetListRenderer.getCheckboxFromListitem(listitem);
                if (checkbox != null) {
                    checkbox.setChecked(assetData.isSelected());
                }
            }
        }
        selectAllAssetsCheckbox.setChecked(shallSelectAllAssetsCheckboxBeChecked);
    }

    public void setSelectAllAssetsCheckboxChecked(final boolean isChecked) {
        selectAllAssetsCheckbox.setChecked(isChecked);
    }

    /**
     * Uses the same page bounds as refreshCheckboxesOfCurrentPage. Whatever the model returns,
     * null included, is added as is.
     */
    public List<AssetData> getAssetsOfCurrentPage() {
        final int currentPageFirstIndex = zkAssetListBox.getPageSize() * getZkAssetListBox().getActivePage();
        final int currentPageLastIndex = Math.min(currentPageFirstIndex + zkAssetListBox.getPageSize() - 1, getModel().getSize() - 1);

        final ArrayList<AssetData> ret = new ArrayList<>();
        for (int i = currentPageFirstIndex; i <= currentPageLastIndex; i++) {
            ret.add(getModel().getElementAt(i));
        }
        return ret;
    }

    public Listbox getZkAssetListBox() {
        return zkAssetListBox;
    }

    public AssetListModel getModel() {
        return (AssetListModel) zkAssetListBox.getModel();
    }

    public void setAssetListModel(final AssetListModel assetListModel) {
        zkAssetListBox.setModel(assetListModel);
        // Going back to page 0 keeps an old page index from pointing past the new list's pages.
        zkAssetListBox.setActivePage(0); // go to the first page of the new asset list
    }

    /**
     * @return The currently selected asset that was previously selected by clicking on ths row somewhere (not necessarily on checkbox). May return null if no asset is selected.
     */
    public AssetData getSelectedAsset() {
        final Listitem selectedItem = zkAssetListBox.getSelectedItem();
        if (selectedItem != null) {
            // The row index is used as the model index and checked against the model size before
            // the lookup.
            final int selectedItemIndex = selectedItem.getIndex();
            if (selectedItemIndex >= 0 && selectedItemIndex < getModel().getSize()) {
                return getModel().getElementAt(selectedItemIndex);
            }
        }
        return null;
    }

    public List<AssetData> getSelectedAssets() {
        return getModel().getSelectedAssets();
    }

    public void refreshSelection() {
        // Replaces the listbox selection with the selected assets of the current page only, so
        // rows on other pages drop out of it.
        final int currentPageFirstIndex = zkAssetListBox.getPageSize() * getZkAssetListBox().getActivePage();
        final int currentPageLastIndex = Math.min(currentPageFirstIndex + zkAssetListBox.getPageSize() - 1, getModel().getSize() - 1);
        final Set<Listitem> listItemsToSelect = new HashSet<>();
        for (int i = currentPageFirstIndex; i <= currentPageLastIndex; i++) {
            final AssetData assetData = getModel().getElementAt(i);
            if (assetData != null) {
                if (assetData.isSelected()) {
                    listItemsToSelect.add(zkAssetListBox.getItemAtIndex(i));
                }
            }
        }
        zkAssetListBox.setSelectedItems(listItemsToSelect);
    }

    public void setCustomAssetColumns(List<OtmmAssetColumn> customColumns) {
        // Moves the select-all checkbox into the first header, then appends headers for thumbnail
        // (110px), name and MIME type, each custom column, and the 26px link column, in the
        // renderer's cell order. A null width leaves the default. Each call appends another set of
        // headers. The list is not passed on to the renderer.
        assetSelectedListHeader.appendChild(selectAllAssetsCheckbox);
        Listheader listheader = new Listheader(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.thumbnail"));
        listheader.setWidth("110px");
        listhead.appendChild(listheader);
        listheader = new Listheader(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetname"));
        listhead.appendChild(listheader);
        listheader = new Listheader(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.mimetype"));
        listhead.appendChild(listheader);
        for (OtmmAssetColumn customColumn : customColumns) {
            final String label = customColumn.getHeader();
            listheader = new Listheader(label);
            final String width = customColumn.getWidth();
            if (width != null) {
                listheader.setWidth(width);
            }
            listhead.appendChild(listheader);
        }
        listheader = new Listheader("");
        listheader.setWidth("26px");
        listhead.appendChild(listheader);
    }

}
