/*
 * Builds and drives the first page of a cockpit wizard where the user picks assets from a folder
 * tree and a paged list, or uploads a single file, and also sets a custom keyword, a
 * latest-version flag and an asset delivery. The page is a passive view: a controller calls its
 * setters and init methods to fill the tree and list models, and small adapters turn ZK events
 * into calls on the generic listener interfaces. The right-hand area shows either the select
 * component or the upload component, and switchDialogState swaps them. Browser-side state, such as
 * SSO and the folder remembered per root folder, goes through named JavaScript functions run with
 * Clients.evalJavaScript. Keyboard shortcuts cycle a focus index through the page's controls and
 * mark the focused one with a CSS class.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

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

import de.hybris.platform.cockpit.wizards.impl.DefaultPage;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.PostConstruct;

import org.apache.commons.io.input.ReaderInputStream;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.util.media.Media;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkex.zul.Borderlayout;
import org.zkoss.zkex.zul.Center;
import org.zkoss.zkex.zul.South;
import org.zkoss.zkex.zul.West;
import org.zkoss.zul.Button;
import org.zkoss.zul.Checkbox;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.Fileupload;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Html;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Paging;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;
import org.zkoss.zul.Textbox;
import org.zkoss.zul.Tree;
import org.zkoss.zul.Treechildren;
import org.zkoss.zul.Treeitem;
import org.zkoss.zul.Vbox;

/**
 * Implements the view contract on top of the cockpit's DefaultPage. Everything it shows hangs
 * under mainbox, which renderView attaches to the wizard's parent component and setVisible
 * toggles.
 */
public class AssetAssignmentWizardFirstPage extends DefaultPage implements IAssetAssignmentView 
{
    /**
     * Logger for page-level problems, such as a failed browser-side SSO.
     */
    private static final Log LOG = LogFactory.getLog(AssetAssignmentWizardFirstPage.class);
    /**
     * Keystroke tracing uses a logger named after the inner listener class, so its trace output
     * can be switched on separately from LOG.
     */
    private static final Log LOG2 = LogFactory.getLog(KeystrokeEventListener.class);
    
    /**
     * Must be digits followed by "px", because sumOfPixelLength strips the last two characters and
     * parses the rest as an int.
     */
    private static final String MAIN_HEIGHT = "670px"; //$NON-NLS-1$
    
    /**
     * Injected before initializeGui runs, which reads it to size the layout and build the select
     * component.
     */
    private IAssetAssignmentUiSettings settings;
    private IExceptionHandler exceptionHandler;
    
    /**
     * Created in createBrowseTree. Its model has to be an AssetTreeModel, because
     * getBrowseTreeModel casts to that type.
     */
    private Tree browseTree;
    private final Textbox customKeywordTextbox = new Textbox();
    private final Checkbox automaticallyUpdateToLatestAssetVersion = new Checkbox();
    /**
     * Root of every component on this page. It also receives the custom browser events
     * onOtKeystroke and onReceiveAssetAssignmentDialogData.
     */
    private final Vbox mainbox = new Vbox();
    private final West west = new West();
    /**
     * Holds exactly one of the two right-hand components at a time, chosen by dialogState.
     */
    private Center rightHandComponentCenter;

    /**
     * Makes sure the receive listener for stored dialog data is added to mainbox only once,
     * however often triggerAssetAssignmentDialogData runs.
     */
    private boolean hasReceiveAssetAssignmentDialogDataListenerBeenAdded = false;
    
    private AssetSelectComponent assetSelectComponent;
    private AssetUploadComponent assetUploadComponent;
    /**
     * Starts in the select state, matching createRightComponent, which puts the select component
     * into the center first.
     */
    private DialogState dialogState = DialogState.ASSET_SELECT_STATE;
    private IAssetAssignmentUiListener assetAssignmentUiListener;
    /**
     * The hidden SSO iframe currently under mainbox, or null. It is kept so that a later call can
     * remove it again.
     */
    private Html loginUrlHtmlSnippet;
    /**
     * Upload limit passed to ZK's Fileupload.get, in kilobytes as that call takes it. It is zero
     * until setMaxUploadSizeInKBAndHtmlAcceptAttribute runs.
     */
    private int maxUploadSize;
    /**
     * Accept attribute for the upload dialog, limiting which file types the browser offers.
     */
    private String htmlAcceptAttribute;
    private Label automaticallyUpdateToLatestAssetVersionLabel;
    /**
     * Stays null until initShortcuts runs. switchDialogState dereferences it, so initShortcuts
     * must run before any state change.
     */
    private KeystrokeEventListener keystrokeEventListener;
    
    //the combobox with the available types of asset delivery
    private List<AssetDeliveryData> selectableAssetDeliveryDefs;
    /**
     * Read-only dropdown. Index 0 is always a prompt item with no value, and the following items
     * each carry an AssetDeliveryData value.
     */
    private Combobox assetDeliveryCombobox = new Combobox();
    private Label assetDeliveryComboboxLabel;
    /**
     * The label row and the combobox row are kept as fields so that
     * setAssetDeliverySelectionVisible can hide whole rows, not just the widgets inside them.
     */
    private Row assetDeliveryComboboxRow;
    private Row assetDeliveryComboboxLabelRow;
    
    @Required
    public void setSettings(final IAssetAssignmentUiSettings settings)
    {
        this.settings = settings;
    }

    @Required
    public void setExceptionHandler(final IExceptionHandler exceptionHandler)
    {
        this.exceptionHandler = exceptionHandler;
    }
    
    /**
     * Runs after Spring has injected settings and exceptionHandler. Both are needed, since the
     * select component and the layout read them.
     */
    @PostConstruct
    public void initializeGui()
    {
        // The two right-hand components must exist before createMainComponent runs, because
        // createRightComponent appends the select component's root.
        assetSelectComponent = new AssetSelectComponent(settings, exceptionHandler);
        assetUploadComponent = new AssetUploadComponent();
        
        // This is a label key. Whether it gets resolved depends on the wizard framework.
        setTitle("assetassignmentdialog.firstpage.title");
        mainbox.setWidth("100%"); //$NON-NLS-1$
        // The whole layout is built once here. Later calls only change models, visibility and
        // which right-hand component is shown.
        mainbox.appendChild(createMainComponent());
        mainbox.setSclass("opentextAssetAssignmentDialog");
    }
    
    
    /**
     * A two-pane border layout. The west pane is a splittable, auto-scrolling folder tree, and the
     * center holds the right-hand layout.
     */
    private Component createMainComponent()
    {
        final Borderlayout borderlayout = new Borderlayout();
        borderlayout.setSclass("otMainBorderLayout");
        
        // With titles on, the layout grows by 22px to make room for them. For example, 670px plus
        // 22px gives 692px.
        if (this.settings.isShowTitlesForComplexElementsEnabled()) { borderlayout.setHeight(this.sumOfPixelLength(MAIN_HEIGHT, "22px")); } // extra 22px for the titles //$NON-NLS-1$
        else { borderlayout.setHeight(MAIN_HEIGHT); }
        
        
        // The initial tree width comes from the settings. The user can drag it afterwards, because
        // the pane is splittable.
        this.west.setWidth(this.settings.getInitialTreeWidth());
        this.west.setSplittable(true);
        this.west.setAutoscroll(true);
        borderlayout.appendChild(this.west);
        
        this.west.appendChild(createBrowseTree());
        
        final Center center = new Center();
        borderlayout.appendChild(center);
        
        center.appendChild(createRightComponent());
        return borderlayout;
    }
    
    /**
     * The inner layout's center shows the current dialog-state component, and its south holds the
     * keyword, checkbox and asset delivery grid.
     */
    private Borderlayout createRightComponent()
    {
        final String borderLayoutChildStyle = "border: 0px solid #ffffff; padding: 5px;"; //$NON-NLS-1$
        
        final Borderlayout borderlayout = new Borderlayout();
        // The same height rule as the outer layout keeps both layouts equally tall.
        if (this.settings.isShowTitlesForComplexElementsEnabled()) { borderlayout.setHeight(this.sumOfPixelLength(MAIN_HEIGHT, "22px")); } // extra 22px for the titles //$NON-NLS-1$
        else { borderlayout.setHeight(MAIN_HEIGHT); }
        

        borderlayout.setStyle("background-color: #ffffff; border-left: 1px solid #cdcdcd; padding-left: 5px;"); //$NON-NLS-1$

        // Kept as a field because switchDialogState later removes one component from it and
        // appends the other.
        this.rightHandComponentCenter = new Center();
        borderlayout.appendChild(this.rightHandComponentCenter);
        this.rightHandComponentCenter.setStyle(borderLayoutChildStyle);
        
        // The select component comes first, in line with the initial dialogState.
        this.rightHandComponentCenter.appendChild(this.assetSelectComponent.getZkMainComponent());
        
        
        final South south = new South();
        borderlayout.appendChild(south);
        south.setStyle(borderLayoutChildStyle + " border-top: 1px solid #cdcdcd; padding-top: 10px;"); //$NON-NLS-1$
        south.appendChild(this.createSouthArea());
        return borderlayout;
    }
    
    /**
     * Adds two pixel lengths by cutting off the last two characters of each and parsing the rest.
     * For example, "670px" and "22px" give 692, returned as "692px". An input without a
     * two-character unit, or with a non-integer number, throws NumberFormatException.
     */
    private String sumOfPixelLength(final String length01, final String length02)
    {
        final int length01Number = Integer.parseInt(length01.substring(0, length01.length()-2));
        final int length02Number = Integer.parseInt(length02.substring(0, length02.length()-2));
        return Integer.toString(length01Number + length02Number) + "px";
    }
    
    
    /**
     * Returns the bare tree, or, when titles are on, a vbox holding a spacer, a 16px title label,
     * another spacer and the tree. The field browseTree always points at the tree itself.
     */
    private Component createBrowseTree()
    {
        this.browseTree = new Tree();
        this.browseTree.setSclass("z-commenttree");

        if (this.settings.isShowTitlesForComplexElementsEnabled()) {
            final Vbox browseTreeVbox = new Vbox();
            browseTreeVbox.setAlign("stretch"); //$NON-NLS-1$
            browseTreeVbox.appendChild(ZkUtil.createVerticalSpace(false, "5px"));
            final Label label = new Label(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.tree.title")); //$NON-NLS-1$
            label.setHeight("16px");
            browseTreeVbox.appendChild(label);
            browseTreeVbox.appendChild(ZkUtil.createVerticalSpace(true, "1px", "80px")); //$NON-NLS-1$ //$NON-NLS-2$
            browseTreeVbox.appendChild(this.browseTree);
            return browseTreeVbox;
        } else {
            return this.browseTree;
        }
    }

    /**
     * Four grid rows: the keyword label, the keyword textbox together with the latest-version
     * checkbox, the delivery label, and the delivery combobox. The last two rows are stored so
     * that they can be hidden.
     */
    private Component createSouthArea()
    {
            final Grid grid = new Grid();
            final Rows rows = new Rows();
            grid.appendChild(rows);
            
            final Row row1 = new Row();
            final Label label = new Label(Labels.getLabel("assetassignmentdialog.firstpage.additionalsettings.customkeyword.label"));
            row1.appendChild(label);
            rows.appendChild(row1);
            
            final Row row2 = new Row();
            row2.setStyle("padding-top: 5px;");
            this.customKeywordTextbox.setCols(40);
            row2.appendChild(this.customKeywordTextbox);
            row2.appendChild(this.createCheckboxLine());
            rows.appendChild(row2);
            
            // These rows start out visible. setSelectableAssetDeliveryDefs later hides or shows
            // them.
            this.assetDeliveryComboboxLabelRow = new Row();
            this.assetDeliveryComboboxLabelRow.setStyle("padding-top: 10px;");
            this.assetDeliveryComboboxLabel = new Label(Labels.getLabel("assetassignmentdialog.firstpage.additionalsettings.assetdeliveryselection.label"));
            this.assetDeliveryComboboxLabelRow.appendChild(this.assetDeliveryComboboxLabel);
            rows.appendChild(this.assetDeliveryComboboxLabelRow);
            
            this.assetDeliveryComboboxRow = new Row();
            this.assetDeliveryComboboxRow.setStyle("padding-top: 5px;");
            this.assetDeliveryComboboxRow.appendChild(this.createSecondLine());
            rows.appendChild(this.assetDeliveryComboboxRow);
            
            return grid;
    }
    
    /**
     * The combobox is made read-only with autocomplete off, so the user can only choose one of the
     * listed items and cannot type a free value.
     */
    private Component createSecondLine()
    {
        this.assetDeliveryCombobox.setAutocomplete(false);
        this.assetDeliveryCombobox.setReadonly(true);
        this.assetDeliveryCombobox.setCols(40);
        return this.assetDeliveryCombobox;
    }
    
    /**
     * The checkbox and its label sit side by side in an hbox. Each gets its own sclass, and
     * setAutomaticallyUpdateToLatestAssetVersionVisible toggles both together.
     */
    private Component createCheckboxLine()
    {
        final Hbox line = new Hbox();
        line.setAlign("stretch"); //$NON-NLS-1$
        this.automaticallyUpdateToLatestAssetVersion.setStyle("margin: default;");
        this.automaticallyUpdateToLatestAssetVersion.setSclass("opentext-automatically-update-to-latest-asset-version-checkbox");
        line.appendChild(this.automaticallyUpdateToLatestAssetVersion);
        
        this.automaticallyUpdateToLatestAssetVersionLabel =  new Label(Labels.getLabel("assetassignmentdialog.firstpage.additionalsettings.automatically_update_to_latest_asset_version.label"));
        this.automaticallyUpdateToLatestAssetVersionLabel.setSclass("opentext-automatically-update-to-latest-asset-version-label");
        
        line.appendChild(this.automaticallyUpdateToLatestAssetVersionLabel);
        return line;
    }
    
    /**
     * Attaching mainbox puts the prebuilt page into the wizard's frame.
     */
    @Override
    public void renderView(final Component parent)
    {
        this.mainbox.setParent(parent);
    }

    /**
     * Replaces any previous SSO iframe, so at most one sits under mainbox. A null URL only removes
     * the old one.
     */
    @Override
    public void setOtmmLoginUrlForIframeApproach(final URL otmmLoginUrl)
    {
        if (this.loginUrlHtmlSnippet != null)
        {
            this.mainbox.removeChild(this.loginUrlHtmlSnippet);
            this.loginUrlHtmlSnippet = null;
        }
        
        if (otmmLoginUrl != null)
        {
            this.loginUrlHtmlSnippet = new Html();
            // A zero-sized, hidden iframe loads the login URL in the background, so the browser
            // gets a session without showing the page.
            this.loginUrlHtmlSnippet.setContent("<iframe name=\"sso\" id=\"sso\" width=0 height=0 style=\"visibility: hidden;\" src='" + otmmLoginUrl + "'></iframe>");
            this.mainbox.appendChild(this.loginUrlHtmlSnippet);
        }
    }

    /**
     * Both values are only stored here. uploadAssetToHybris reads them, so this call must come
     * first for the limits to apply.
     */
    @Override
    public void setMaxUploadSizeInKBAndHtmlAcceptAttribute(final int maxUploadSize, final String htmlAcceptAttribute)
    {
        this.maxUploadSize = maxUploadSize;
        this.htmlAcceptAttribute = htmlAcceptAttribute;
    }
    
    @Override
    public boolean isAutomaticallyUpdateToLatestAssetVersionEnabled()
    {
        return this.automaticallyUpdateToLatestAssetVersion.isChecked();
    }
    
    @Override
    public void setAutomaticallyUpdateToLatestAssetVersionEnabled(final boolean isEnabled)
    {
        this.automaticallyUpdateToLatestAssetVersion.setChecked(isEnabled);
    }
    
    /**
     * Sets the visibility of the asset delivery selection.
     * 
     * @param isVisible
     */
    private void setAssetDeliverySelectionVisible(final boolean isVisible)
    {
        // All four visibility flags are set together, so the label and its row never show without
        // the combobox.
        this.assetDeliveryCombobox.setVisible(isVisible);
        this.assetDeliveryComboboxLabel.setVisible(isVisible);
        this.assetDeliveryComboboxRow.setVisible(isVisible);
        this.assetDeliveryComboboxLabelRow.setVisible(isVisible);
    }
    
    @Override
    public void setAutomaticallyUpdateToLatestAssetVersionVisible(final boolean isVisible)
    {
        this.automaticallyUpdateToLatestAssetVersion.setVisible(isVisible);
        this.automaticallyUpdateToLatestAssetVersionLabel.setVisible(isVisible);
    }

    /**
     * Must run inside a ZK execution, since it reads the current request's scheme.
     */
    @Override
    public void performJavaScriptOtmmSso(final URL otmmLoginUrl)
    {
        String zkScheme = Executions.getCurrent().getScheme();
        
        // The browser SSO only runs when the page and the login URL share a protocol. For example,
        // a page on "https" with a login URL on "http" gets only a log entry and no script call.
        if (zkScheme.equals(otmmLoginUrl.getProtocol()))
        {
            Clients.evalJavaScript("openTextTordaRex_performSso('" + otmmLoginUrl + "');");
        }
        else
        {
            LOG.error("Can't perform SSO on browser side because of mixed content. OTMM Login URL is using protocol \""
                    + otmmLoginUrl.getProtocol() + "\" and webpage is running with \"" + zkScheme + "\". ");
        }
    }

    @Override
    public void setAssetInspectorLaunchButtonVisible(final boolean isVisible)
    {
        this.assetSelectComponent.setAssetInspectorLaunchButtonVisible(isVisible);
    }
    
    /**
     * Escapes a value for use inside a single-quoted JavaScript string literal.
     */
    private static String escapeJsString(final String value)
    {
        if (value == null)
        {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b becomes a\'b. A null input gives null, which string
        // concatenation writes as the text null.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n");
    }
    
    /**
     * Stores the selected-folder string in the browser under a key built per root folder.
     * triggerAssetAssignmentDialogData can then read it back later for the same root.
     */
    @Override
    public void rememberAssetAssignmentDialogData(final String rootFolder, final String selectedFolderString)
    {
        // The same prefix-plus-root key is used by the remember, trigger and clear calls. All
        // three must agree for the stored data to be found.
        final String key = "otAssetAssignmentDialogData-" + rootFolder;
        
        Clients.evalJavaScript("openTextTordaRex_setAssetAssignmentDialogData('" + escapeJsString(key) + "', '" + escapeJsString(selectedFolderString) + "');");
    }
    
    @Override
    public void triggerAssetAssignmentDialogData(final String rootFolder)
    {
        // The receive listener is added once per page. Later calls only ask the browser to send
        // the stored data back to mainbox under the event name.
        if (!this.hasReceiveAssetAssignmentDialogDataListenerBeenAdded)
        {
            this.hasReceiveAssetAssignmentDialogDataListenerBeenAdded = true;
            // The lambda reads assetAssignmentUiListener when the event arrives, so that listener
            // must be set by then. event.getData() carries whatever the browser sends back.
            this.mainbox.addEventListener("onReceiveAssetAssignmentDialogData", event -> this.assetAssignmentUiListener.onReceiveAssetAssignmentDialogData(event.getData()));
        }
        
        final String key = "otAssetAssignmentDialogData-" + rootFolder;
        
        // Passes the key, mainbox's UUID and the event name, so the browser can post the stored
        // data back to mainbox as that event.
        Clients.evalJavaScript("openTextTordaRex_sendAssetAssignmentDialogData('" + escapeJsString(key) + "', '" + this.mainbox.getUuid() + "', '" + "onReceiveAssetAssignmentDialogData"  + "');");
        
    }
    
    /**
     * Removes the browser-side entry for this root folder, using the same key format as
     * rememberAssetAssignmentDialogData.
     */
    @Override
    public void clearAssetAssignmentDialogData(final String rootFolder)
    {
        final String key = "otAssetAssignmentDialogData-" + rootFolder;
        
        Clients.evalJavaScript("openTextTordaRex_clearAssetAssignmentDialogData('" + escapeJsString(key) + "');");
    }
    
    @Override
    public void setUploadButtonVisible(final boolean isUploadButtonVisible)
    {
        this.assetSelectComponent.setUploadButtonVisible(isUploadButtonVisible);
    }
    
    /**
     * An empty list hides the whole delivery selection and returns early, leaving the old items in
     * place. Otherwise the items are rebuilt from scratch: a prompt item first, then one item per
     * delivery.
     */
    @Override  
    public void setSelectableAssetDeliveryDefs(final List<AssetDeliveryData> selectableAssetDeliveryDefs)
    {
        this.selectableAssetDeliveryDefs = selectableAssetDeliveryDefs;
        
        if (selectableAssetDeliveryDefs.isEmpty())
        {
            this.setAssetDeliverySelectionVisible(false);
            return;
        }
        
        this.setAssetDeliverySelectionVisible(true);
        
        //first remove all combobox children
        final List<?> children = new ArrayList<Object>(this.assetDeliveryCombobox.getChildren());
        // The children are copied before removal, so the loop does not change the list it walks.
        // Only Comboitem children are removed.
        if (children != null)
        {
            for (final Object child : children)
            {
                if (child instanceof Comboitem)
                {
                    this.assetDeliveryCombobox.removeChild((Comboitem) child);
                }
            }
        }
        
        //now add a combobox entry asking the user to make a selection
        final String noSelectionLabel = Labels.getLabel("assetassignmentdialog.firstpage.additionalsettings.assetdeliveryselection.noselection.label");
        // The prompt item has a label but no value, so getSelectedAssetDelivery returns null while
        // it is selected.
        final Comboitem noSelectionItem = new Comboitem();
        noSelectionItem.setLabel(noSelectionLabel);
        this.assetDeliveryCombobox.appendChild(noSelectionItem);
        
        if ((selectableAssetDeliveryDefs == null) || (selectableAssetDeliveryDefs.isEmpty()))
        {
            return;
        }
        
        // After this loop, index 0 is still the prompt item added above. The setSelectedIndex(0)
        // that follows therefore shows the prompt and pre-selects no delivery.
        for (final AssetDeliveryData assetDelivery : selectableAssetDeliveryDefs)
        {
            final Comboitem comboitem = new Comboitem();
            comboitem.setValue(assetDelivery);
            final String displayName = assetDelivery.getDisplayName();
            // The display name is used when present, and otherwise the technical name.
            final String labelText = (displayName != null) ? displayName : assetDelivery.getName();
            comboitem.setLabel(labelText);
            this.assetDeliveryCombobox.appendChild(comboitem);
        }
        
        //now pre-select the first entry
        this.assetDeliveryCombobox.setSelectedIndex(0);
    }
    
    /**
     * Returns the selected item's value only when it is an AssetDeliveryData. It gives null when
     * nothing is selected or when the prompt item is selected.
     */
    @Override
    public AssetDeliveryData getSelectedAssetDelivery()
    {
        final Comboitem selectedItem = this.assetDeliveryCombobox.getSelectedItem();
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
    public void setCustomAssetColumns(final List<OtmmAssetColumn> columns)
    {
        this.assetSelectComponent.setCustomAssetColumns(columns);
    }
    
    /**
     * Marks mainbox with the upload class, opens ZK's upload dialog, and on success hands the file
     * to the upload component and switches to the upload state.
     */
    @Override
    public void uploadAssetToHybris()
    {
        this.addSClass(this.mainbox, "ot-zk-upload"); //$NON-NLS-1$
        // Fileupload.get opens ZK's upload dialog and returns at once; the listener gets the files
        // when the dialog closes. The limit is one file of at most maxUploadSize, of the types of
        // the accept attribute, both set in setMaxUploadSizeInKBAndHtmlAcceptAttribute. The
        // "ot-zk-upload" class is on mainbox only while that dialog is open.
        Fileupload.get(new HashMap<>(), null, null, this.htmlAcceptAttribute, 1, this.maxUploadSize, false, event -> {
            final Media[] medias = event.getMedias();
            this.removeSClass(this.mainbox, "ot-zk-upload"); //$NON-NLS-1$
            
            // A cancelled dialog gives no files. The state only switches to upload when exactly one
            // file came back.
            if ( (medias != null) && (medias.length == 1) ) {
                // The upload asset copies the file name, format and content type from the media.
                // How its data is read depends on whether the media is binary.
                final UploadAssetImpl uploadAsset = new UploadAssetImpl(medias[0].getName(), medias[0].getFormat(), medias[0].getContentType());
                uploadAsset.setInMemory(medias[0].inMemory());
                uploadAsset.setIsBinary(medias[0].isBinary());
                // Binary media gives a byte stream directly. Text media only gives a Reader, which
                // is turned back into an InputStream below.
                if (medias[0].isBinary()) {
                    uploadAsset.setInputStream(medias[0].getStreamData());
                }
                else {
                    final Reader reader = medias[0].getReaderData();
                    final ReaderInputStream readerInputStream;
                    // When the reader is an InputStreamReader, its own encoding is kept. Any other
                    // reader is encoded with commons-io's default, the platform default charset.
                    if (reader instanceof InputStreamReader) {
                        readerInputStream = new ReaderInputStream(reader, ((InputStreamReader) reader).getEncoding());
                    }
                    else {
                        readerInputStream = new ReaderInputStream(reader);
                    }
                    uploadAsset.setInputStream(readerInputStream);
                }

                // The component gets the asset and the raw media. The state switch that follows
                // then shows the upload component instead of the list.
                this.assetUploadComponent.setAsset(uploadAsset, medias[0]);
                this.switchDialogState(DialogState.ASSET_UPLOAD_STATE);
            }
        });
    }
    
    /**
     * Wraps the list data in a new AssetListModel, which takes the controller, load parameters,
     * settings and exception handler, and gives it to the select component.
     */
    @Override
    public void initAssetListModelForBrowseView
    (
            final AssetListData assetListData, 
            final IAssetAssignmentController controller,
            final IAssetLoadParameter assetLoadParameter, 
            final IAssetAssignmentUiSettings settings, 
            final IExceptionHandler exceptionHandler
    )
    {
        this.assetSelectComponent.setAssetListModelForBrowseView(
                new AssetListModel(assetListData, controller, assetLoadParameter, settings, exceptionHandler)
                );
    }

    @Override
    public void setBrowseTreeFirstTreeItemOpen(final boolean isFirstTreeItemOpen)
    {
        // ZK renders the items of a tree model after the event, opened and selected as the model
        // says, so the first item is opened in the model.
        if (isFirstTreeItemOpen) {
            this.getBrowseTreeModel().addOpenPath(new int[] { 0 });
        } else {
            this.getBrowseTreeModel().removeOpenPath(new int[] { 0 });
        }
    }

    @Override
    public void setBrowseTreeFirstTreeItemSelected(final boolean isFirstTreeItemSelected)
    {
        if (isFirstTreeItemSelected) {
            this.getBrowseTreeModel().addSelectionPath(new int[] { 0 });
        } else {
            this.getBrowseTreeModel().removeSelectionPath(new int[] { 0 });
        }
    }
    
    @Override
    public void setBrowseTreeItemOpenAndSelected(final String folderId)
    {
        // The top-level folders are searched in order, through the children loaded so far, and the
        // first match wins. It is selected, and it and the folders above it are opened, in the model.
        // If no folder matches, the tree is left unchanged.
        AssetFolderData folderToSelect = null;
        for (final AssetFolderData topLevelFolder : this.getBrowseTreeModel().getRoot().getChildren()) {
            folderToSelect = topLevelFolder.getFolderWithId(folderId);
            if (folderToSelect != null) break;
        }
        if (folderToSelect != null) {
            final int[] path = folderToSelect.getIndexPathStartingFromRoot();
            // Opens every prefix of the index path, then selects the full path. For example, [2,
            // 0, 3] opens [2], then [2, 0], then [2, 0, 3], and selects [2, 0, 3].
            for (int length = 1; length <= path.length; length++) {
                this.getBrowseTreeModel().addOpenPath(Arrays.copyOf(path, length));
            }
            this.getBrowseTreeModel().addSelectionPath(path);
        }
    }
    
    /**
     * The cast fails with ClassCastException if the tree's model was set to anything other than an
     * AssetTreeModel.
     */
    private AssetTreeModel getBrowseTreeModel()
    {
        return (AssetTreeModel) this.browseTree.getModel();
    }

    /**
     * The wrapper reads the search text when the event fires, not when the listener is registered,
     * so the listener always sees what the user has typed.
     */
    @Override
    public void addStartSearchEventListener(final IStartSearchEventListener eventListener) {
        this.assetSelectComponent.addStartSearchEventListener(new EventListener() {
            @Override
            public void onEvent(final Event event) throws Exception {
                eventListener.onStartSearchEvent(AssetAssignmentWizardFirstPage.this.assetSelectComponent.getSearchText());
            }
        });
    }

    /**
     * Passes a raw ZK listener straight to the upload component. The overload below instead wraps
     * an ICancelUploadEventListener.
     */
    public void addCancelUploadEventListener(final EventListener eventListener) {
        this.assetUploadComponent.addCancelUploadEventListener(eventListener);
    }

    @Override
    public void setSearchTextBoxFocus(final boolean focus) {
        this.assetSelectComponent.getSearchTextBox().setFocus(focus);
    }

    @Override
    public int getBrowseTreeSelectedCount() {
        return this.browseTree.getSelectedCount();
    }

    @Override
    public void setBrowseTreeFocus(final boolean focus) {
        this.browseTree.setFocus(focus);
    }

    @Override
    public void setCustomKeywordTextboxFocus(final boolean focus) {
        this.customKeywordTextbox.setFocus(focus);
    }

    /**
     * These two setters and initAssetTreeModelForBrowseTree replace the tree's model or renderer
     * directly. ZK then re-renders the tree from the new model.
     */
    public void setAssetTreeModelForBrowseTree(final AssetTreeModel model) {
        this.browseTree.setModel(model);
    }

    public void setAssetTreeRendererForBrowseTree(final AssetTreeRenderer renderer) {
        this.browseTree.setTreeitemRenderer(renderer);
    }

    public void setAssetListModelForBrowseView(final AssetListModel model) {
        this.assetSelectComponent.setAssetListModelForBrowseView(model);
    }

    @Override
    public void setAssetListBoxForBrowseViewPageSize(final int pageSize) {
        this.assetSelectComponent.setAssetListBoxForBrowseViewPageSize(pageSize);
    }

    /**
     * Builds a fresh tree model from the root folder, so earlier open and selection paths in the
     * model are dropped.
     */
    @Override
    public void initAssetTreeModelForBrowseTree(final AssetFolderData root, final IAssetAssignmentController controller, final IExceptionHandler exceptionHandler) {
       this.browseTree.setModel(new AssetTreeModel(root, controller, exceptionHandler));
    }
    
    /**
     * Does nothing when the state is unchanged or null. On a real change it swaps the right-hand
     * component and resets the keystroke index.
     */
    @Override
    public void switchDialogState(final DialogState dialogState)
    {
        if ( (this.dialogState != dialogState) && (dialogState != null) ) {
            this.dialogState = dialogState;
            
            // The outgoing component is removed before the incoming one is appended, so the center
            // only ever holds one of them.
            if (DialogState.ASSET_SELECT_STATE == dialogState) {
                this.rightHandComponentCenter.removeChild(this.assetUploadComponent.getZkMainComponent());
                this.rightHandComponentCenter.appendChild(this.assetSelectComponent.getZkMainComponent());
            } else {
                this.rightHandComponentCenter.removeChild(this.assetSelectComponent.getZkMainComponent());
                this.rightHandComponentCenter.appendChild(this.assetUploadComponent.getZkMainComponent());
            }
            
            // Sets the index back to -1, so the next forward keystroke in the new state lands on
            // index 0, the browse tree.
            this.keystrokeEventListener.resetComponentIndex();
        }
    }

    /**
     * Only tells the listener that the upload state is about to be entered. The actual switch
     * happens through switchDialogState, for example after a file is uploaded.
     */
    @Override
    public void addSwitchToUploadEventListener(final IDialogStateEventListener eventListener) {
        this.assetSelectComponent.addSwitchToUploadEventListener(new EventListener() {
            @Override
            public void onEvent(final Event event) throws Exception {
                eventListener.onBeforeDialogStateChange(DialogState.ASSET_UPLOAD_STATE);
            }
        });
    }

    /**
     * The listener gets the folder selected in the tree at the moment of cancelling, or null if
     * none is selected.
     */
    @Override
    public void addCancelUploadEventListener(final ICancelUploadEventListener eventListener) {
        this.assetUploadComponent.addCancelUploadEventListener(new EventListener() {
            @Override
            public void onEvent(final Event event) throws Exception {
                eventListener.onCancelUploadEvent(AssetAssignmentWizardFirstPage.this.getSelectedAssetFolderData());
            }
        });
    }

    @Override
    public void setFolder(final AssetFolderData folderAssetData) {
        this.assetUploadComponent.setFolder(folderAssetData);
    }

    @Override
    public void setUploadTemplateListData(final UploadTemplateListData uploadTemplateListData)
    {
        this.assetUploadComponent.setUploadTemplateListData(uploadTemplateListData);
    }

    @Override
    public UploadAsset getAssetForUpload() {
        return this.assetUploadComponent.getAsset();
    }

    @Override
    public String getSearchText() {
        return this.assetSelectComponent.getSearchText();
    }
    
    /**
     * Runs on every tree selection and passes the newly selected folder, or null if the selected
     * item carries no folder value.
     */
    @Override
    public void addTreeOnSelectListener(final IAssetFolderSelectedEventListener eventListener)
    {
        this.browseTree.addEventListener(Events.ON_SELECT, new EventListener() {
            @Override
            public void onEvent(final Event event) throws Exception {
                eventListener.onAssetFolderSelectedEvent(AssetAssignmentWizardFirstPage.this.getSelectedAssetFolderData());
            }
        });
    }
    
    @Override
    public String getCustomKeyword()
    {
        return this.customKeywordTextbox.getValue();
    }

    @Override
    public List<AssetData> getSelectedAssets() {
        return this.assetSelectComponent.getSelectedAssets();
    }
    
    public AssetData getSelectedAsset() {
        return this.assetSelectComponent.getSelectedAsset();
    }
    
    public Tree getBrowseTree()
    {
        return this.browseTree;
    }
    
    /**
     * Returns null when the tree is not yet built, has no children, or its first child is not a
     * Treeitem.
     */
    public Treeitem getBrowseTreeFirstTreeItem() {
        if (this.browseTree != null) {
            final Treechildren treechildren = this.browseTree.getTreechildren();

            if (treechildren != null) {
                final Component firstChild = treechildren.getFirstChild();
                if (firstChild instanceof Treeitem) {
                    return (Treeitem) firstChild;
                }
            }
        }
        
        return null;
    }

    /**
     * Reads the folder from the selected Treeitem's value. The renderer is expected to store an
     * AssetFolderData there, and anything else gives null.
     */
    @Override
    public AssetFolderData getSelectedAssetFolderData() {
        if (this.browseTree != null) {
            final Treeitem selectedItem = this.browseTree.getSelectedItem();

            if (selectedItem != null) {
                final Object value = selectedItem.getValue();
                if (value instanceof AssetFolderData) {
                    return (AssetFolderData) value;
                }
            }
        }
        return null;
    }

    @Override
    public void setSearchTextBoxText(final String text) {
        this.assetSelectComponent.getSearchTextBox().setValue(text);
    }

    @Override
    public UploadTemplateData getSelectedUploadTemplate() {
        return this.assetUploadComponent.getSelectedUploadTemplate();
    }

    @Override
    public void setAssetAssignmentUiListener(final IAssetAssignmentUiListener assetAssignmentUiListener) {
        this.assetAssignmentUiListener = assetAssignmentUiListener;
    }
    
    public Listbox getZkAssetListBox() {
        return this.assetSelectComponent.getZkAssetListBox();
    }

    public Textbox getCustomKeywordTextbox()
    {
        return this.customKeywordTextbox;
    }

    @Override
    public DialogState getDialogState() {
        return this.dialogState;
    }

    /*
     * (non-Javadoc)
     * @see
     * de.hybris.platform.cockpit.wizards.impl.DefaultPage#setVisible(boolean)
     */
    @Override
    public void setVisible(final boolean visible) {
        // Only mainbox is toggled. It holds all of the page's content.
        this.mainbox.setVisible(visible);
    }

    /**
     * These four wizard hooks forward to the UI listener, so setAssetAssignmentUiListener must be
     * called before the wizard opens or finishes.
     */
    public boolean checkBeforeDone() {
        return this.assetAssignmentUiListener.checkBeforeDone();
    }

    public void done() {
        this.assetAssignmentUiListener.done();
    }

    public void cancel() {
        this.assetAssignmentUiListener.cancel();
    }

    public void onOpen() {
        this.assetAssignmentUiListener.onOpen();
    }
    
    /**
     * Shows and clears ZK's busy overlay for the current desktop. Each showBusy is meant to be
     * paired with clearBusy.
     */
    @Override
    public void showBusy(final String message)
    {
        Clients.showBusy(message);
    }
    
    @Override
    public void clearBusy()
    {
        Clients.clearBusy();
    }
    
    /**
     * Closes the whole wizard, not only this page.
     */
    @Override
    public void closeAssetAssignmentDialog()
    {
        this.getWizard().close();
    }
    
    @Override
    public void addAssetSelectionListener(final IAssetSelectionListener listener)
    {
        this.assetSelectComponent.addAssetSelectionListener(listener);
    }
    
    @Override
    public void setAssetSelectedHeaderText(final String text)
    {
        this.assetSelectComponent.setAssetSelectedHeaderText(text);
    }
    
    @Override
    public void refreshCheckboxesOfCurrentPage()
    {
        this.assetSelectComponent.refreshCheckboxesOfCurrentPage();
    }
    
    @Override
    public void setSelectAllAssetsCheckboxChecked(final boolean isChecked)
    {
        this.assetSelectComponent.setSelectAllAssetsCheckboxChecked(isChecked);
    }
    
    @Override
    public void setMultiSelectEnabled(final boolean isMultiSelectEnabled)
    {
        this.assetSelectComponent.setMultiSelectEnabled(isMultiSelectEnabled);
    }
    
    @Override
    public void addSelectAllAssetsCheckboxListener(final IAssetTableListener listener)
    {
        this.assetSelectComponent.addSelectAllAssetsCheckboxListener(listener);
    }
    
    @Override
    public List<AssetData> getAssetsOfCurrentPage()
    {
        return this.assetSelectComponent.getAssetsOfCurrentPage();
    }
    
    /**
     * Creates the keystroke listener only once, so repeated calls do not stack handlers on
     * mainbox. mainbox receives the custom onOtKeystroke event, whose data tells the listener the
     * direction or an asset list selection.
     */
    @Override
    public void initShortcuts() {
        if (this.keystrokeEventListener == null) {
            this.keystrokeEventListener = new KeystrokeEventListener();
            this.mainbox.addEventListener("onOtKeystroke", this.keystrokeEventListener);
        }
    }

    /**
     * Listen for the CTRL keys.
     */
    private void registerCtrlKeys(final HtmlBasedComponent component) {
        // Sets the F2 control key, in ZK's "#F2" syntax, on mainbox and adds the keystroke
        // listener for ON_CTRL_KEY. It then walks the HtmlBasedComponent children depth first,
        // making the same registration on mainbox at each level visited.
        if (component == null)
            return;
        this.mainbox.setCtrlKeys("#F2"); //$NON-NLS-1$
        this.mainbox.addEventListener(Events.ON_CTRL_KEY, this.keystrokeEventListener);
        
        final List children = component.getChildren();
        if (children == null)
            return;
        for (final Object c: children) {
            if (!(c instanceof HtmlBasedComponent))
                continue;
            registerCtrlKeys((HtmlBasedComponent) c);
        }
    }

    /**
     * Listens to the on keystroke event and decides which action needs to be applied.
     */
    private class KeystrokeEventListener implements EventListener {
        /**
         * Position in the focus cycle. -1 means nothing is focused yet, so a forward step lands on
         * 0 and a backward step wraps to the last index. For example, -1 minus 1 is -2, which is
         * below 0 and becomes 8.
         */
        private int componentIndex = -1;

        public void resetComponentIndex() {
            this.componentIndex=-1;
        }
        
        /**
         * The handler is chosen by the page's current dialogState. Any exception goes to the
         * exception handler instead of back to ZK.
         */
        @Override
        public void onEvent(final Event event) throws Exception {
            if (LOG2.isTraceEnabled()) {
                LOG2.trace("onEvent(): ENTER event=" + event); //$NON-NLS-1$
            }
            
            try {
                if (DialogState.ASSET_SELECT_STATE == AssetAssignmentWizardFirstPage.this.dialogState) {
                    this.handleKeystrokeForAssetSelectState(event);
                } else {
                    this.handleKeystrokeForAssetUploadState(event);
                }
            } catch (final Exception e) {
                AssetAssignmentWizardFirstPage.this.exceptionHandler.handleException(null, e, null);
            }

            if (LOG2.isTraceEnabled()) {
                LOG2.trace("onEvent(): LEAVE"); //$NON-NLS-1$
            }
        }
        
        /**
         * Select-state cycle: 0 is the tree, 1 the upload button, 2 the search box, 3 the asset
         * list, 4 the paging, 5 the keyword, 6 the checkbox, 7 Cancel and 8 Done. Index 1 is
         * skipped when the upload button is hidden, and index 4 when the paging is hidden.
         */
        private void handleKeystrokeForAssetSelectState(final Event event)
        {
            boolean isWithShiftKey;
            
            // An asset list selection event moves no focus. It only fires a selection change, and
            // only while the list holds focus at index 3.
            if ("assetListSelection".equals(event.getData())) {
                if (this.componentIndex == 3) {
                    AssetAssignmentWizardFirstPage.this.assetSelectComponent.fireAssetSelectionChangedForCurrentlySelectedListitem();
                }
                
                return;
            }
            
            isWithShiftKey = "withShiftKey".equals(event.getData());
            
            if (isWithShiftKey) {
                this.componentIndex--;
            } else {
                this.componentIndex++;
            }
            
            // The wrap happens before the skip checks, and a wrap only ever yields 0 or 8. So the
            // skipped indices 1 and 4 are only reached by a normal step.
            if (this.componentIndex < 0) {
                this.componentIndex = 8;
            } else if (this.componentIndex > 8) {
                this.componentIndex = 0;
            }
            
            // Steps once more in the same direction past a hidden upload button. For example,
            // forward from 0 gives 1, which is skipped to 2, and backward from 2 gives 1, which is
            // skipped to 0.
            if ( (this.componentIndex == 1) && (!AssetAssignmentWizardFirstPage.this.assetSelectComponent.getUploadButton().isVisible()) ) {
                this.componentIndex = isWithShiftKey ? (this.componentIndex - 1) : (this.componentIndex + 1);
            }
            // The same rule applies when the paging is hidden: forward from 3 goes to 5, and
            // backward from 5 goes to 3.
            if ( (this.componentIndex == 4) && (!AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().getPagingChild().isVisible()) ) {
                this.componentIndex = isWithShiftKey ? (this.componentIndex - 1) : (this.componentIndex + 1);
            }
            
            // Every case first resets the focus class on all controls and then adds it to the new
            // one. Without the reset, addKeyboardFocusCssClass would save the already marked
            // sclass as the original.
            switch (this.componentIndex) {
            case 0: // browse tree
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.west);
                
                if (AssetAssignmentWizardFirstPage.this.getBrowseTreeSelectedCount() == 0) {
                    AssetAssignmentWizardFirstPage.this.setBrowseTreeFirstTreeItemSelected(true);
                }

                AssetAssignmentWizardFirstPage.this.setBrowseTreeFocus(true);
                break;

            case 1: // upload button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.assetSelectComponent.getUploadButton());
                AssetAssignmentWizardFirstPage.this.assetSelectComponent.getUploadButton().setFocus(true);
                break;

            case 2: // search textbox
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.assetSelectComponent.getSearchTextBox());
                AssetAssignmentWizardFirstPage.this.assetSelectComponent.setSearchTextBoxFocus(true);
                break;

            case 3: // asset list
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox());
                
            	// Selects the first item of the visible page only when the list has items. For
            	// example, on active page 2 with page size 20, the item at index 40 is chosen.
            	if (AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().getItemCount() > 0) {
                    final Paging pagingChild = AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().getPagingChild();
                    final int activePage = pagingChild.getActivePage();
                    final int pageSize = pagingChild.getPageSize();
                    final int indexOfFirstItemOfActivePage = activePage * pageSize;
                    final Listitem firstListItem = AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().getItemAtIndex(indexOfFirstItemOfActivePage);
                	
                	if (firstListItem != null) {
                		AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().setSelectedItem(firstListItem);
                        AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().setFocus(true);
                	}
                }
                break;
                
            case 4: // asset list paging
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                
        		Paging pagingChild = AssetAssignmentWizardFirstPage.this.assetSelectComponent.getZkAssetListBox().getPagingChild();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(pagingChild);
                pagingChild.setFocus(true);
                break;

            case 5: // custom keyword
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.customKeywordTextbox);
                AssetAssignmentWizardFirstPage.this.setCustomKeywordTextboxFocus(true);
                break;
                
            case 6: // use latest asset version checkbox
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.automaticallyUpdateToLatestAssetVersion);
                AssetAssignmentWizardFirstPage.this.automaticallyUpdateToLatestAssetVersion.setFocus(true);
                break;

            case 7: // cancel button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
            	final Button cancelButton = AssetAssignmentWizardFirstPage.this.getCancelButton();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(cancelButton);
                cancelButton.setFocus(true);
                break;
                
            case 8: // done button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
            	final Button doneButton = AssetAssignmentWizardFirstPage.this.getDoneButton();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(doneButton);
                doneButton.setFocus(true);
                break;

            default:
                break;
            }
        }
        
        /**
         * Upload-state cycle over 7 positions (0 to 6): the tree, the cancel-upload button, the
         * template combobox, the keyword, the checkbox, Cancel and Done. No position is skipped
         * here, and the ends wrap to 0 and 6.
         */
        private void handleKeystrokeForAssetUploadState(final Event event)
        {
            final boolean isWithShiftKey = "withShiftKey".equals(event.getData());
            
            if (isWithShiftKey) {
                this.componentIndex--;
            } else {
                this.componentIndex++;
            }
            
            if (this.componentIndex < 0) {
                this.componentIndex = 6;
            } else if (this.componentIndex > 6) {
                this.componentIndex = 0;
            }
            
            switch (this.componentIndex) {
            case 0: // browse tree
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.west);
                if (AssetAssignmentWizardFirstPage.this.getBrowseTreeSelectedCount() == 0) {
                    AssetAssignmentWizardFirstPage.this.setBrowseTreeFirstTreeItemSelected(true);
                }
                AssetAssignmentWizardFirstPage.this.setBrowseTreeFocus(true);
                break;

            case 1: // cancel upload button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.assetUploadComponent.getCancelUploadButton());
                AssetAssignmentWizardFirstPage.this.assetUploadComponent.getCancelUploadButton().setFocus(true);
                break;

            case 2: // upload asset combobox
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.assetUploadComponent.getUploadAssetCombobox());
                AssetAssignmentWizardFirstPage.this.assetUploadComponent.getUploadAssetCombobox().setFocus(true);
                break;

            case 3: // custom keyword textbox
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.customKeywordTextbox);
                AssetAssignmentWizardFirstPage.this.setCustomKeywordTextboxFocus(true);
                break;

            case 4: // use latest asset version checkbox
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(AssetAssignmentWizardFirstPage.this.automaticallyUpdateToLatestAssetVersion);
                AssetAssignmentWizardFirstPage.this.automaticallyUpdateToLatestAssetVersion.setFocus(true);
                break;

            case 5: // cancel button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
            	final Button cancelButton = AssetAssignmentWizardFirstPage.this.getCancelButton();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(cancelButton);
                cancelButton.setFocus(true);
                break;

            case 6: // done button
                AssetAssignmentWizardFirstPage.this.resetSClassForAllComponents();
            	final Button doneButton = AssetAssignmentWizardFirstPage.this.getDoneButton();
                AssetAssignmentWizardFirstPage.this.addKeyboardFocusCssClass(doneButton);
                doneButton.setFocus(true);
                break;

            default:
                break;
            }
        }
    }
    
    /**
     * Looks up the wizard frame's buttons by their IDs "done" and "cancel". ZK's getFellow throws
     * if no component with that ID exists in the frame's ID space.
     */
    private Button getDoneButton() {
        return (Button) this.getWizard().getFrameComponent().getFellow("done"); //$NON-NLS-1$
    }

    private Button getCancelButton() {
        return (Button) this.getWizard().getFrameComponent().getFellow("cancel"); //$NON-NLS-1$
    }
    
    /**
     * Saves the component's current non-empty sclass as an attribute, then appends
     * "otkeyboardfocus". For example, "foo" is saved and becomes "foo otkeyboardfocus", while an
     * empty sclass becomes just "otkeyboardfocus".
     */
    private void addKeyboardFocusCssClass(final HtmlBasedComponent component) {
        String sclass = component.getSclass();
        if ( (sclass != null) && (!sclass.isEmpty()) ) {
            component.setAttribute("openTextOriginalSClass", sclass); //$NON-NLS-1$
            sclass += " "; //$NON-NLS-1$
        } else {
            sclass = ""; //$NON-NLS-1$
        }
        sclass += "otkeyboardfocus"; //$NON-NLS-1$
        component.setSclass(sclass);
    }
    
    /**
     * Resets every control the focus cycle can mark, from both dialog states. The upload button is
     * reset only while it is visible.
     */
    private void resetSClassForAllComponents() {
        this.resetSClass(this.west);

        if (this.assetSelectComponent.getUploadButton().isVisible()) {
            this.resetSClass(this.assetSelectComponent.getUploadButton());
        }
        this.resetSClass(this.assetUploadComponent.getCancelUploadButton());
        this.resetSClass(this.assetUploadComponent.getUploadAssetCombobox());
        this.resetSClass(this.assetSelectComponent.getSearchTextBox());
        this.resetSClass(this.assetSelectComponent.getZkAssetListBox().getPagingChild());
        this.resetSClass(this.customKeywordTextbox);
        this.resetSClass(this.automaticallyUpdateToLatestAssetVersion);
        this.resetSClass(this.assetSelectComponent.getZkAssetListBox());
        this.resetSClass(this.getCancelButton());
        this.resetSClass(this.getDoneButton());
    }

    /**
     * Puts the saved original sclass back when one exists. Otherwise it clears an sclass that is
     * exactly the focus class, and leaves any other sclass as it is. The saved attribute is never
     * removed.
     */
    private void resetSClass(final HtmlBasedComponent component) {
        final String originalSClass = (String) component.getAttribute("openTextOriginalSClass"); //$NON-NLS-1$
        if ( (originalSClass != null) && (!originalSClass.isEmpty()) ) {
            component.setSclass(originalSClass);
        } else if ("otkeyboardfocus".equals(component.getSclass())) //$NON-NLS-1$
                {
            component.setSclass(""); //$NON-NLS-1$
        }
    }
    
    /**
     * Appends a class with a separating space. An empty or null sclass becomes the bare class
     * name.
     */
    private void addSClass(final HtmlBasedComponent component, final String cssclass) {
        String sclass = component.getSclass();
        if ( (sclass != null) && (!sclass.isEmpty()) ) {
            sclass += " "; //$NON-NLS-1$
        } else {
            sclass = ""; //$NON-NLS-1$
        }
        sclass += cssclass;
        component.setSclass(sclass);
    }

    private void removeSClass(final HtmlBasedComponent component, final String cssclass) {
        String sclass = component.getSclass();
        if ( (sclass != null) && (!sclass.isEmpty()) ) {
            // Every occurrence of the class string is removed, and then the ends are trimmed. For
            // example, "a ot-zk-upload" becomes "a".
            sclass = sclass.replace(cssclass, ""); //$NON-NLS-1$
            sclass = sclass.trim();
        } else {
            sclass = ""; //$NON-NLS-1$
        }
        component.setSclass(sclass);
    }
}
