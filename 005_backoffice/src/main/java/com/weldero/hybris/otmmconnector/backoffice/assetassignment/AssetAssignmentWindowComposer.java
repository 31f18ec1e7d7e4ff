/*
 * Drives a ZK window for assigning assets by implementing the asset assignment view interface.
 * Most calls are forwarded to two child components, one for selecting assets and one for uploading
 * a file, while the folder tree and the delivery combobox are handled here. init must run first:
 * it takes the two components, reads their composers from component attributes and mounts both in
 * the right-hand container. It also wires one upload listener that turns dropped or picked media
 * into an upload asset and switches to the upload state. The dialog state field decides which
 * child component is visible. Cancel, done and close report to the UI listener and detach the
 * components, while stored dialog data and browser-side login go through client JavaScript calls.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.impl.api.UploadAssetImpl;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentView;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetFolderSelectedEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetTableListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.ICancelUploadEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDialogStateEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IStartSearchEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetDeliveryData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetFolderData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetListData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.UploadTemplateListData;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.media.Media;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkmax.zul.Dropupload;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Window;

public class AssetAssignmentWindowComposer extends SelectorComposer<Window> implements IAssetAssignmentView
{
    private static final Log LOG = LogFactory.getLog(AssetAssignmentWindowComposer.class);

    
    /**
     * Child component for the selection view; init mounts it and detachZkComponents removes it
     * again.
     */
    private Component assetSelectComponent;
    private Component assetUploadComponent;
    /**
     * Read from the child components' attributes in init; the delegating view methods dereference
     * these, so they fail with NullPointerException if called before init.
     */
    private AssetSelectComponentComposer assetSelectComponentComposer;
    private AssetUploadComponentComposer assetUploadComponentComposer;
    
    /**
     * Receives the cancel, done, open and stored-data callbacks; the handlers call it without a
     * null check, so it must be set before the window opens.
     */
    private IAssetAssignmentUiListener assetAssignmentUiListener;
    /**
     * A single listener, not a list: each addSwitchToUploadEventListener call replaces the
     * previous one, and switchDialogState calls it without a null check.
     */
    private IDialogStateEventListener dialogStateEventListener;

    /**
     * Starts in the select state, which matches the visibility set in init, so a first switch to
     * ASSET_SELECT_STATE changes nothing.
     */
    private DialogState dialogState = DialogState.ASSET_SELECT_STATE;
    /**
     * The hidden login iframe currently appended to the window, or null; kept so that a new login
     * URL can remove the old iframe first.
     */
    private Html loginUrlHtmlSnippet;

    /**
     * Set by initAssetTreeModelForBrowseTree; the methods that open and select tree paths
     * dereference it, so that call must come first.
     */
    private AssetTreeModel model;
    /**
     * Created in init, so setAssetAssignmentController only works after init.
     */
    private AssetTreeRenderer assetTreeRenderer;
    private URL otmmLoginUrl;

    /**
     * Lets triggerAssetAssignmentDialogData register its receive listener once per composer
     * instance.
     */
    private boolean hasReceiveAssetAssignmentDialogDataListenerBeenAdded = false;

    private List<AssetDeliveryData> selectableAssetDeliveryDefs;

    /**
     * Filled by SelectorComposer from the component with the matching id when the composer is
     * applied.
     */
    @Wire private Window assetAssignmentWindow;
    @Wire private Tree browseTree;
    @Wire private Component rightHandComponentContainer;
    @Wire private Textbox customKeywordTextbox;
    @Wire private Checkbox automaticallyUpdateToLatestAssetVersionCheckbox;
    @Wire private Dropupload assetUploadDropArea;
    @Wire private Combobox assetDeliveryCombobox;
    @Wire private Label assetDeliveryComboboxLabel;    
    @Wire private Row assetDeliveryComboboxRow;
    @Wire private Row assetDeliveryComboboxLabelRow;
    

    /**
     * Unlike cancel, this does not notify the UI listener; it only detaches, and any failure is
     * logged rather than thrown.
     */
    @Override
    public void closeAssetAssignmentDialog()
    {
        try
        {
            this.detachZkComponents();
        }
        catch (final Exception e)
        {
            LOG.error("closeAssetAssignmentDialog() failed.", e);
        }
    }

    @Override
    public void addAssetSelectionListener(final IAssetSelectionListener assetTableListener) {
        assetSelectComponentComposer.addAssetSelectionListener(assetTableListener);
    }

    @Override
    public void setAssetSelectedHeaderText(final String headerText) {
    	assetSelectComponentComposer.setAssetSelectedHeaderText(headerText);
    }

    @Override
    public void refreshCheckboxesOfCurrentPage() {
    	assetSelectComponentComposer.refreshCheckboxesOfCurrentPage();
    }

    @Override
    public void setSelectAllAssetsCheckboxChecked(final boolean isSelectAllAssetsCheckboxChecked) {
    	assetSelectComponentComposer.setSelectAllAssetsCheckboxChecked(isSelectAllAssetsCheckboxChecked);
    }

    @Override
    public void setMultiSelectEnabled(final boolean isMultiSelectEnabled) {
    	assetSelectComponentComposer.setMultiSelectEnabled(isMultiSelectEnabled);
    }

    @Override
    public void addSelectAllAssetsCheckboxListener(final IAssetTableListener assetTableListener) {
    	assetSelectComponentComposer.addSelectAllAssetsCheckboxListener(assetTableListener);
    }

    @Override
    public List<AssetData> getAssetsOfCurrentPage() {
        return assetSelectComponentComposer.getAssetsOfCurrentPage();
    }

    @Override
    public void initShortcuts() {
        /* no shortcuts to initialize */
    }

    /**
     * Closing the window through its close control follows the cancel path, so the listener hears
     * cancel before the components are detached.
     */
    @Listen ("onClose = #assetAssignmentWindow")
    public void onWindowClose()
    {
        this.cancel();
    }

    @Listen ("onClick = #cancelButton")
    public void cancel()
    {
        try
        {
            // The listener is told first; if it throws, the detach is skipped and the error is
            // only logged, so the window stays open.
            assetAssignmentUiListener.cancel();
            this.detachZkComponents();
        }
        catch (final Exception e)
        {
            LOG.error("Cancel failed.", e);
        }
    }

    @Listen ("onClick = #doneButton")
    public void done()
    {
        try
        {
            // While checkBeforeDone returns false, the window stays open and done is not reported.
            if (assetAssignmentUiListener.checkBeforeDone())
            {
                assetAssignmentUiListener.done();
                this.detachZkComponents();
            }
        }
        catch (final Exception e)
        {
            LOG.error("Done failed.", e);
        }
    }

    /**
     * Detaches the upload component, then the select component, then the window; an exception
     * stops the remaining steps and reaches the caller's catch.
     */
    private void detachZkComponents()
    {
        assetUploadComponent.detach();
        assetSelectComponent.detach();
        getSelf().detach();
    }

    /**
     * Both components must carry the composer attributes read below, or the casts and the init
     * call fail; only the select composer receives the UI settings.
     */
    public void init(final Component assetSelectComponent, final Component assetUploadComponent,
            final IAssetAssignmentUiSettings assetAssignmentUiSettings, final IExceptionHandler exceptionHandler)
    {
        this.assetSelectComponent = assetSelectComponent;
        this.assetUploadComponent = assetUploadComponent;

        this.assetSelectComponentComposer = (AssetSelectComponentComposer) this.assetSelectComponent.getAttribute(
                "assetSelectComponentComposer");
        this.assetUploadComponentComposer = (AssetUploadComponentComposer) this.assetUploadComponent.getAttribute(
                "assetUploadComponentComposer");

        assetSelectComponentComposer.init(assetAssignmentUiSettings);

        rightHandComponentContainer.appendChild(this.assetSelectComponent);
        rightHandComponentContainer.appendChild(this.assetUploadComponent);

        // Matches the initial ASSET_SELECT_STATE value of dialogState.
        assetUploadComponent.setVisible(false);
        assetSelectComponent.setVisible(true);

        this.assetTreeRenderer = new AssetTreeRenderer(exceptionHandler);
        browseTree.setItemRenderer(assetTreeRenderer);

        // One listener serves both the drop area and the select composer's upload control, so both
        // paths produce the same upload asset and state switch.
        final EventListener<UploadEvent> onUploadEventListener = new EventListener<UploadEvent>()
        {
            @Override
            public void onEvent(final UploadEvent uploadEvent) throws Exception
            {
            	final Media media = uploadEvent.getMedia();
            	// A null media is ignored, leaving the dialog in its current state.
            	if (media != null)
            	{
                    final UploadAssetImpl uploadAsset = new UploadAssetImpl(
                    		media.getName(), media.getFormat(), media.getContentType());

                    uploadAsset.setInMemory(media.inMemory());
                    uploadAsset.setIsBinary(media.isBinary());

                    // Binary media already supplies a byte stream, while text media arrives as a
                    // Reader and must be turned back into an InputStream.
                    if (media.isBinary())
                    {
                        uploadAsset.setInputStream(media.getStreamData());
                    }
                    else
                    {
                        Reader reader = media.getReaderData();

                        ReaderInputStream readerInputStream;
                        // An InputStreamReader's own encoding is reused so the characters are
                        // encoded back with the same charset; other readers use the library's
                        // default charset.
                        if (reader instanceof InputStreamReader)
                        {
                            readerInputStream = new ReaderInputStream(reader,
                                    ((InputStreamReader) reader).getEncoding());
                        }
                        else
                        {
                            readerInputStream = new ReaderInputStream(reader);
                        }
                        uploadAsset.setInputStream(readerInputStream);
                    }

                    // The asset is handed over before the switch, so the upload view already holds
                    // it when it becomes visible and the state listener runs.
                    assetUploadComponentComposer.setAssetForUpload(uploadAsset, media);
                    switchDialogState(DialogState.ASSET_UPLOAD_STATE);
                }
            }
        };

        assetUploadDropArea.addEventListener(Events.ON_UPLOAD, onUploadEventListener);
        assetSelectComponentComposer.addOnUploadEventListener(onUploadEventListener);

        // echoEvent sends the event round-trip through the client, so onOpen runs in a later
        // request, after init has returned and the window has rendered.
        assetAssignmentWindow.addEventListener("onAssetAssignmentDialogOpen", event -> assetAssignmentUiListener.onOpen());
        Events.echoEvent("onAssetAssignmentDialogOpen", assetAssignmentWindow, "");
    }

    public void setAssetAssignmentController(final IAssetAssignmentController assetAssignmentController)
    {
        assetTreeRenderer.setAssetAssignmentController(assetAssignmentController);
    }

    @Override
    public void setAssetListBoxForBrowseViewPageSize(final int pageSize)
    {
    	// Sets the page size on the select composer's listbox; the browse view pages through
    	// assets with this size.
    	assetSelectComponentComposer.getZkAssetListBox().setPageSize(pageSize);
    }

    @Override
    public void initAssetTreeModelForBrowseTree(final AssetFolderData assetTreeRootData,
            final IAssetAssignmentController assetAssignmentController, final IExceptionHandler exceptionHandler)
    {
        // A new model replaces the tree's previous open and selection state along with its data.
        model = new AssetTreeModel(assetTreeRootData, assetAssignmentController, exceptionHandler);
        browseTree.setModel(model);
    }

    @Override
    public void setFolder(AssetFolderData parentFolder)
    {
        assetUploadComponentComposer.setFolder(parentFolder);
    }

    @Override
    public void setUploadTemplateListData(final UploadTemplateListData uploadTemplateListData)
    {
        assetUploadComponentComposer.setUploadTemplateListData(uploadTemplateListData);
    }

    @Override
    public void setUploadButtonVisible(boolean isVisible)
    {
        assetSelectComponentComposer.setUploadButtonVisible(isVisible);
    }

    @Override
    public void uploadAssetToHybris()
    {
        /* file upload is handled by the drop area */
    }

    @Override
    public void initAssetListModelForBrowseView(final AssetListData assetListData,
            final IAssetAssignmentController assetAssignmentController, final IAssetLoadParameter assetLoadParameter,
            final IAssetAssignmentUiSettings assetAssignmentUiSettings, final IExceptionHandler exceptionHandler)
    {
    	assetSelectComponentComposer.setAssetListModelForBrowseView(new AssetListModel(assetListData,
                assetAssignmentController, assetLoadParameter, assetAssignmentUiSettings, exceptionHandler));
    }

    /**
     * Clears any open and selected paths, then opens and selects the path {0}, which is the first
     * child of the model root.
     */
    @Override
    public void setBrowseTreeFirstTreeItemOpen(boolean isOpen)
    {
        // open the first item
        model.clearOpen();

        final int[] rootPath = new int[] { 0 };
        model.addOpenPath(rootPath);

        // select the first item
        model.clearSelection();
        model.addSelectionPath(rootPath);
    }

    @Override
    public void setBrowseTreeFirstTreeItemSelected(boolean isSelected)
    {
        /*
    	 * not necessary as setBrowseTreeFirstTreeItemOpen(
    	 * isBrowseTreeFirstTreeItemOpen) out-selects any previously selected
    	 * row at present.
    	 */
    }

    @Override
    public void setBrowseTreeItemOpenAndSelected(final String assetFolderId)
    {
        // Both sets are cleared first, so if the id is not found, the tree ends with nothing open
        // or selected.
        model.clearOpen();
        model.clearSelection();

        final AssetFolderData assetTreeRootData = (AssetFolderData) model.getRoot();
        // The tree's own root is not shown and has the id "" of the labelled root folder, so the
        // folder is looked up below it, from the root folder that the tree shows first.
        final AssetFolderData folderDataToSelect = assetTreeRootData.getChildren().get(0).getFolderWithId(assetFolderId);

        if (folderDataToSelect != null)
        {
            // A null or empty index path leaves the tree in the cleared state.
            final int[] indexPathToSelect = folderDataToSelect.getIndexPathStartingFromRoot();
            if (indexPathToSelect != null && indexPathToSelect.length > 0)
            {
                // open all items along the path
                final int[][] openIndexPaths = new int[indexPathToSelect.length][indexPathToSelect.length];

                for (int i = 0; i < openIndexPaths.length; i++)
                {
                    // Row i is replaced by an array of exactly i + 1 entries, into which the first
                    // i + 1 indices of the path are copied.
                    openIndexPaths[i] = new int[i + 1];

                    System.arraycopy(indexPathToSelect, 0, openIndexPaths[i], 0, openIndexPaths[i].length);
                }

                model.addOpenPaths(openIndexPaths);

                // select the wanted folder
                model.addSelectionPath(indexPathToSelect);
            }
        }
    }

    @Override
    public void addStartSearchEventListener(final IStartSearchEventListener startSearchEventListener) {
    	// The search text is read when the event fires, not when the listener is registered.
    	assetSelectComponentComposer.addStartSearchEventListener(
	                event -> startSearchEventListener.onStartSearchEvent(getSearchText()));
    }

    @Override
    public String getSearchText() {
        return assetSelectComponentComposer.getSearchText();
    }

    @Override
    public void addTreeOnSelectListener(
            final IAssetFolderSelectedEventListener assetFolderSelectedEventListener)
    {
        // The selected folder is resolved when the selection event fires; it is null when the
        // selected item holds no AssetFolderData.
        browseTree.addEventListener(Events.ON_SELECT, event -> assetFolderSelectedEventListener.onAssetFolderSelectedEvent(getSelectedAssetFolderData()));
    }

    @Override
    public AssetFolderData getSelectedAssetFolderData()
    {
        // Null is returned when the tree is not wired, nothing is selected or the item's value is
        // not folder data.
        AssetFolderData assetFolderData = null;

        if (browseTree != null)
        {
            final Treeitem selectedItem = browseTree.getSelectedItem();
            if (selectedItem != null)
            {
                final Object treeNode = selectedItem.getValue();
                if (treeNode instanceof AssetFolderData)
                {
                    assetFolderData = (AssetFolderData) treeNode;
                }
            }
        }

        return assetFolderData;
    }

    @Override
    public void setSearchTextBoxText(final String text) {
        assetSelectComponentComposer.setSearchTextBoxText(text);
    }

    @Override
    public DialogState getDialogState()
    {
        return dialogState;
    }

    @Override
    public void switchDialogState(final DialogState dialogState)
    {
        // Null or unchanged states are ignored, so the listener only hears real changes; any state
        // other than select shows the upload component.
        if (this.dialogState != dialogState && dialogState != null)
        {
            this.dialogState = dialogState;

            if (DialogState.ASSET_SELECT_STATE == dialogState)
            {
            	assetUploadComponent.setVisible(false);
            	assetSelectComponent.setVisible(true);
            }
            else
            {
            	assetUploadComponent.setVisible(true);
            	assetSelectComponent.setVisible(false);
            }

            // Requires a registered listener before the first real change, which can be the first
            // upload event.
            dialogStateEventListener.onAfterDialogStateChange(dialogState);
        }
    }

    @Override
    public void addSwitchToUploadEventListener(
            final IDialogStateEventListener dialogStateEventListener) {
        this.dialogStateEventListener = dialogStateEventListener;
    }

    @Override
    public void addCancelUploadEventListener(final ICancelUploadEventListener cancelUploadEventListener) {
    	// The cancel listener gets the folder currently selected in the tree, which may be null.
    	assetUploadComponentComposer.addCancelUploadEventListener(event -> cancelUploadEventListener.onCancelUploadEvent(getSelectedAssetFolderData()));
    }

    @Override
    public void setSearchTextBoxFocus(final boolean focus) {
        assetSelectComponentComposer.setSearchTextBoxFocus(focus);
    }

    @Override
    public int getBrowseTreeSelectedCount() {
        return browseTree.getSelectedCount();
    }

    @Override
    public void setBrowseTreeFocus(boolean focus)
    {
        browseTree.setFocus(focus);
    }

    @Override
    public void setCustomKeywordTextboxFocus(boolean focus)
    {
        customKeywordTextbox.setFocus(focus);
    }

    @Override
    public String getCustomKeyword()
    {
        // Returns the keyword exactly as typed in the textbox.
        return customKeywordTextbox.getValue();
    }

    @Override
    public List<AssetData> getSelectedAssets() {
        return assetSelectComponentComposer.getSelectedAssets();
    }

    public Component getCustomKeywordComponent()
    {
        return customKeywordTextbox;
    }

    private AssetData getSelectedAsset()
    {
        return assetSelectComponentComposer.getSelectedAsset();
    }

    @Override
    public UploadAsset getAssetForUpload()
    {
        return assetUploadComponentComposer.getAssetForUpload();
    }

    @Override
    public UploadTemplateData getSelectedUploadTemplate()
    {
        return assetUploadComponentComposer.getSelectedUploadTemplate();
    }

    @Override
    public void setAssetAssignmentUiListener(final IAssetAssignmentUiListener assetAssignmentUiListener)
    {
        this.assetAssignmentUiListener = assetAssignmentUiListener;
    }

    @Override
    public AssetDeliveryData getSelectedAssetDelivery()
    {
        // Returns null when nothing is selected or the chosen item carries no AssetDeliveryData,
        // which is the case for the leading no-selection item.
        final Comboitem selectedItem = assetDeliveryCombobox.getSelectedItem();
        if (selectedItem != null)
        {
            final Object value = selectedItem.getValue();
            if (value instanceof AssetDeliveryData)
            {
                return (AssetDeliveryData) value;
            }
        }

        return null;
    }

    @Override
    public void setSelectableAssetDeliveryDefs(final List<AssetDeliveryData> selectableAssetDeliveryDefs)
    {
        this.selectableAssetDeliveryDefs = selectableAssetDeliveryDefs;

        // An empty list hides all four delivery controls and leaves the existing combobox items
        // untouched.
        if (selectableAssetDeliveryDefs.isEmpty()) {
            setAssetDeliverySelectionVisible(false);
        } else {
            setAssetDeliverySelectionVisible(true);

            // The children are copied first so that removing items does not disturb the iteration
            // over the live child list.
            final List<?> assetDeliveryComboitemChildren = new ArrayList<>(assetDeliveryCombobox.getChildren());
            if (assetDeliveryComboitemChildren != null) {
                for (Object child : assetDeliveryComboitemChildren)
                {
                    if (child instanceof Comboitem)
                    {
                        assetDeliveryCombobox.removeChild((Comboitem) child);
                    }
                }
            }

            // The first item has a label but no value, so choosing it makes
            // getSelectedAssetDelivery return null.
            final String defaultSelectionLabel = Labels
                    .getLabel("assetassignmentdialog.firstpage.additionalsettings.assetdeliveryselection.noselection.label");

            Comboitem comboitem = new Comboitem();
            comboitem.setLabel(defaultSelectionLabel);

            assetDeliveryCombobox.appendChild(comboitem);

            if (selectableAssetDeliveryDefs != null && !selectableAssetDeliveryDefs.isEmpty())
            {
                for (AssetDeliveryData assetDeliveryData : selectableAssetDeliveryDefs)
                {
                    comboitem = new Comboitem();
                    comboitem.setValue(assetDeliveryData);

                    String label = assetDeliveryData.getDisplayName();

                    // The display name is preferred; the plain name is used only when the display
                    // name is null.
                    if (label == null)
                    {
                        label = assetDeliveryData.getName();
                    }

                    comboitem.setLabel(label);
                    assetDeliveryCombobox.appendChild(comboitem);
                }

                // Index 0 is the no-selection item, so the combobox starts with no delivery
                // chosen.
                assetDeliveryCombobox.setSelectedIndex(0);
            }
        }
    }

    /**
     * The combobox, its label and both rows are toggled together so no stray label or row stays
     * visible.
     */
    private void setAssetDeliverySelectionVisible(boolean isVisible) {
        assetDeliveryCombobox.setVisible(isVisible);
        assetDeliveryComboboxLabel.setVisible(isVisible);
        assetDeliveryComboboxRow.setVisible(isVisible);
        assetDeliveryComboboxLabelRow.setVisible(isVisible);
    }

    @Override
    public void setOtmmLoginUrlForIframeApproach(URL otmmLoginUrlForIframeApproach)
    {
        // The old iframe is removed first, so at most one exists; passing null only removes it.
        if (loginUrlHtmlSnippet != null)
        {
        	assetAssignmentWindow.removeChild(loginUrlHtmlSnippet);
            loginUrlHtmlSnippet = null;
        }

        if (otmmLoginUrlForIframeApproach != null)
        {
            // A zero-size hidden iframe makes the browser load the login URL in the background
            // without showing anything.
            loginUrlHtmlSnippet = new Html();
            loginUrlHtmlSnippet.setContent("<iframe name=\"sso\" id=\"sso\" "
                    + "width=0 height=0 style=\"visibility: hidden;\" "
                    + "src='" + otmmLoginUrlForIframeApproach + "'></iframe>");

            assetAssignmentWindow.appendChild(loginUrlHtmlSnippet);
        }
    }

    @Override
    public void setMaxUploadSizeInKBAndHtmlAcceptAttribute(int maxUploadMBytes, String htmlAcceptAttribute) {
        // The same value goes to the select composer's upload control and to the drop area, so
        // both upload paths share one limit.
        assetSelectComponentComposer.setMaxUploadSizeInKBAndHtmlAcceptAttribute(maxUploadMBytes, htmlAcceptAttribute);
        assetUploadDropArea.setMaxsize(maxUploadMBytes);
    }

    @Override
    public boolean isAutomaticallyUpdateToLatestAssetVersionEnabled()
    {
        return automaticallyUpdateToLatestAssetVersionCheckbox.isChecked();
    }

    @Override
    public void setAutomaticallyUpdateToLatestAssetVersionEnabled(boolean enable)
    {
        automaticallyUpdateToLatestAssetVersionCheckbox.setChecked(enable);
    }

    @Override
    public void setAutomaticallyUpdateToLatestAssetVersionVisible(boolean visible)
    {
        automaticallyUpdateToLatestAssetVersionCheckbox.setVisible(visible);
    }

    @Override
    public void performJavaScriptOtmmSso(final URL otmmLoginUrlForJavaScriptSsoRequest)
    {
        this.otmmLoginUrl = otmmLoginUrlForJavaScriptSsoRequest;

        if (this.otmmLoginUrl != null)
        {
        	// The page's scheme is compared with the login URL's protocol; for example, a page on
        	// "https" with a login URL on "http" gets only the logged error and no script, because
        	// browsers block such mixed content.
        	final String zkScheme = Executions.getCurrent().getScheme();

        	if (zkScheme.equals(otmmLoginUrlForJavaScriptSsoRequest.getProtocol()))
            {
                Clients.evalJavaScript("openTextTordaRex_performSso('"
                		+ otmmLoginUrlForJavaScriptSsoRequest + "');");
            }
            else
            {
                LOG.error("Can't perform SSO on browser side because of mixed content. OTMM Login URL is using protocol \""
                        + otmmLoginUrlForJavaScriptSsoRequest.getProtocol() + "\" and webpage is running with \""
                        + zkScheme + "\". ");
            }
        }
    }

    @Override
    public void setAssetInspectorLaunchButtonVisible(boolean visible)
    {
        // Assumes the select composer's listbox uses an AssetListRenderer; otherwise the cast
        // throws ClassCastException.
        AssetListRenderer assetListRenderer = (AssetListRenderer) assetSelectComponentComposer.getZkAssetListBox().getItemRenderer();
        assetListRenderer.setAssetInspectorLaunchButtonVisible(visible);
    }

    @Override
    public void setCustomAssetColumns(List<OtmmAssetColumn> customAssetColumns)
    {
        AssetListRenderer assetListRenderer = (AssetListRenderer) assetSelectComponentComposer.getZkAssetListBox().getItemRenderer();
        // The columns go to both the renderer and the select composer so that rows and headers
        // stay in step.
        assetListRenderer.setCustomAssetColumns(customAssetColumns);
        assetSelectComponentComposer.setCustomAssetColumns(customAssetColumns);
    }

    @Override
    public void rememberAssetAssignmentDialogData(String dataName, String data)
    {
        // The prefix namespaces the key on the client; for example, the dataName "folder" is
        // stored as "otAssetAssignmentDialogData-folder".
        String completeDataName = "otAssetAssignmentDialogData-" + dataName;
        Clients.evalJavaScript("openTextTordaRex_setAssetAssignmentDialogData('" + completeDataName + "', '" + data+ "');");
    }

    @Override
    public void triggerAssetAssignmentDialogData(String dataName)
    {
        /*
    	 * Make sure this event listener is only added one time: Otherwise it
    	 * would be called multiple times, once for every call of this method.
    	 */
        if (!hasReceiveAssetAssignmentDialogDataListenerBeenAdded)
        {
            hasReceiveAssetAssignmentDialogDataListenerBeenAdded = true;

            // The client script answers by posting this event to the window, and the listener
            // forwards the event data to the UI listener.
            assetAssignmentWindow.addEventListener("onReceiveAssetAssignmentDialogData",
                    event -> assetAssignmentUiListener.onReceiveAssetAssignmentDialogData(event.getData()));
        }

        String completeDataName = "otAssetAssignmentDialogData-" + dataName;

        // The reply is asynchronous: the stored data arrives later as the
        // onReceiveAssetAssignmentDialogData event on this window's id, not as a return value.
        Clients.evalJavaScript("openTextTordaRex_sendAssetAssignmentDialogData('"
                + completeDataName + "', '"
        		+ assetAssignmentWindow.getId() + "', '"
                + "onReceiveAssetAssignmentDialogData" + "');");
    }

    @Override
    public void clearAssetAssignmentDialogData(String dataName)
    {
        // Uses the same prefixed key as the remember and trigger methods, so all three address the
        // same client-side entry.
        String completeDataName = "otAssetAssignmentDialogData-" + dataName;
        Clients.evalJavaScript("openTextTordaRex_clearAssetAssignmentDialogData('" + completeDataName
                + "');");
    }

    @Override
    public void showBusy(String msg)
    {
        // Shows the client's busy overlay with the message until clearBusy is called.
        Clients.showBusy(msg);
    }

    @Override
    public void clearBusy()
    {
        Clients.clearBusy();
    }
}
