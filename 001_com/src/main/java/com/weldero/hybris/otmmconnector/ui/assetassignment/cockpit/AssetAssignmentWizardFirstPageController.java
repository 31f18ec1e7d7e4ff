/*
 * Drives the first page of the asset-assignment wizard. On the first initPage call for an
 * AssetAssignmentWizardFirstPage, it reads optional attributes from the wizard context, resolves
 * most of them through the UI settings and packs them into an upload-and-assign context. The
 * injected factory then builds a controller for the page from that context. The page object is
 * kept, and the wizard's validate, cancel and done callbacks are handed to it, so they depend on
 * initialization having finished.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit;

import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignContextImpl;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentControllerFactory;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetAssignmentInitParam;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IMessages;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;
import com.weldero.hybris.otmmconnector.ui.generic.impl.UiOtmmSessionHolder;

import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.WizardPage;
import de.hybris.platform.cockpit.wizards.exception.WizardConfirmationException;
import de.hybris.platform.cockpit.wizards.impl.DefaultPageController;

import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.event.Events;

public class AssetAssignmentWizardFirstPageController extends DefaultPageController {
	
	private static final Log LOG = LogFactory.getLog(AssetAssignmentWizardFirstPageController.class);

    private IExceptionHandler exceptionHandler;
    private IAssetAssignmentControllerFactory assetAssignmentControllerFactory;
    private IMessages messages;
    private IDoneAction doneAction;
    private IAssetAssignmentUiSettings uiSettings;
    
    /**
     * Cleared before any setup work, so initialization runs at most once per controller instance,
     * even if it failed.
     */
    private boolean isInitPageFirstTime = true;
    /**
     * Set only by initPage; validate, cancel and done all delegate to it.
     */
    private AssetAssignmentWizardFirstPage assetAssignmentView;

	
	@Required
	public void setExceptionHandler(IExceptionHandler exceptionHandler) {
		this.exceptionHandler = exceptionHandler;
	}


	@Required
	public void setAssetAssignmentControllerFactory(IAssetAssignmentControllerFactory assetAssignmentControllerFactory) {
		this.assetAssignmentControllerFactory = assetAssignmentControllerFactory;
	}


	@Required
	public void setMessages(IMessages messages) {
		this.messages = messages;
	}


	@Required
	public void setDoneAction(IDoneAction doneAction) {
		this.doneAction = doneAction;
	}


	@Required
	public void setUiSettings(IAssetAssignmentUiSettings uiSettings) {
		this.uiSettings = uiSettings;
	}


	/**
	 * Public factory method, so a different session-holder implementation can be supplied by
	 * overriding it.
	 */
	public IUiOtmmSessionHolder createCockpitOtmmSessionHolder() {
		return new UiOtmmSessionHolder();
	}

	public void initPage(final Wizard wizard, final WizardPage currentPage) {
		try {
			// Pages of any other type, and every later call, are ignored.
			if (isInitPageFirstTime && currentPage instanceof AssetAssignmentWizardFirstPage) {
				isInitPageFirstTime = false;
				
				assetAssignmentView=(AssetAssignmentWizardFirstPage)currentPage;
				
				// Boolean flags fall back to defaults when absent or not Boolean: the
				// version-update checkbox and the inspector button default to visible, and
				// auto-update defaults to off.
				final UploadAndAssignContext uploadAndAssignContext=new UploadAndAssignContextImpl();
				uploadAndAssignContext.getUploadAndAssignData().setItemToBeAssigned(getItemToBeAssigned(wizard));
				uploadAndAssignContext.setOtmmRootFolderId(getOtmmRootFolderId(wizard));
				uploadAndAssignContext.setOtmmUploadPropertyTemplateIds(getOtmmUploadPropertyTemplateIds(wizard));
				uploadAndAssignContext.setMaxUploadSizeInKB(uiSettings.getMaxUploadSizeInKB());
				uploadAndAssignContext.setUploadHtmlAcceptAttribute(uiSettings.getUploadHtmlAcceptAttribute());
				uploadAndAssignContext.setAutomaticallyUpdateToLatestAssetVersionVisible(isAutomaticallyUpdateToLatestAssetVersionVisible(wizard));
				uploadAndAssignContext.getUploadAndAssignData().setAutomaticallyUpdateToLatestAssetVersion(getAutomaticallyUpdateToLatestAssetVersionDefault(wizard));
				uploadAndAssignContext.setAssetInspectorLaunchButtonVisible(getIsAssetInspectorLaunchButtonVisible(wizard));
				uploadAndAssignContext.setSelectableAssetDeliveryNames(getSelectableAssetDeliveryNames(wizard));
				uploadAndAssignContext.setCustomAssetColumns(getCustomAssetColumns(wizard));
				uploadAndAssignContext.setRecoverLastSearchCondition(getRecoverLastSearchCondition(wizard));
				uploadAndAssignContext.setContentTypeFilter(getContentTypeFilter(wizard));
				
				final IUiOtmmSessionHolder cockpitOtmmSessionHolder=createCockpitOtmmSessionHolder();
				final Locale currentLocale=UISessionUtils.getCurrentSession().getLocale();
				final AssetAssignmentInitParam param=new AssetAssignmentInitParam(assetAssignmentView, messages, exceptionHandler, doneAction, uploadAndAssignContext, getDoneActionEventListener(wizard), cockpitOtmmSessionHolder, currentLocale);
				final IAssetAssignmentController assetAssignmentController=assetAssignmentControllerFactory.createAndInitializeAssetAssignmentController(param);
				// The tree renderer needs the freshly built controller, so it can only be attached
				// after the factory call.
				assetAssignmentView.setAssetTreeRendererForBrowseTree(new AssetTreeRenderer(exceptionHandler, assetAssignmentController));
				
				// The open event is echoed instead of calling onOpen directly, so ZK delivers it
				// in a later request, after the wizard frame has reached the client.
				wizard.getFrameComponent().addEventListener("onAssetAssignmentDialogOpen", event -> assetAssignmentView.onOpen());				
				Events.echoEvent("onAssetAssignmentDialogOpen", wizard.getFrameComponent(), "");
			}
		} catch (final Exception e) {
			// Any setup failure is reported and the wizard is closed; a failure while closing is
			// only logged, so it cannot hide the original error.
			exceptionHandler.handleException(null, e, null);
			try {
				wizard.close();
			} catch (Exception e1) {
				LOG.error(e1.getMessage(), e1);
			}
		}
	}

	/**
	 * These lookups pass the raw context attribute, possibly null, to the UI settings, which
	 * decide the fallback value.
	 */
	private String getSelectableAssetDeliveryNames(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("selectableAssetDeliveries");
		return uiSettings.getSelectableAssetDeliveryNames(obj);
	}

	private List<OtmmAssetColumn> getCustomAssetColumns(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("customAssetColumns");
		return uiSettings.getCustomAssetColumns(obj);
	}
	
	private boolean getRecoverLastSearchCondition(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("recoverLastSearchCondition");
		return uiSettings.getRecoverLastSearchCondition(obj);
	}

	private List<String> getContentTypeFilter(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("contentTypeFilter");
		return uiSettings.getContentTypeFilter(obj);
	}
	
	/**
	 * Resolved here instead of through the settings; a missing or non-String attribute yields
	 * null.
	 */
	private String getOtmmRootFolderId(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("otmmRootFolderId");
		if(obj instanceof String) {
			return (String)obj;
		} else {
			return null;
		}
	}
	
	private String getOtmmUploadPropertyTemplateIds(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("otmmUploadPropertyTemplateIds");
		return uiSettings.getOtmmUploadPropertyTemplateIds(obj);
	}
	
	private Boolean getIsAssetInspectorLaunchButtonVisible(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("isAssetInspectorLaunchButtonVisible");
		// Evaluated as a boolean and then boxed, so the result is never null.
		return obj instanceof Boolean ? ((Boolean)obj).booleanValue() : true;
	}
	
	private IDoneActionEventListener getDoneActionEventListener(final Wizard wizard) {
		// Unchecked cast: a missing attribute yields null, while an attribute of another type
		// throws ClassCastException, which is handled in initPage.
		return (IDoneActionEventListener)wizard.getWizardContext().getAttribute("doneActionEventListener");
	}
	
	private boolean isAutomaticallyUpdateToLatestAssetVersionVisible(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("isAutomaticallyUpdateToLatestAssetVersionVisible");
		return obj instanceof Boolean ? ((Boolean)obj).booleanValue() : true;
	}
	
	private boolean getAutomaticallyUpdateToLatestAssetVersionDefault(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("automaticallyUpdateToLatestAssetVersionDefault");
		return obj instanceof Boolean ? ((Boolean)obj).booleanValue() : false;
	}
	
	/**
	 * A missing item is logged but not fatal; the context then carries a null item.
	 */
	private ItemToBeAssigned getItemToBeAssigned(final Wizard wizard) {
		final Object obj= wizard.getWizardContext().getAttribute("itemToBeAssigned");
		if(obj instanceof ItemToBeAssigned) {
			return (ItemToBeAssigned)obj;
		} else {
			LOG.error("No ItemToBeAssigned at wizard context");
			return null;
		}
	}
	
	public boolean validate(final Wizard wizard, final WizardPage currentPage) {
		// Whether the wizard may finish is decided entirely by the page's own check.
		return assetAssignmentView.checkBeforeDone();
	}
	
	public void cancel(final Wizard wizard, final WizardPage currentPage) {
		assetAssignmentView.cancel();
	}
	
	public void done(final Wizard wizard, final WizardPage currentPage) throws WizardConfirmationException {
		assetAssignmentView.done();
	}
	
}
