/*
 * Opens the asset assignment dialog in the backoffice, choosing between a ZK based window and an
 * HTML5 based window by a flag in the injected settings. Collaborators arrive through Spring
 * setters, plus an autowired bean factory that only the HTML5 path hands on. Both paths build the
 * window from the ZUL component factory, fetch the composer the window stores as an attribute,
 * initialize it and then open the window modally. If opening fails, the error goes to a fresh
 * exception handler and the created components are detached; detach errors are only logged.
 */
package com.weldero.hybris.otmmconnector.backoffice.assetassignment;

import com.hybris.cockpitng.i18n.CockpitLocaleService;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.backoffice.messages.Messages;
import com.weldero.hybris.otmmconnector.backoffice.services.ITextFileCacheService;
import com.weldero.hybris.otmmconnector.backoffice.services.IZulComponentFactoryService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentController;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentControllerFactory;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentView;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneAction;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.impl.AssetAssignmentInitParam;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;
import com.weldero.hybris.otmmconnector.ui.generic.impl.ExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.impl.UiOtmmSessionHolder;

import de.hybris.platform.servicelayer.i18n.I18NService;
import de.hybris.platform.servicelayer.session.SessionService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.security.oauth2.provider.token.AuthorizationServerTokenServices;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Window;

/**
 * Holds no per-dialog state; every launch builds its own handler, components and composer setup,
 * so one instance can serve repeated launches.
 */
public class AssetAssignmentUiFactory {

	private static final Log LOG = LogFactory.getLog(AssetAssignmentUiFactory.class);

	private IAssetAssignmentUiSettings settings;
	private IAssetAssignmentControllerFactory assetAssignmentControllerFactory;
	private IZulComponentFactoryService zulComponentFactoryService;
	private CockpitLocaleService cockpitLocaleService;
	private IDoneAction doneAction;
	private SessionService sessionService;
	private TypeService typeService;
	private I18NService i18NService;
	private ITextFileCacheService textFileCacheService;
	private AuthorizationServerTokenServices tokenServices;

	@Autowired
	private AutowireCapableBeanFactory beanFactory;

	@Required
	public void setSettings(IAssetAssignmentUiSettings settings) {
		this.settings = settings;
	}

	@Required
	public void setAssetAssignmentControllerFactory(IAssetAssignmentControllerFactory assetAssignmentControllerFactory) {
		this.assetAssignmentControllerFactory = assetAssignmentControllerFactory;
	}

	@Required
	public void setZulComponentFactoryService(IZulComponentFactoryService zulComponentFactoryService) {
		this.zulComponentFactoryService = zulComponentFactoryService;
	}

	@Required
	public void setDoneAction(IDoneAction doneAction) {
		this.doneAction = doneAction;
	}


	@Required
	public void setSessionService(SessionService sessionService) {
		this.sessionService = sessionService;
	}

	@Required
	public void setTypeService(TypeService typeService) {
		this.typeService = typeService;
	}

	@Required
	public void setI18NService(I18NService i18nService) {
		this.i18NService = i18nService;
	}

	@Required
	public void setTextFileCacheService(ITextFileCacheService textFileCacheService) {
		this.textFileCacheService = textFileCacheService;
	}

	@Required
	public void setTokenServices(AuthorizationServerTokenServices tokenServices) {
		this.tokenServices = tokenServices;
	}

	@Required
	public void setCockpitLocaleService(CockpitLocaleService cockpitLocaleService) {
		this.cockpitLocaleService = cockpitLocaleService;
	}

	/**
	 * Returns a new handler on every call, so each dialog launch uses its own.
	 */
	public ExceptionHandler createExceptionHandlerSpringBean() {
		return new ExceptionHandler();
	}

	/**
	 * Like the exception handler, this returns a new session holder on each call. It reaches the
	 * ZK dialog's controller through the init parameter.
	 */
	public IUiOtmmSessionHolder createCockpitNgOtmmSessionHolder() {
		return new UiOtmmSessionHolder();
	}

	/**
	 * Opens either the ZK based or the HTML5 based asset assignment dialog, depending on the settings.
	 */
	public void launchAssetAssignmentDialog(UploadAndAssignContext uploadAndAssignContext, IDoneActionEventListener doneActionEventListener) {
		// A true flag selects the ZK window with its separate select and upload components. False
		// selects the HTML5 window, which needs neither.
		if (settings.isZkBasedAssetAssignmentDialogEnabled()) {
			launchOldZkBasedAssetAssignmentDialog(uploadAndAssignContext, doneActionEventListener);
		} else {
			launchHtml5AssetAssignmentDialog(uploadAndAssignContext, doneActionEventListener);
		}
	}

	private void launchOldZkBasedAssetAssignmentDialog(UploadAndAssignContext uploadAndAssignContext, IDoneActionEventListener doneActionEventListener) {

		if (LOG.isTraceEnabled())
			LOG.trace("launchOldZkBasedAssetAssignmentDialog(): ENTER");

		ExceptionHandler exceptionHandler = this.createExceptionHandlerSpringBean();
		// The cast assumes the handler's messages object is this backoffice Messages type; any
		// other type throws ClassCastException here.
		Messages messages = (Messages) exceptionHandler.getMessages();
		IUiOtmmSessionHolder cockpitNgOtmmSessionHolder = this.createCockpitNgOtmmSessionHolder();

		Window assetAssignmentWindow = zulComponentFactoryService
				.createAssetAssignmentWindow();

		// The width comes from the settings' backoffice-specific value.
		assetAssignmentWindow.setWidth(settings.getBackofficeWidth());

		Component assetSelectComponent = zulComponentFactoryService
				.createAssetSelectComponent();

		Component assetUploadComponent = zulComponentFactoryService
				.createAssetUploadComponent();

		// The composer is looked up on the window by this attribute name. Lookup and init run
		// outside the try below, so a failure up to here skips the cleanup and propagates to the
		// caller.
		AssetAssignmentWindowComposer assetAssignmentWindowComposer = (AssetAssignmentWindowComposer) assetAssignmentWindow.getAttribute("assetAssignmentWindowComposer");
		assetAssignmentWindowComposer.init(assetSelectComponent, assetUploadComponent, this.settings, exceptionHandler);

		Locale currentLocale = cockpitLocaleService.getCurrentLocale();

		// Registers the composer's custom keyword component under the CUSTOM_KEYWORD key, so the
		// Messages object can address it by that key.
		messages.registerComponent(IAssetAssignmentView.MessageComponentKey.CUSTOM_KEYWORD.name(), assetAssignmentWindowComposer.getCustomKeywordComponent());

		// Bundles everything the controller factory needs, including the locale read from the
		// cockpit locale service just above.
		AssetAssignmentInitParam param = new AssetAssignmentInitParam(assetAssignmentWindowComposer, messages, exceptionHandler, doneAction, uploadAndAssignContext, doneActionEventListener, cockpitNgOtmmSessionHolder, currentLocale);
		try {
			// The controller is created and set on the composer before doModal shows the dialog,
			// so it is in place when the window opens.
			IAssetAssignmentController controller = this.assetAssignmentControllerFactory.createAndInitializeAssetAssignmentController(param);
			assetAssignmentWindowComposer.setAssetAssignmentController(controller);
			assetAssignmentWindow.doModal();
		} catch (Exception e) {
			// The exception goes to the handler, and then the window and both child components are
			// detached so none stays on the page. A failing detach is only logged, so it never
			// replaces the original error.
			exceptionHandler.handleException(null, e, null);
			try {
				assetAssignmentWindow.detach();
				assetSelectComponent.detach();
				assetUploadComponent.detach();
			} catch (Exception e1) {
				LOG.error(e1.getMessage(), e1);
			}
		}

		if (LOG.isTraceEnabled())
			LOG.trace("launchOldZkBasedAssetAssignmentDialog(): LEAVE");
	}

	private void launchHtml5AssetAssignmentDialog(UploadAndAssignContext uploadAndAssignContext, IDoneActionEventListener doneActionEventListener) {

		if (LOG.isTraceEnabled())
			LOG.trace("launchHtml5AssetAssignmentDialog(): ENTER");

		ExceptionHandler exceptionHandler = this.createExceptionHandlerSpringBean();

		Window html5AssetAssignmentWindow = zulComponentFactoryService.createHtml5AssetAssignmentWindow();

		Html5AssetAssignmentWindowComposer html5AssetAssignmentWindowComposer = (Html5AssetAssignmentWindowComposer) html5AssetAssignmentWindow.getAttribute("html5AssetAssignmentWindowComposer");
		// The HTML5 composer receives the services directly instead of a controller, including the
		// bean factory and token services.
		html5AssetAssignmentWindowComposer.init(beanFactory, tokenServices, textFileCacheService, sessionService, typeService, i18NService, settings, uploadAndAssignContext, doneActionEventListener);

		try {
			html5AssetAssignmentWindow.doModal();
		} catch (Exception e) {
			// Only the window needs detaching here, because this path creates no separate child
			// components.
			exceptionHandler.handleException(null, e, null);
			try {
				html5AssetAssignmentWindow.detach();
			} catch (Exception e1) {
				LOG.error("launchHtml5AssetAssignmentDialog(): " + e1.getMessage(), e1);
			}
		}

		if (LOG.isTraceEnabled())
			LOG.trace("launchHtml5AssetAssignmentDialog(): LEAVE");
	}
}
