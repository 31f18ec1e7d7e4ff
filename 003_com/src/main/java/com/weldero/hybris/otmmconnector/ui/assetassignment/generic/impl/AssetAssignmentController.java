/*
 * Drives the asset assignment dialog. init checks the init parameter chain and caches the view,
 * messages, exception handler, done action and session holder from it, resolves the root folder
 * id, and registers a UI listener whose callbacks lead back into validate, done, cancel, onOpen
 * and onReceiveAssetAssignmentDialogData. onOpen asks the view for the dialog state remembered
 * under the root folder key; onReceiveAssetAssignmentDialogData either restores that remembered
 * folder and search or builds a fresh internal root, and firstInitialize then fills the view and
 * attaches the event listeners. Browsing, searching and paging load data through the OTMM data
 * service, using the session holder's session and the context's content type filter. performDone
 * acts at most once per controller: it remembers the dialog state, validates the input, then
 * either assigns the selected assets or copies the dialog input into the upload data and uploads
 * and assigns.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl;

import com.weldero.hybris.otmmconnector.api.UploadAndAssignData;
import com.weldero.hybris.otmmconnector.api.UploadAsset;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmPropertyTemplate;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.dto.OTAssetVO;
import com.weldero.hybris.otmmconnector.dto.OtmmMaster;
import com.weldero.hybris.otmmconnector.exceptions.ErrorKey;
import com.weldero.hybris.otmmconnector.exceptions.ExceptionUtil;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;
import com.weldero.hybris.otmmconnector.exceptions.OtmmRuntimeException;
import com.weldero.hybris.otmmconnector.facade.AssignmentInfo;
import com.weldero.hybris.otmmconnector.facade.AttributeInfo;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.AssetAssignmentDialogData;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentDialogDataConverter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentInitParam;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentOtmmDataService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentView;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetFolderSelectedEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetLoadParameter;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetSelectionListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetTableListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.ICancelUploadEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDialogStateEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IStartSearchEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;
import com.weldero.hybris.otmmconnector.util.ToStringUtil;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.type.TypeService;

import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;

/**
 * Controller of the asset assignment dialog.
 * Connects the view with the OTMM data service, registers the view listeners
 * and, when done, either assigns the selected assets or uploads and assigns an asset.
 */
public class AssetAssignmentController implements IAssetAssignmentController {

  private static final Log LOG = LogFactory.getLog(AssetAssignmentController.class);
  /**
   * Non-alphanumeric characters that checkCustomKeyword accepts inside a keyword: space,
   * underscore, hyphen and dot. For example "foo-bar_1.x" passes, while "foo/bar" is rejected
   * because '/' is neither a letter, a digit nor in this set.
   */
  private static final Set<Character> CUSTOM_KEYWORD_CHARACTER_WHITELIST =
      new HashSet<>(Arrays.asList(' ', '_', '-', '.'));

  /*
   * Dependencies ---------------------------------------------------------------------------------
   */

  private IAssetAssignmentUiSettings settings;

  /**
   * Set from the init parameter in init, not by Spring. It supplies the dialog labels and shows
   * the info messages used by the validation checks.
   */
  private IMessages messages;

  private IUiHelperService uiHelperService;

  /**
   * Set in init from the init parameter. performDone calls it to assign existing assets or to
   * upload and assign a new one.
   */
  private IDoneAction doneAction;

  /**
   * Set in init from the init parameter. handleException passes every caught exception to it, so
   * exceptions must only reach handleException after init has run.
   */
  private IExceptionHandler exceptionHandler;

  /**
   * Converts between AssetAssignmentDialogData (search string plus selected folder) and the string
   * form the view stores. Used when remembering and when restoring the dialog state.
   */
  private IAssetAssignmentDialogDataConverter assetAssignmentDialogDataConverter;

  /**
   * Performs all OTMM reads: folder data, lazy child folder and asset loads, searches and paged
   * asset loads.
   */
  private IAssetAssignmentOtmmDataService assetAssignmentOtmmDataService;

  /**
   * Used only by isMultiSelectEnabled, to look up the type of the attribute that assets are
   * assigned to.
   */
  private TypeService typeService;

  /*
   * Members ---------------------------------------------------------------------------------
   */
  private boolean isInitPageFirstTime = true;

  /**
   * Computed once per firstInitialize call. The selection listeners and refreshAssetSelection read
   * it to choose between single and multi-select behaviour.
   */
  private boolean isMultiSelectEnabled = false;

  /**
   * Stored by init only after every null check of its context chain has passed. Most methods
   * dereference it without further checks.
   */
  private IAssetAssignmentInitParam assetAssignmentInitParam;

  /**
   * The same view that the init parameter returns. Some methods use this field and others call
   * getAssetAssignmentView; both refer to the object cached in init.
   */
  private IAssetAssignmentView view;

  /**
   * Result of getRootFolderIdFromConfiguredString, so it is either null or a trimmed, non-empty
   * id. When it is null or empty, "all" is used as the key for the remembered dialog data.
   */
  private String otmmRootFolderId;

  /**
   * Set by the first performDone and never reset. From then on validate returns false and later
   * done calls do nothing.
   */
  private boolean hasDoneBeenTriggered = false;

  /**
   * Set by startSearch and cleared by onAssetFolderSelected. rememberAssetAssignmentDialogData
   * stores it, so a restored dialog can repeat the last search.
   */
  private String lastSearchString;

  /**
   * True only while showInfoMessage is displaying a message; it is reset in a finally block.
   */
  private boolean ignoreKeyEvents = false;

  private IUiOtmmSessionHolder otmmSessionHolder;

  @Required
  public void setSettings(final IAssetAssignmentUiSettings settings) {
    this.settings = settings;
  }

  @Required
  public void setUiHelperService(final IUiHelperService uiHelperService) {
    this.uiHelperService = uiHelperService;
  }

  @Required
  public void setAssetAssignmentDialogDataConverter(
      final IAssetAssignmentDialogDataConverter assetAssignmentDialogDataConverter) {
    this.assetAssignmentDialogDataConverter = assetAssignmentDialogDataConverter;
  }

  @Required
  public void setAssetAssignmentOtmmDataService(
      final IAssetAssignmentOtmmDataService assetAssignmentOtmmDataService) {
    this.assetAssignmentOtmmDataService = assetAssignmentOtmmDataService;
  }

  @Required
  public void setTypeService(final TypeService typeService) {
    this.typeService = typeService;
  }

  /**
   * Sets the view's OTMM single sign on URL and invokes it using JavaScript.
   * Cares about checks of settings and OTMM session.
   */
  public void otmmLoginAndJavaScriptSso() throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("otmmLoginAndJavaScriptSso():ENTER");
    }

    // Initiate SSO login
    if (settings.useSSO() || settings.isPreAuthenticationForTechnicalUserEnabled()) {
      // The login URL is built from the session currently held. When it comes back null, the
      // JavaScript single sign on is skipped and initialisation continues without it.
      final URL otmmLoginUrl = uiHelperService.createOtmmLoginUrl(otmmSessionHolder.getOtmmSession());
      if (otmmLoginUrl != null) {
        assetAssignmentInitParam.getAssetAssignmentView().performJavaScriptOtmmSso(otmmLoginUrl);
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("otmmLoginAndJavaScriptSso():LEAVE");
    }
  }

  public void otmmLogout() {
    if (LOG.isTraceEnabled()) {
      LOG.trace("otmmLogout():ENTER");
    }
    if (LOG.isTraceEnabled()) {
      LOG.trace("otmmLogout():LEAVE");
    }
  }

  /**
   * Once done has been triggered, the dialog can no longer be confirmed. Otherwise the current
   * view is checked by checkBeforeDone. Any exception from the check goes to the exception handler
   * and counts as invalid input.
   */
  public boolean validate() {
    if (hasDoneBeenTriggered) {
      return false;
    } else {
      try {
        return checkBeforeDone(assetAssignmentInitParam.getAssetAssignmentView());
      } catch (final Exception e) {
        handleException(e);

        return false;
      }
    }
  }

  /**
   * Only the first call does anything, and the flag is cleared before the null checks. For
   * example, init(null) throws IllegalArgumentException, and a later init with a valid parameter
   * is then ignored.
   */
  public void init(final IAssetAssignmentInitParam assetAssignmentInitParam) throws Exception {
    try {
      if (isInitPageFirstTime) {
        isInitPageFirstTime = false;

        // Checks the chain from init parameter to context, data and item. isMultiSelectEnabled and
        // reInitialize later dereference this chain.
        if (assetAssignmentInitParam == null) {
          throw new IllegalArgumentException("assetAssignmentInitParam is null");
        }

        final UploadAndAssignContext uploadAndAssignContext = assetAssignmentInitParam.getUploadAndAssignContext();
        if (uploadAndAssignContext == null) {
          throw new IllegalArgumentException("uploadAndAssignContext is null");
        }

        final UploadAndAssignData uploadAndAssignData = uploadAndAssignContext.getUploadAndAssignData();
        if (uploadAndAssignData == null) {
          throw new IllegalArgumentException("uploadAndAssignData is null");
        }

        final ItemToBeAssigned itemToBeAssigned = uploadAndAssignData.getItemToBeAssigned();
        if (itemToBeAssigned == null) {
          throw new IllegalArgumentException("itemToBeAssigned is null");
        }

        // Fields are assigned only after every check has passed, so a rejected parameter leaves
        // them null.
        this.assetAssignmentInitParam = assetAssignmentInitParam;
        this.view = this.assetAssignmentInitParam.getAssetAssignmentView();
        this.messages = this.assetAssignmentInitParam.getMessages();
        this.exceptionHandler = this.assetAssignmentInitParam.getExceptionHandler();
        this.doneAction = this.assetAssignmentInitParam.getDoneAction();
        this.otmmSessionHolder = assetAssignmentInitParam.getUiOtmmSessionHolder();
        // The id from the init parameter wins. The configured setting is used only when that id is
        // null or empty.
        initializeOtmmRootFolderId(this.assetAssignmentInitParam.getOtmmRootFolderId());

        // Register the listener that provides the callbacks from the GUI to the Controller
        this.assetAssignmentInitParam.getAssetAssignmentView().setAssetAssignmentUiListener(new IAssetAssignmentUiListener() {

          @Override
          public boolean checkBeforeDone() {
            // Routed through validate rather than checkBeforeDone, so the done-once rule and the
            // exception handling also apply to this UI check.
            return validate();
          }

          @Override
          public void done() {
            AssetAssignmentController.this.done();
          }

          @Override
          public void cancel() {
            AssetAssignmentController.this.cancel();
          }

          @Override
          public void onOpen() {
            AssetAssignmentController.this.onOpen();
          }

          @Override
          public void onReceiveAssetAssignmentDialogData(final Object assetAssignmentDialogData) {
            AssetAssignmentController.this.onReceiveAssetAssignmentDialogData(assetAssignmentDialogData);
          }
        });

        // Upload templates come from the configured id string. The upload button is shown only
        // when at least one template results.
        final UploadTemplateListData uploadTemplates =
            uiHelperService.createUploadTemplateListData(this.assetAssignmentInitParam.getOtmmUploadPropertyTemplateIdsString());
        this.assetAssignmentInitParam.getAssetAssignmentView().setUploadTemplateListData(uploadTemplates);
        this.assetAssignmentInitParam.getAssetAssignmentView().setUploadButtonVisible(!uploadTemplates.isEmpty());

        final Locale currentLocale = assetAssignmentInitParam.getCurrentLocale();
        // The selectable asset delivery names are turned into view data localised for the user's
        // current locale.
        final List<AssetDeliveryData> renditionsData =
            uiHelperService.createAssetDeliveryData(this.assetAssignmentInitParam.getSelectableAssetDeliveryNames(),
                currentLocale);
        this.assetAssignmentInitParam.getAssetAssignmentView().setSelectableAssetDeliveryDefs(renditionsData);

        assetAssignmentInitParam.getCustomAssetColumns();
      }

    } catch (final Exception e) {
      // Exceptions that contain a ConnectException are rethrown as an OtmmApplicationException;
      // any other exception is rethrown unchanged.
      throw convertToApplicationExceptionIfNeeded(e);
    }
  }

  /**
   * Both branches normalise their value. A parameter of " " is not empty, so the setting is not
   * consulted, and normalising " " yields null, leaving no root folder.
   */
  private void initializeOtmmRootFolderId(final String otmmRootFolderId) {
    if ((otmmRootFolderId == null) || otmmRootFolderId.isEmpty()) {
      this.otmmRootFolderId = getRootFolderIdFromConfiguredString(settings.getRootFolder());
    } else {
      this.otmmRootFolderId = getRootFolderIdFromConfiguredString(otmmRootFolderId);
    }
  }

  /**
   * Logs out from OTMM when the dialog is cancelled.
   */
  public void cancel() {
    // Failures while cancelling are only logged and never passed to the exception handler.
    try {
      otmmLogout();

    } catch (final Exception e) {
      LOG.error("cancel():", e);
    }
  }

  /**
   * Assigns the selected assets or uploads and assigns the asset.
   */
  public void done() {
    // Exceptions from assigning or uploading are passed to the exception handler instead of being
    // thrown to the UI.
    try {
      performDone();
    } catch (final Exception e) {
      handleException(e);
    }
  }

  public void onOpen() {
    try {
      // Shows the busy indicator that onReceiveAssetAssignmentDialogData clears in its finally
      // block.
      assetAssignmentInitParam.getAssetAssignmentView()
          .showBusy(messages.getLabel("assetassignmentdialog.busymessage"));

      // The same key expression appears in rememberAssetAssignmentDialogData and
      // clearAssetAssignmentDialogData, so dialog state is kept separately for each root folder,
      // with "all" standing for no configured root.
      final String rootFolder = ((otmmRootFolderId == null) || otmmRootFolderId.isEmpty()) //
          ? "all"
          : otmmRootFolderId;
      assetAssignmentInitParam.getAssetAssignmentView().triggerAssetAssignmentDialogData(rootFolder);
    } catch (final Exception e) {
      handleException(e);
    }
  }

  @Override
  public void onAfterErrorMessageHasBeenShown() {
    if (LOG.isTraceEnabled()) {
      LOG.trace("onAfterErrorMessageHasBeenShown(): ENTER ");
    }
    try {
      // Clears the remembered state first, so the next opening starts from a new internal root
      // rather than from the state that led to the error. The dialog is closed afterwards.
      clearAssetAssignmentDialogData();
      assetAssignmentInitParam.getAssetAssignmentView().closeAssetAssignmentDialog();
    } catch (final Exception e) {
      LOG.error("onAfterErrorMessageHasBeenShown(): ", e);
    }
    if (LOG.isTraceEnabled()) {
      LOG.trace("onAfterErrorMessageHasBeenShown(): LEAVE");
    }
  }

  /*
   * Other Methods ---------------------------------------------------------------------------------
   */

  private void onReceiveAssetAssignmentDialogData(final Object assetAssignmentDialogDataString) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("onReceiveAssetAssignmentDialogData(): ENTER assetAssignmentDialogDataString=" //
          + assetAssignmentDialogDataString);
    }

    try {
      // The restore path needs a non-empty String that converts to data with a selected folder.
      // The folder's topmost ancestor must also pass isInternalRootValid. Any failure in this
      // block is only logged, and the dialog then starts from a fresh internal root.
      boolean useAssetAssignmentDialogData = false;

      // If this fails, we use default values
      AssetFolderData selectedFolder = null; // only used if useAssetAssignmentDialogData is true
      AssetFolderData internalRoot = null; // only used if useAssetAssignmentDialogData is true
      String searchString = null; // only used if useAssetAssignmentDialogData and recoverLastSearchCondition are true

      try {
        if ((assetAssignmentDialogDataString instanceof String) && !((String) assetAssignmentDialogDataString).isEmpty()) {
          final AssetAssignmentDialogData assetAssignmentDialogData =
              assetAssignmentDialogDataConverter.convertToAssetAssignmentDialogData((String) assetAssignmentDialogDataString);
          if (assetAssignmentDialogData != null) {
            selectedFolder = assetAssignmentDialogData.getSelectedFolder();
            if (selectedFolder != null) {
              internalRoot = selectedFolder.getTopmostFolder();
              if (isInternalRootValid(internalRoot)) {
                if ((assetAssignmentDialogData.getSearchString() != null) && !assetAssignmentDialogData.getSearchString().isEmpty()) {
                  searchString = assetAssignmentDialogData.getSearchString();
                }

                // Runs before the flag is set, so if reloading the path from OTMM fails, the flag
                // stays false and the default tree is used instead.
                reloadChildsFromInternalRootToSelectedFolder(internalRoot, selectedFolder);
                useAssetAssignmentDialogData = true;
              }
            }
          }
        }
      } catch (final Exception e) {
        LOG.error("onReceiveAssetAssignmentDialogData(): Can't use AssetAssignmentDialogData.", e);
      }

      if (useAssetAssignmentDialogData) {
        // The context decides whether the remembered search is repeated. Otherwise only the
        // remembered folder is selected again.
        if (assetAssignmentInitParam.getUploadAndAssignContext().getRecoverLastSearchCondition()) {
          firstInitialize(internalRoot, selectedFolder.getFolderAssetId(), searchString);
        } else {
          firstInitialize(internalRoot, selectedFolder.getFolderAssetId(), null);
        }
      } else {
        // Default start: a new internal root and no folder to restore, so reInitialize selects the
        // root folder.
        final AssetFolderData rootGroupNode = createNewInternalRoot();
        firstInitialize(rootGroupNode, null, null);
      }

    } catch (final Exception e) {
      // Exceptions from firstInitialize, including OTMM calls in reInitialize, go to the exception
      // handler.
      handleException(e);
    } finally {
      try {
        // Runs in finally, so the busy indicator ends whether initialisation succeeded or not. A
        // failure here is only logged.
        view.clearBusy();
      } catch (final Exception e) {
        LOG.error("onReceiveAssetAssignmentDialogData(): ", e);
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("onReceiveAssetAssignmentDialogData(): LEAVE");
    }
  }

  /**
   * Rebuilds the stored tree from fresh OTMM data along the path to the selected folder. For a
   * path internal root → A → B with B selected, the list is [B, A]. Walking it backwards takes A
   * from the root and reloads A's children, then takes B from A's new children and reloads B's. A
   * missing step throws OtmmRuntimeException, and afterwards B's assets are loaded.
   */
  private void reloadChildsFromInternalRootToSelectedFolder(final AssetFolderData internalRoot,
      final AssetFolderData selectedFolder) throws Exception {
    final OtmmSession otmmSession = otmmSessionHolder.getOtmmSession();
    final ArrayList<String> pathFromSelectedFolderToRoot = new ArrayList<>();
    // Stops at the internal root or at a null parent. If the selected folder is the internal root
    // itself, the list stays empty and only its assets are loaded.
    for (AssetFolderData folder = selectedFolder; (folder != null) && (folder != internalRoot); folder = folder.getParent()) {
      pathFromSelectedFolderToRoot.add(folder.getFolderAssetId());
    }
    AssetFolderData currentChild = internalRoot;
    for (int i = pathFromSelectedFolderToRoot.size() - 1; i >= 0; i--) {
      final String currentFolderAssetId = pathFromSelectedFolderToRoot.get(i);
      // Looks the next folder up among the children reloaded in the previous step, which is why
      // the path is walked from the top down.
      currentChild = currentChild.getChildFolder(currentFolderAssetId);

      if (currentChild == null) {
        throw new OtmmRuntimeException("currentChild is null.");
      } else {
        currentChild.unloadChildren();
        assetAssignmentOtmmDataService.lazyChildFoldersLoad(currentChild, otmmSession);
      }
    }

    // Guards that the walk ended at the folder with the selected id before loading its assets.
    if (!ToStringUtil.equals(currentChild.getFolderAssetId(), selectedFolder.getFolderAssetId())) {
      throw new OtmmRuntimeException("currentChild != selectedFolder");
    }

    final List<String> contentTypeFilter = assetAssignmentInitParam.getUploadAndAssignContext().getContentTypeFilter();
    assetAssignmentOtmmDataService.lazyAssetsLoad(currentChild, contentTypeFilter, otmmSession);
  }

  /**
   * Accepts a restored tree only when three rules hold. It must carry the marker name that
   * createNewInternalRoot gives. If a root folder id is configured, the tree must contain it as a
   * child folder. It must also have exactly one child. For example, a tree remembered under "all"
   * with one labelled root fails once a root id is configured that it does not contain.
   */
  private boolean isInternalRootValid(final AssetFolderData internalRoot) {
    if (LOG.isTraceEnabled()) {
      LOG.trace("isInternalRootValid(): ENTER internalRoot=" //
          + internalRoot);
    }

    if (!"INTERNAL ROOT".equals(internalRoot.getFolderName())) {
      return false;
    }
    if (((otmmRootFolderId != null) && !otmmRootFolderId.isEmpty()) //
        && !internalRoot.containsChildFolder(otmmRootFolderId)) {
      return false;
    }

    if ((internalRoot.getChildren() != null) && (internalRoot.getChildren().size() == 1)) {
      return true;
    } else {
      return false;
    }
  }

  private AssetFolderData createNewInternalRoot() throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("createNewInternalRoot(): ENTER");
    }

    // The marker name is the one isInternalRootValid checks, and the empty id keeps this node from
    // being an OTMM folder.
    final AssetFolderData internalRoot = new AssetFolderData("INTERNAL ROOT", "", null, false, 0);
    AssetFolderData root;
    if ((otmmRootFolderId != null) && !otmmRootFolderId.isEmpty()) {
      // The configured root starts with a null name. reInitialize fills in its name and asset
      // count from OTMM.
      root = new AssetFolderData(null, otmmRootFolderId, null, false, 0);
    } else {
      // Without a configured root, the visible root gets a label and an empty id.
      // checkBeforeAssetUploadAndAssignment therefore rejects uploads into it as "no folder
      // selected".
      root = new AssetFolderData(
          messages.getLabel("assetassignmentdialog.firstpage.selectasset.tree.root_folder_name"), "", null, false, 0);
    }
    // Exactly one child, which reInitialize reads as the visible root through
    // getChildren().get(0).
    internalRoot.setChildren(Collections.singleton(root));

    if (LOG.isTraceEnabled()) {
      LOG.trace("createNewInternalRoot(): LEAVE internalRoot=" //
          + internalRoot);
    }
    return internalRoot;
  }

  /**
   * Sets the selection mode, fills the view through reInitialize and then attaches the event
   * listeners and shortcuts. The listeners are added each time this runs.
   */
  private void firstInitialize(final AssetFolderData internalRoot, final String folderIdToBeSelected,
      final String searchString)
      throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("firstInitialize(): ENTER internalRoot=" //
          + internalRoot + ", folderIdToBeSelected=" //
          + folderIdToBeSelected + ", searchString=" //
          + searchString);
    }

    isMultiSelectEnabled = isMultiSelectEnabled();
    assetAssignmentInitParam.getAssetAssignmentView().setMultiSelectEnabled(isMultiSelectEnabled);

    /*
     * Sets asset tree and tree visibility and open/selected state.
     * Sets folder and asset listbox and selections.
     * Sets upload file requirements.
     */
    reInitialize(internalRoot, folderIdToBeSelected, searchString);

    // Empty searches are ignored. The search runs below the folder currently selected in the view.
    view.addStartSearchEventListener(new IStartSearchEventListener() {

      @Override
      public void onStartSearchEvent(final String searchString) {
        try {

          if ((searchString != null) && !searchString.isEmpty()) {
            startSearch(searchString, view.getSelectedAssetFolderData());
          }
        } catch (final Exception e) {
          handleException(e);
        }
      }

    });
    view.addTreeOnSelectListener(new IAssetFolderSelectedEventListener() {

      @Override
      public void onAssetFolderSelectedEvent(final AssetFolderData assetFolder) {
        try {
          onAssetFolderSelected(assetFolder);
        } catch (final Exception e) {
          handleException(e);
        }
      }
    });
    // Only the switch into the upload state triggers the upload of the chosen file to the view's
    // backend. Other state changes are ignored.
    view.addSwitchToUploadEventListener(new IDialogStateEventListener() {

      /*
       * Reacts to the switch into the upload state only.
       */
      @Override
      public void onBeforeDialogStateChange(final IAssetAssignmentView.DialogState newDialogState) {
        try {
          if (IAssetAssignmentView.DialogState.ASSET_UPLOAD_STATE == newDialogState) {
            view.uploadAssetToHybris();
          }
        } catch (final Exception e) {
          handleException(e);
        }
      }

      @Override
      public void onAfterDialogStateChange(final IAssetAssignmentView.DialogState newDialogState) {
      }

    });
    // Leaving the upload state reloads the selected folder's children and assets and rebuilds the
    // list before switching back to the select state. With no selected folder, only the state
    // switches.
    view.addCancelUploadEventListener(new ICancelUploadEventListener() {

      @Override
      public void onCancelUploadEvent(final AssetFolderData currentSelectedFolder) {
        try {
          if (currentSelectedFolder != null) {
            lazyChildrenLoad(currentSelectedFolder);
            final AssetLoadParamForBrowse assetLoadParam = new AssetLoadParamForBrowse(currentSelectedFolder);
            view.initAssetListModelForBrowseView(currentSelectedFolder.getAssets(), AssetAssignmentController.this,
                assetLoadParam,
                settings, exceptionHandler);
          }
          view.switchDialogState(IAssetAssignmentView.DialogState.ASSET_SELECT_STATE);
        } catch (final Exception e) {
          handleException(e);
        }
      }

    });
    view.addAssetSelectionListener(new IAssetSelectionListener() {

      @Override
      public void assetSelectionChanged(final AssetData assetData, final boolean isSelected) {
        // Acts only on a real change, so a repeated event with the same state does not refresh. In
        // single-select mode, every other selected asset is cleared first, so selecting B while A
        // is selected leaves only B selected.
        if (assetData.isSelected() != isSelected) {
          if (!isMultiSelectEnabled) {
            // Single select - deselect all others
            for (final AssetData selectedAsset : view.getSelectedAssets()) {
              selectedAsset.setSelected(false);
            }
          }
          assetData.setSelected(isSelected);
          refreshAssetSelection();
        }
      }
    });
    view.addSelectAllAssetsCheckboxListener(new IAssetTableListener() {

      @Override
      public void onSelectAllAssetsCheckboxChecked(final boolean isChecked) {
        // Ignored in single-select mode. Only the assets of the current page change their
        // selection.
        if (isMultiSelectEnabled) {
          for (final AssetData asset : view.getAssetsOfCurrentPage()) {
            asset.setSelected(isChecked);
          }
          refreshAssetSelection();
        }
      }

      @Override
      public void onPaging(final int activePage) {
        // Re-syncs the checkboxes and the header text with the selection after a page change.
        refreshAssetSelection();
      }
    });
    view.initShortcuts();

    if (LOG.isTraceEnabled()) {
      LOG.trace("firstInitialize(): LEAVE");
    }
  }

  private void refreshAssetSelection() {
    final IAssetAssignmentView view = assetAssignmentInitParam.getAssetAssignmentView();
    // The count is taken before the checkboxes are refreshed. Zero gives an empty header, one
    // gives the singular label, and for example three gives the plural label with "3". In
    // single-select mode the header is always empty.
    final int selectionCount = view.getSelectedAssets().size();
    view.refreshCheckboxesOfCurrentPage();
    if (isMultiSelectEnabled) {
      if (selectionCount <= 0) {
        view.setAssetSelectedHeaderText("");
      } else if (selectionCount == 1) {
        view.setAssetSelectedHeaderText(messages.getLabel(
            "assetassignmentdialog.firstpage.selectasset.assetlistbox.message.selection1"));
      } else {
        view.setAssetSelectedHeaderText(messages.getLabel(
            "assetassignmentdialog.firstpage.selectasset.assetlistbox.message.selection2", Integer.toString(selectionCount)));
      }
    } else {
      view.setAssetSelectedHeaderText("");
    }
  }

  /**
   * Multi-select is on when the sub item is a media container or when the target attribute's type
   * is a collection type. The attribute is looked up by the item's type code and the attribute id,
   * so for example an attribute typed as a collection of media enables multi-select. Any null link
   * in the context chain gives false.
   */
  private boolean isMultiSelectEnabled() {
    boolean ret = false;
    final UploadAndAssignContext uploadAndAssignContext = assetAssignmentInitParam.getUploadAndAssignContext();
    if (uploadAndAssignContext != null) {
      final UploadAndAssignData uploadAndAssignData = uploadAndAssignContext.getUploadAndAssignData();
      if (uploadAndAssignData != null) {
        final ItemToBeAssigned itemToBeAssigned = uploadAndAssignData.getItemToBeAssigned();
        if (itemToBeAssigned != null) {
          if (itemToBeAssigned.getSubItem() instanceof MediaContainerModel) {
            ret = true;
          } else {
            final AttributeDescriptorModel attributeDescriptor =
                typeService.getAttributeDescriptor(itemToBeAssigned.getItemModel().getItemtype(),
                    itemToBeAssigned.getAttributeId());
            final TypeModel attributeType = attributeDescriptor.getAttributeType();
            if (attributeType instanceof CollectionTypeModel) {
              ret = true;
            }
          }
        }
      }
    }

    return ret;
  }

  private void onAssetFolderSelected(final AssetFolderData assetFolder) throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("onAssetFolderSelected(): ENTER assetFolder=" //
          + assetFolder);
    }

    // A null folder is ignored. Otherwise the search string is cleared, the folder's asset
    // selection is reset, and the folder, search box, header and select-all checkbox are updated.
    if (assetFolder != null) {
      lastSearchString = null;
      final AssetListData assets = assetFolder.getAssets();
      if (assets != null) {
        assets.resetAssetSelection();
      }

      view.setFolder(assetFolder);
      view.setSearchTextBoxText("");
      view.setAssetSelectedHeaderText("");
      view.setSelectAllAssetsCheckboxChecked(false);

      // Folder contents are loaded from OTMM only in the select state. In the upload state,
      // selecting a folder changes just the target folder.
      if (IAssetAssignmentView.DialogState.ASSET_SELECT_STATE == view.getDialogState()) {
        lazyChildrenLoad(assetFolder);
        final AssetLoadParamForBrowse assetLoadParam = new AssetLoadParamForBrowse(assetFolder);
        view.initAssetListModelForBrowseView(assetFolder.getAssets(), this, assetLoadParam, settings, exceptionHandler);
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("onAssetFolderSelected(): LEAVE");
    }
  }

  /**
   * Searches OTMM assets below the selected folder and shows the result in the asset list.
   */
  private void startSearch(final String searchString, final AssetFolderData selectedFolder) throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("startSearch(): ENTER searchString=" //
          + searchString + ", selectedFolder=" //
          + selectedFolder);
    }

    // The load parameter keeps the search string and folder, so the list can fetch later pages of
    // the same search through loadOtmmAssets.
    final AssetLoadParamForSearch assetLoadParam = new AssetLoadParamForSearch(searchString, selectedFolder);
    final List<String> contentTypeFilter = assetAssignmentInitParam.getUploadAndAssignContext().getContentTypeFilter();
    final AssetListData assetListData =
        assetAssignmentOtmmDataService.searchOtmmAssetFirstTime(searchString, assetLoadParam.getFolder().getFolderAssetId(),
            contentTypeFilter, otmmSessionHolder.getOtmmSession());

    assetAssignmentInitParam.getAssetAssignmentView().initAssetListModelForBrowseView(assetListData, this, assetLoadParam,
        settings, exceptionHandler);
    assetAssignmentInitParam.getAssetAssignmentView().setSearchTextBoxText(searchString);
    assetAssignmentInitParam.getAssetAssignmentView().setAssetSelectedHeaderText("");
    // Recorded only after the result is shown, so a failed search does not become the remembered
    // search.
    lastSearchString = searchString;

    if (LOG.isTraceEnabled()) {
      LOG.trace("startSearch(): LEAVE");
    }
  }

  /**
   * Sets asset tree and tree visibility and open/selected state.
   * Sets folder and asset listbox and selections.
   * Sets upload file requirements.
   */
  private void reInitialize(final AssetFolderData internalRoot, final String folderIdToBeSelected, final String searchString)
      throws Exception {
    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ENTER internalRoot=" //
          + internalRoot + ", folderIdToBeSelected=" //
          + folderIdToBeSelected + ", searchString=" //
          + searchString);
    }

    final UploadAndAssignContext ctx = assetAssignmentInitParam.getUploadAndAssignContext();

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 1");
    }
    view.setAutomaticallyUpdateToLatestAssetVersionVisible(ctx.isAutomaticallyUpdateToLatestAssetVersionVisible());

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 2");
    }
    view.setAutomaticallyUpdateToLatestAssetVersionEnabled(ctx.getUploadAndAssignData().isAutomaticallyUpdateToLatestAssetVersion());

    view.setAssetInspectorLaunchButtonVisible(ctx.isAssetInspectorLaunchButtonVisible());
    view.setCustomAssetColumns(assetAssignmentInitParam.getCustomAssetColumns());

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 3");
    }
    // Performs the OTMM single sign on via JavaScript if configured.
    otmmLoginAndJavaScriptSso();

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 4");
    }
    view.setAssetListBoxForBrowseViewPageSize(settings.getAssetListboxPageSize());

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 5");
    }
    // Minimal OTMM interaction in order to get the root folder's name and asset count.
    final AssetFolderData root = internalRoot.getChildren().get(0);

    // This id is the one getRootFolderIdFromConfiguredString produces for any value containing
    // "Public Folders". It is named and marked as the OTMM root without an OTMM call, and the root
    // flag makes checkBeforeAssetUploadAndAssignment refuse uploads into it.
    if ("ELDANEX.PUBLIC.TREEN".equals(root.getFolderAssetId())) // Is default public root folder?
    {
      root.setFolderName("Public Folders");
      root.setAssetCount(0);
      root.setOtmmRootFolder(true);
    } else {
      final IAssetAssignmentOtmmDataService.FolderData folderData =
          assetAssignmentOtmmDataService.getFolderData(root.getFolderAssetId(), otmmSessionHolder.getOtmmSession());
      // When OTMM returns no folder data, the node keeps its current name, which is null for a
      // configured root id.
      if (folderData != null) {
        root.setFolderName(folderData.name);
        root.setAssetCount(folderData.assetCount);
      }
    }

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 6");
    }
    view.initAssetTreeModelForBrowseTree(internalRoot, this, exceptionHandler);

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 7");
    }
    view.setFolder(root);
    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): ***** 8");
    }

    // With no folder to restore, the root is selected, loaded and opened as the first tree item.
    if (folderIdToBeSelected == null) {
      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 9");
      }
      onAssetFolderSelected(root);
      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 10");
      }
      view.setBrowseTreeFirstTreeItemOpen(true);
      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 11");
      }
      view.setBrowseTreeFirstTreeItemSelected(true);
    } else {
      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 12");
      }
      // The restored folder is looked up below the root. The remembered search is repeated if one
      // is present; otherwise the folder is simply selected. The folder is then opened and
      // selected in the tree by id.
      final AssetFolderData folderToBeSelected = root.getFolderWithId(folderIdToBeSelected);

      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 13");
      }
      if ((searchString != null) && !searchString.isEmpty()) {
        if (LOG.isTraceEnabled()) {
          LOG.trace("reInitialize(): ***** 14");
        }
        startSearch(searchString, folderToBeSelected);
      } else {
        if (LOG.isTraceEnabled()) {
          LOG.trace("reInitialize(): ***** 15");
        }
        onAssetFolderSelected(folderToBeSelected);
      }

      if (LOG.isTraceEnabled()) {
        LOG.trace("reInitialize(): ***** 16");
      }
      view.setBrowseTreeItemOpenAndSelected(folderIdToBeSelected);
    }

    if (LOG.isDebugEnabled()) {
      LOG.trace("reInitialize(): ***** 17");
    }
    // Passes the upload size limit and the HTML accept attribute used for the file input.
    view.setMaxUploadSizeInKBAndHtmlAcceptAttribute(ctx.getMaxUploadSizeInKB(), ctx.getUploadHtmlAcceptAttribute());

    if (LOG.isTraceEnabled()) {
      LOG.trace("reInitialize(): LEAVE");
    }
  }

  /**
   * Saves the last search string and the selected folder as a string under the root folder key.
   * Nothing is saved when no folder is selected.
   */
  private void rememberAssetAssignmentDialogData() {
    final AssetFolderData selectedFolder = assetAssignmentInitParam.getAssetAssignmentView().getSelectedAssetFolderData();
    if (selectedFolder != null) {
      final String selectedFolderString = assetAssignmentDialogDataConverter
          .convertToString(new AssetAssignmentDialogData(lastSearchString, selectedFolder));

      final String rootFolder = ((otmmRootFolderId == null) || otmmRootFolderId.isEmpty()) //
          ? "all"
          : otmmRootFolderId;
      assetAssignmentInitParam.getAssetAssignmentView()
          .rememberAssetAssignmentDialogData(rootFolder, selectedFolderString);
    }
  }

  /**
   * Uses the same root folder key as onOpen and rememberAssetAssignmentDialogData.
   */
  private void clearAssetAssignmentDialogData() {
    final String rootFolder = ((otmmRootFolderId == null) || otmmRootFolderId.isEmpty()) //
        ? "all"
        : otmmRootFolderId;
    assetAssignmentInitParam.getAssetAssignmentView().clearAssetAssignmentDialogData(rootFolder);
  }

  private void performDone() throws Exception {
    if (!hasDoneBeenTriggered) {
      // The flag is set before anything else. A second call, such as from a double click, does
      // nothing even when this call fails or its validation rejects the input.
      hasDoneBeenTriggered = true;

      // The dialog state is remembered before validation, so the selected folder and search are
      // kept for the next opening either way.
      rememberAssetAssignmentDialogData();

      final ItemModel item = assetAssignmentInitParam.getItem();
      final AttributeInfo attributeInfo = assetAssignmentInitParam.getAttributeInfo();
      final ItemModel subItem = assetAssignmentInitParam.getSubItem();

      // Notifies the caller's listener and a listener that logs out of OTMM on success, on error
      // and when sent to the background.
      final DoneActionEventListenerList doneActionEventListenerList = new DoneActionEventListenerList();
      doneActionEventListenerList.addDoneActionEventListener(assetAssignmentInitParam.getDoneActionEventListener());
      doneActionEventListenerList.addDoneActionEventListener(new IDoneActionEventListener() {

        @Override
        public void finishedSuccessfully() {
          otmmLogout();
        }

        @Override
        public void finishedWithError(final UploadAndAssignError uploadAndAssignError) {
          otmmLogout();
        }

        @Override
        public void sendToBackground() {
          otmmLogout();
        }
      });
      // The view is validated again at this point. On failure, nothing is assigned or uploaded.
      if (checkBeforeDone(view)) {
        final String customKeyword = view.getCustomKeyword();
        final boolean automaticallyUpdateToLatestAssetVersion = view.isAutomaticallyUpdateToLatestAssetVersionEnabled();

        if (IAssetAssignmentView.DialogState.ASSET_SELECT_STATE == view.getDialogState()) {
          final List<AssetData> selectedAssets = view.getSelectedAssets();
          // With an empty selection in the select state, no assignment is made.
          if ((selectedAssets != null) && !selectedAssets.isEmpty()) {
            final AssignmentInfo assignmentInfo = new AssignmentInfo();
            assignmentInfo.setAssignmentLabel(customKeyword);
            assignmentInfo.setAttributeInfo(attributeInfo);
            assignmentInfo.setItem(item);
            assignmentInfo.setSubItem(subItem);
            assignmentInfo.setUseLatestVersion(automaticallyUpdateToLatestAssetVersion);

            // Null when no asset delivery is selected in the view.
            assignmentInfo.setSelectedAssetDeliveryName(retrieveAssetDeliveryName());

            doneAction.assignAssets(createOtAssetVoList(selectedAssets), assignmentInfo, doneActionEventListenerList);
          }
        } else {
          // Copy the current dialog input into the upload and assign data before uploading.
          updateUploadAndAssignContext();
          doneAction.uploadAndAssignAsset(assetAssignmentInitParam.getUploadAndAssignContext(), doneActionEventListenerList);
        }
      }
    }
  }

  /**
   * Returns null when no asset delivery is selected.
   */
  private String retrieveAssetDeliveryName() {
    final AssetDeliveryData renditionData = assetAssignmentInitParam.getAssetAssignmentView().getSelectedAssetDelivery();
    String name = null;
    if (renditionData != null) {
      name = renditionData.getAssetDeliveryName();
    }
    return name;
  }

  /**
   * Collects each asset's value object, keeping the order of the selection.
   */
  private static ArrayList<OTAssetVO> createOtAssetVoList(final List<AssetData> assets) {
    final ArrayList<OTAssetVO> ret = new ArrayList<>();

    for (final AssetData asset : assets) {
      final OTAssetVO otAssetVo = asset.getAssetVO();
      ret.add(otAssetVo);
    }

    return ret;
  }

  /**
   * Only non-null values from the view overwrite the upload data, and an empty custom keyword is
   * skipped too. A value already in the data stays when the view has none. The automatic update
   * flag is the one value that is always overwritten.
   */
  private void updateUploadAndAssignContext() {
    final UploadAsset assetForUpload = assetAssignmentInitParam.getAssetAssignmentView().getAssetForUpload();
    final AssetFolderData selectedFolder = assetAssignmentInitParam.getAssetAssignmentView().getSelectedAssetFolderData();
    final UploadTemplateData selectedUploadTemplate = assetAssignmentInitParam.getAssetAssignmentView().getSelectedUploadTemplate();
    final String customKeyword = assetAssignmentInitParam.getAssetAssignmentView().getCustomKeyword();
    final boolean automaticallyUpdateToLatestAssetVersion =
        assetAssignmentInitParam.getAssetAssignmentView().isAutomaticallyUpdateToLatestAssetVersionEnabled();

    final AssetDeliveryData selectedAssetDelivery = assetAssignmentInitParam.getAssetAssignmentView().getSelectedAssetDelivery();
    String selectedAssetDeliveryName = null;
    if (selectedAssetDelivery != null) {
      selectedAssetDeliveryName = selectedAssetDelivery.getAssetDeliveryName();
    }

    final UploadAndAssignData uploadAndAssignData = assetAssignmentInitParam.getUploadAndAssignContext().getUploadAndAssignData();

    if (assetForUpload != null) {
      uploadAndAssignData.setUploadAsset(assetForUpload);
    }

    if (selectedFolder != null) {
      uploadAndAssignData.setOtmmFolder(new OtmmFolder(selectedFolder.getFolderName(), selectedFolder.getFolderAssetId()));
    }

    if (selectedUploadTemplate != null) {
      uploadAndAssignData.setOtmmUploadPropertyTemplate(new OtmmPropertyTemplate(
          selectedUploadTemplate.getPropertyPreset().getId(), selectedUploadTemplate.getPropertyPreset().getProfileName()));
    }

    if ((customKeyword != null) && !customKeyword.isEmpty()) {
      uploadAndAssignData.setCustomKeyword(customKeyword);
    }

    if (selectedAssetDeliveryName != null) {
      uploadAndAssignData.setSelectedAssetDeliveryName(selectedAssetDeliveryName);
    }

    uploadAndAssignData.setAutomaticallyUpdateToLatestAssetVersion(automaticallyUpdateToLatestAssetVersion);
  }

  /**
   * The select state is checked by the first selected asset and the keyword. The upload state is
   * checked by the target folder and the keyword.
   */
  private boolean checkBeforeDone(final IAssetAssignmentView page) throws Exception {
    final String customKeyword = page.getCustomKeyword();
    if (IAssetAssignmentView.DialogState.ASSET_SELECT_STATE == page.getDialogState()) {
      AssetData selectedAsset = null;
      final List<AssetData> selectedAssets = page.getSelectedAssets();
      if ((selectedAssets != null) && !selectedAssets.isEmpty()) {
        // Not empty at multi select.
        // Just for single select we take the first.
        selectedAsset = selectedAssets.get(0);
      }
      if (!checkBeforeAssetAssignment(selectedAsset, customKeyword)) {
        return false;
      }
    } else {
      final AssetFolderData selectedFolder = page.getSelectedAssetFolderData();
      if (!checkBeforeAssetUploadAndAssignment(selectedFolder, customKeyword)) {
        return false;
      }
    }

    return true;
  }

  /**
   * A missing asset or an asset whose master list does not suit the HYB master is rejected with a
   * message. In multi-select mode only the first selected asset is checked. The keyword is checked
   * last.
   */
  private boolean checkBeforeAssetAssignment(final AssetData asset, final String customKeyword)
      throws InterruptedException {
    if (asset == null) {
      showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.no_asset_selected"));
      return false;
    } else if (!OtmmMaster.isSuitableFor(asset.getAssetVO().getMasterList(), OtmmMaster.HYB)) {
      showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.wrong_model_id",
          asset.getAssetVO().getAssetModelId()));
      return false;
    }

    return checkCustomKeyword(customKeyword);
  }

  private boolean checkBeforeAssetUploadAndAssignment(final AssetFolderData otmmFolder, final String customKeyword)
      throws InterruptedException {
    // A folder with a null or empty id is rejected, which covers the labelled default root. A
    // folder flagged as the OTMM root, such as the public root set in reInitialize, is rejected
    // with its name in the message.
    if ((otmmFolder == null) || (otmmFolder.getFolderAssetId() == null) || otmmFolder.getFolderAssetId().isEmpty()) {
      showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.no_folder_selected"));
      return false;
    } else if (otmmFolder.isOtmmRootFolder()) {
      showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.upload_to_otmm_root_not_possible",
          otmmFolder.getFolderName()));
      return false;
    }

    return checkCustomKeyword(customKeyword);
  }

  /**
   * Null or empty input passes. Otherwise the keywords are split at commas and trimmed, and each
   * one needs at least three characters, all letters, digits or whitelisted characters. "ab, cde"
   * fails on "ab", and "a,,bcd" fails on the empty middle keyword. "abc," passes because
   * String.split drops trailing empty strings. "cd/e" fails, and its message quotes the whole
   * input.
   */
  private boolean checkCustomKeyword(final String customKeyword) throws InterruptedException {
    if ((customKeyword != null) && !customKeyword.isEmpty()) {
      final String[] keywords = customKeyword.split(",");
      for (final String tag : keywords) {
        final String tagNameWithoutSpace = tag.trim();
        if (tagNameWithoutSpace.length() < 3) {
          showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.wrong_custom_keyword1", tagNameWithoutSpace),
              IAssetAssignmentView.MessageComponentKey.CUSTOM_KEYWORD);
          return false;
        }

        for (int charIndex = 0; charIndex < tagNameWithoutSpace.length(); charIndex++) {
          final char character = tagNameWithoutSpace.charAt(charIndex);
          if (!Character.isLetterOrDigit(character)) {
            if (!CUSTOM_KEYWORD_CHARACTER_WHITELIST.contains(character)) {
              showInfoMessage(messages.getLabel("assetassignmentdialog.firstpage.message.wrong_custom_keyword2", customKeyword),
                  IAssetAssignmentView.MessageComponentKey.CUSTOM_KEYWORD);
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  private void showInfoMessage(final String message) {
    showInfoMessage(message, null);
  }

  /**
   * The flag is reset in finally, so it never stays true when showing the message throws.
   */
  private void showInfoMessage(final String message, final IAssetAssignmentView.MessageComponentKey componentKey) {
    try {
      ignoreKeyEvents = true;

      if (componentKey != null) {
        messages.showInfoMessage(message, componentKey.name());
      } else {
        messages.showInfoMessage(message);
      }
    } finally {
      ignoreKeyEvents = false;
    }
  }

  @Override
  public void lazyChildrenLoad(final AssetFolderData folder) throws Exception {
    // Loads the folder's child folders first and then its assets filtered by the context's content
    // types.
    final OtmmSession otmmSession = otmmSessionHolder.getOtmmSession();
    final List<String> contentTypeFilter = assetAssignmentInitParam.getUploadAndAssignContext().getContentTypeFilter();

    assetAssignmentOtmmDataService.lazyChildFoldersLoad(folder, otmmSession);
    assetAssignmentOtmmDataService.lazyAssetsLoad(folder, contentTypeFilter, otmmSession);
  }

  @Override
  public void loadOtmmAssets(final IAssetLoadParameter assetLoadParameter, final AssetListData assetListData)
      throws Exception {
    // Loads further assets into the list for the given load parameter, such as a browse folder or
    // a search, using the context's content type filter.
    final List<String> contentTypeFilter = assetAssignmentInitParam.getUploadAndAssignContext().getContentTypeFilter();
    assetAssignmentOtmmDataService.loadOtmmAssets(assetLoadParameter, assetListData, contentTypeFilter,
        otmmSessionHolder.getOtmmSession());
  }

  /*
   * Private helper ---------------------------------------------------------------------------------
   */

  private void handleException(final Exception e) {
    // Connection failures are converted before the exception is passed to the handler together
    // with this controller.
    this.exceptionHandler.handleException(null, convertToApplicationExceptionIfNeeded(e), this);
  }

  private static Exception convertToApplicationExceptionIfNeeded(final Exception e) {
    // A connection failure to OTMM is reported as an application exception.
    final ConnectException connectException = ExceptionUtil.searchExceptionByType(e, ConnectException.class);
    if (connectException != null) {
      // The original exception is kept as the cause of the new application exception.
      return new OtmmApplicationException(ErrorKey.ConnectionToOtmmFailed, e);
    } else {
      return e;
    }
  }

  /**
   * Parses a configured OTMM root folder id.
   *
   * @param configuredRootFolderId the configured value.
   * @return null on null or if an invalid value is configured and otherwise a valid OTMM folder id.
   */
  private static String getRootFolderIdFromConfiguredString(final String configuredRootFolderId) {
    // Normalises a configured root folder value. For example, " abc " gives "abc", while null,
    // blank, "null" and "NULL" give null. Any value that contains "Public Folders", such as "My
    // Public Folders", gives "ELDANEX.PUBLIC.TREEN".
    String ret = null;
    if (configuredRootFolderId != null) {
      final String otmmRootFolderIdString = configuredRootFolderId.trim();
      // The comparison with "null" ignores case after trimming, so " Null " also gives null.
      if (!otmmRootFolderIdString.isEmpty() && !"null".equalsIgnoreCase(otmmRootFolderIdString)) {
        if (otmmRootFolderIdString.contains("Public Folders")) {
          ret = "ELDANEX.PUBLIC.TREEN";
        } else {
          ret = otmmRootFolderIdString;
        }
      }
    }

    return ret;
  }
}
