package com.weldero.hybris.otmmconnector.backoffice.services.impl;

import com.hybris.cockpitng.components.Editor;
import com.hybris.cockpitng.core.Widget;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.CockpitConfigurationNotFoundException;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.core.events.CockpitEventQueue;
import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;
import com.hybris.cockpitng.dataaccess.facades.type.DataAttribute;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.engine.WidgetInstanceManager;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.backoffice.assetassignment.AssetAssignmentUiFactory;
import com.weldero.hybris.otmmconnector.backoffice.services.IMediaReferenceEditorHelperService;
import com.weldero.hybris.otmmconnector.impl.api.UploadAndAssignContextImpl;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IUiHelperService;
import com.weldero.hybris.otmmconnector.ui.generic.IExceptionHandler;
import com.weldero.hybris.otmmconnector.ui.generic.IUiOtmmSessionHolder;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.model.ModelService;

import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Required;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.util.Clients;

/**
 * This class is backoffice OTMM specific
 */
public class MediaReferenceEditorHelperService implements IMediaReferenceEditorHelperService
{
	/**
	 * Logger
	 */
	private static final Log LOG = LogFactory.getLog(MediaReferenceEditorHelperService.class);

	/**
	 * OTMM UI helper service
	 */
	private IUiHelperService uiHelperService;

	/**
	 * Asset Assignment UI settings service
	 */
	private IAssetAssignmentUiSettings settings;

	/**
	 * Exception handler
	 */
	private IExceptionHandler exceptionHandler;

	/**
	 * Model service
	 */
	private ModelService modelService;

	/**
	 * Backoffice event queue
	 */
	private CockpitEventQueue cockpitEventQueue;

	/**
	 * Asset assignment UI factory
	 */
	private AssetAssignmentUiFactory assetAssignmentUiFactory;

	/**
	 * Set the OTMM UI helper service
	 *
	 * @param uiHelperService OTMM UI helper service
	 */
	@Required
	public void setUiHelperService(final IUiHelperService uiHelperService)
	{
		this.uiHelperService = uiHelperService;
	}

	/**
	 * Set the asset assignment UI settings service
	 *
	 * @param settings asset assignment UI settings service
	 */
	@Required
	public void setSettings(final IAssetAssignmentUiSettings settings)
	{
		this.settings = settings;
	}

	/**
	 * Set the exception handler
	 *
	 * @param exceptionHandler exception handler
	 */
	@Required
	public void setExceptionHandler(final IExceptionHandler exceptionHandler)
	{
		this.exceptionHandler = exceptionHandler;
	}

	/**
	 * Set the model service
	 *
	 * @param modelService model service
	 */
	@Required
	public void setModelService(final ModelService modelService)
	{
		this.modelService = modelService;
	}

	/**
	 * Set the cockpit event queue
	 *
	 * @param cockpitEventQueue cockpit event queue
	 */
	@Required
	public void setCockpitEventQueue(final CockpitEventQueue cockpitEventQueue)
	{
		this.cockpitEventQueue = cockpitEventQueue;
	}

	/**
	 * Set the asset assignment UI factory
	 *
	 * @param assetAssignmentUiFactory asset assignment UI factory
	 */
	@Required
	public void setAssetAssignmentUiFactory(final AssetAssignmentUiFactory assetAssignmentUiFactory)
	{
		this.assetAssignmentUiFactory = assetAssignmentUiFactory;
	}

	/**
	 * Gets the OTMM session holder; currently none is available.
	 *
	 * @return always null
	 */
	public IUiOtmmSessionHolder getOtmmSessionHolder()
	{
		return null;
	}

	/**
	 * Login runs first and the inspector opens after it, both in the browser; any failure goes to
	 * the exception handler and is never rethrown, so the trailing trace line still runs.
	 */
	@Override
	public void performOtmmLoginAndOpenAssetInspector(final OpenTextMediaModel openTextMedia)
	{
		// The trace guard keeps the message text from being built when trace logging is off.
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("performOtmmLoginAndOpenAssetInspector(): ENTER openTextMedia=").append(openTextMedia)
					.toString());
		}

		try
		{
			// A null media does nothing: no login, no window and no call to the exception handler.
			if (openTextMedia != null)
			{
				// Login is wanted when either SSO or pre-authentication for the technical user is
				// on; with both off the inspector opens directly.
				final boolean performLogin = this.settings.useSSO()
						|| this.settings.isPreAuthenticationForTechnicalUserEnabled();
				URL otmmLoginUrl = null;
				if (performLogin)
				{
					// The login URL is kept only when its protocol matches the scheme of the
					// current ZK request. For example, an http login URL on an https page is
					// dropped and logged, since browsers block such mixed content; the inspector
					// then opens without login.
					final URL tmpOtmmLoginUrl = this.uiHelperService.createOtmmLoginUrl(getOtmmSessionHolder().getOtmmSession());
					final String zkScheme = Executions.getCurrent().getScheme();
					if (zkScheme.equals(tmpOtmmLoginUrl.getProtocol()))
					{
						otmmLoginUrl = tmpOtmmLoginUrl;
					}
					else
					{
						LOG.error(new StringBuilder("Can't perform SSO on browser side because of mixed content. ")
								.append("OTMM Login URL is using protocol \"").append(tmpOtmmLoginUrl.getProtocol())
								.append("\" and webpage is running with \"").append(zkScheme).append("\".").toString());
					}
				}

				// Without an inspector URL no script is sent at all, so a login never happens on
				// its own.
				final URL otmmAssetInspectorUrl = this.uiHelperService.createOtmmAssetInspectorUrl(openTextMedia.getOtmmAssetId());
				if (otmmAssetInspectorUrl != null)
				{
					// URLs are escaped so they cannot break out of the JavaScript string literals
					final StringBuilder javaScript = new StringBuilder();
					// The login URL and the inspector URL go to a page-side function as two quoted
					// arguments; that function has to be loaded in the page for this call to work.
					if (otmmLoginUrl != null)
					{
						javaScript.append("openTextTordaRex_performSsoAndOpenUrl('");
						javaScript.append(StringEscapeUtils.escapeJavaScript(otmmLoginUrl.toString()));
						javaScript.append("', '");
						javaScript.append(StringEscapeUtils.escapeJavaScript(otmmAssetInspectorUrl.toString()));
						javaScript.append("'); ");
					}
					else
					{
						// Without a usable login URL the inspector opens in a new browser window
						// with no login step.
						javaScript.append("window.open('");
						javaScript.append(StringEscapeUtils.escapeJavaScript(otmmAssetInspectorUrl.toString()));
						javaScript.append("'); ");
					}
					// The script is evaluated in the browser of the current ZK execution.
					Clients.evalJavaScript(javaScript.toString());
				}
			}
		}
		catch (final Exception e)
		{
			this.exceptionHandler.handleException(null, e, null);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("performOtmmLoginAndOpenAssetInspector(): LEAVE");
		}
	}

	/**
	 * Creates the context for the asset assignment.
	 *
	 * @param component     abstract component
	 * @param editorContext editor context
	 * @return upload and assign context
	 */
	@Override
	public UploadAndAssignContext createContext(final Component component, final EditorContext<?> editorContext)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("createContext(Component, EditorContext<?>: ENTER component=").append(component)
					.append(", editorContext=").append(editorContext).toString());
		}

		// Each value below is taken from an editor parameter of the same purpose; the raw
		// parameter object, possibly null, is handed to settings unchanged.
		final UploadAndAssignContextImpl uploadAndAssignContext = new UploadAndAssignContextImpl();
		uploadAndAssignContext.getUploadAndAssignData().setItemToBeAssigned(createItemToBeAssigned(component, editorContext));
		uploadAndAssignContext.setOtmmRootFolderId(getOtmmRootFolderId(editorContext));
		// the upload view uploads into the root folder (the dialog into the folder chosen in it)
		if (StringUtils.isNotBlank(uploadAndAssignContext.getOtmmRootFolderId()))
		{
			uploadAndAssignContext.getUploadAndAssignData().setOtmmFolder(
					new OtmmFolder(uploadAndAssignContext.getOtmmRootFolderId(), uploadAndAssignContext.getOtmmRootFolderId()));
		}
		uploadAndAssignContext.setOtmmUploadPropertyTemplateIds(getOtmmUploadPropertyTemplateIds(editorContext));
		// Upload size and multi-upload come only from settings; no editor parameter can change
		// them.
		uploadAndAssignContext.setMaxUploadSizeInKB(this.settings.getMaxUploadSizeInKB());
		uploadAndAssignContext.setMultiUploadEnabled(this.settings.isMultiUploadEnabled());
		// file types
		uploadAndAssignContext.setUploadHtmlAcceptAttribute(this.settings.getUploadHtmlAcceptAttribute());
		// Visibility of the checkbox is set on the context, while its default state goes on the
		// upload data.
		uploadAndAssignContext
				.setAutomaticallyUpdateToLatestAssetVersionVisible(isAutomaticallyUpdateToLatestAssetVersionVisible(editorContext));
		uploadAndAssignContext.getUploadAndAssignData().setAutomaticallyUpdateToLatestAssetVersion(
				getAutomaticallyUpdateToLatestAssetVersionDefault(editorContext));
		// asset inspector UI
		uploadAndAssignContext.setAssetInspectorLaunchButtonVisible(isAssetInspectorLaunchButtonVisible(editorContext));
		uploadAndAssignContext.setSelectableAssetDeliveryNames(getSelectableAssetDeliveryNames(editorContext));
		// generic SEARCH configurations
		uploadAndAssignContext.setCustomAssetColumns(getCustomAssetColumns(editorContext));
		uploadAndAssignContext.setRecoverLastSearchCondition(getRecoverLastSearchCondition(editorContext));
		uploadAndAssignContext.setContentTypeFilter(getContentTypeFilter(editorContext));

		if (LOG.isDebugEnabled())
		{
			LOG.debug(new StringBuilder("createContext(Component, EditorContext<?>: uploadAndAssignContext=")
					.append(uploadAndAssignContext).toString());
		}
		if (LOG.isTraceEnabled())
		{
			LOG.trace("createContext(Component, EditorContext<?>: LEAVE");
		}
		return uploadAndAssignContext;
	}

	/**
	 * Gets the item model of the {@code editorContext}.
	 *
	 * @param editorContext editor context
	 * @return item model or null
	 */
	public ItemModel getItemModelFromContext(final EditorContext<?> editorContext)
	{
		// assume that only one parameter can contain an ItemModel type
		if (editorContext.getParameters() != null)
		{
			// The first ItemModel found wins; with several, the pick follows the map's iteration
			// order. A null parameter map gives null.
			for (final Object value : editorContext.getParameters().values())
			{
				if (value instanceof ItemModel)
				{
					return (ItemModel) value;
				}
			}
		}
		return null;
	}

	/**
	 * Gets the item model of the {@code editorContext}, reloads it and puts the reloaded item back into the parameters.
	 *
	 * @param editorContext editor context
	 * @return reloaded item model or null
	 */
	@Override
	public ItemModel getUpdatedItemModelFromContext(final EditorContext<?> editorContext)
	{
		// assume that only one parameter can contain an ItemModel type
		String key = null;
		// The key is remembered so the reloaded model can replace the stale one under the same
		// name.
		ItemModel orginalItemModel = null;
		if (editorContext.getParameters() != null)
		{
			for (final Map.Entry<String, Object> entry : editorContext.getParameters().entrySet())
			{
				if (entry.getValue() instanceof ItemModel)
				{
					key = entry.getKey();
					orginalItemModel = (ItemModel) entry.getValue();
					break;
				}
			}
		}
		if ((key != null) && (orginalItemModel != null))
		{
			// Reloading by PK lets the editor see changes made by the dialog; later reads of the
			// context then get the fresh model.
			final ItemModel updatedItemModel = this.modelService.get(orginalItemModel.getPk());
			if (updatedItemModel != null)
			{
				editorContext.getParameters().put(key, updatedItemModel);
				return updatedItemModel;
			}
		}
		// Null when no parameter holds an ItemModel or the reload gives null; the context is then
		// left unchanged.
		return null;
	}

	/**
	 * Loads the Base configuration for the given type.
	 *
	 * @param typeCode              A type for which base configuration should be loaded
	 * @param widgetInstanceManager Used to load the configuration
	 * @return The loaded Base configuration or null if configuration could not be loaded
	 */
	@Override
	public Base loadBaseConfiguration(final String typeCode, final Object widgetInstanceManager)
	{
		Base baseConfig = null;

		// Any other manager type, including null, returns null without a lookup.
		if (widgetInstanceManager instanceof WidgetInstanceManager)
		{
			// Looks up the base component narrowed to typeCode.
			final DefaultConfigContext context = new DefaultConfigContext("base");
			context.setType(typeCode);

			try
			// Load base configuration if there is any for the `typeCode`
			{
				baseConfig = ((WidgetInstanceManager) widgetInstanceManager).loadConfiguration(context, Base.class);

				if (baseConfig == null)
				{
					LOG.warn("Loaded UI configuration is null. Ignoring.");
				}
			}
			catch (final CockpitConfigurationNotFoundException cce)
			{
				// Kept before the general CockpitConfigurationException catch, so a missing
				// configuration logs at debug rather than error. Both cases return null.
				LOG.debug(new StringBuilder("Could not find UI configuration for given context (").append(context).append(").")
						.toString(), cce);
			}
			catch (final CockpitConfigurationException cce)
			{
				LOG.error(new StringBuilder("Could not load cockpit config for the given context '").append(context).append("'.")
						.toString(), cce);
			}
		}

		return baseConfig;
	}

	@Override
	public MediaModel getMediaToDisplayFromValue(final Object value, final EditorContext<?> editorContext)
	{
		// The display format comes from the mediaContainerDisplayFormat editor parameter via
		// settings.
		return this.uiHelperService.getMediaToDisplayFromValue(value, getMediaContainerDisplayFormat(editorContext));
	}

	/**
	 * Launch the {@link AssetAssignmentUiFactory} to start the upload/create/assign of assets and refresh the UI
	 * if something was changed.
	 *
	 * @param editor                 Abstract Component for sending method calls
	 * @param editorContext          EditorContext to pass as input for navigation options
	 * @param uploadAndAssignContext Upload And Assign Context
	 */
	@Override
	public void launchAssetAssignmentDialog(final AbstractComponentWidgetAdapterAware editor,
			final EditorContext<?> editorContext, final UploadAndAssignContext uploadAndAssignContext)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace("launchAssetAssignmentDialog(): ENTER");
		}

		try
		{
			// The callbacks run after the dialog finishes, not during this call. Success and error
			// both reload the item and refresh the editor; sendToBackground refreshes nothing.
			final IDoneActionEventListener doneActionEventListener = new IDoneActionEventListener()
			{
				@Override
				public void finishedSuccessfully()
				{
					refreshUi(editor, editorContext);
				}

				@Override
				public void finishedWithError(final UploadAndAssignError uploadAndAssignError)
				{
					refreshUi(editor, editorContext);
				}

				@Override
				public void sendToBackground()
				{
					// NOP
				}
			};

			// A failure while launching is logged only; the caller gets no exception.
			this.assetAssignmentUiFactory.launchAssetAssignmentDialog(uploadAndAssignContext, doneActionEventListener);
		}
		catch (final Exception e)
		{
			LOG.error("launchAssetAssignmentDialog(): ", e);
		}

		if (LOG.isTraceEnabled())
		{
			LOG.trace("launchAssetAssignmentDialog(): LEAVE");
		}
	}

	/**
	 * Pushes the reloaded item to the editor's inputObject output and publishes objectsUpdated for
	 * other listeners. The item may be null when it cannot be reloaded; it is still sent.
	 */
	private void refreshUi(final AbstractComponentWidgetAdapterAware editor, final EditorContext<?> editorContext)
	{
		final ItemModel updatedItem = getUpdatedItemModelFromContext(editorContext);
		editor.sendOutput("inputObject", updatedItem);
		this.cockpitEventQueue.publishEvent(new DefaultCockpitEvent("objectsUpdated", updatedItem, null));
	}

	/**
	 * Creates an item to be assigned object from the widget data. If the editor parameters do not provide the
	 * attribute qualifier, the old (pre backoffice 5.x) way is emulated here.
	 *
	 * @param component     abstract component
	 * @param editorContext editor context
	 * @return one item to be assigned
	 */
	private ItemToBeAssigned createItemToBeAssigned(final Component component, final EditorContext<?> editorContext)
	{
		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("createItemToBeAssigned: ENTER component=").append(component).append(", editorContext=")
					.append(editorContext).toString());
		}

		// The qualifier comes from the nearest Editor's editedAttributesType; the locale comes
		// from localizedEditor.locale and stays null for an editor that is not localized.
		String attributeQualifier = null;
		Locale attributeLocale = null;
		final Editor ancestorEditor = findAncestorEditor(component);
		if (ancestorEditor != null)
		{
			final Map<String, Object> parameters = ancestorEditor.getParameters();
			if (parameters != null)
			{
				// A missing key gives null, but a value of another type throws ClassCastException
				// here.
				final DataAttribute dataAttribute = (DataAttribute) parameters.get("editedAttributesType");
				if (dataAttribute != null)
				{
					attributeQualifier = dataAttribute.getQualifier();
				}
				attributeLocale = (Locale) parameters.get("localizedEditor.locale");
			}
		}
		if (attributeQualifier == null)
		{
			// The fallback applies whenever no qualifier was found, including when no ancestor
			// Editor exists.
			attributeQualifier = getQualifierFromComponentInTheOldHybrisWay(component);
		}

		// The item may be null when the editor context holds no ItemModel.
		final ItemToBeAssigned itemToBeAssigned = new ItemToBeAssigned(getItemModelFromContext(editorContext), attributeQualifier,
				attributeLocale, null);

		if (LOG.isTraceEnabled())
		{
			LOG.trace(new StringBuilder("createItemToBeAssigned: LEAVE itemToBeAssigned=").append(itemToBeAssigned).toString());
		}

		return itemToBeAssigned;
	}

	/**
	 * An Editor property such as currentObject.picture yields picture; any other prefix, no
	 * property or no Editor gives null.
	 */
	private String getQualifierFromComponentInTheOldHybrisWay(final Component component)
	{
		final Editor ancestorEditor = findAncestorEditor(component);
		if (ancestorEditor != null)
		{
			final String attributeName = ancestorEditor.getProperty();
			if (attributeName != null)
			{
				if (attributeName.startsWith("currentObject."))
				{
					return attributeName.substring("currentObject.".length());
				}
			}
		}
		return null;
	}

	/**
	 * Walks up the parent line, beginning with parameter <code>component</code>, until it finds the widget root.
	 * If it finds an {@link Editor} on the line, this method will return it.
	 *
	 * @param component in which an editor should be found
	 * @return the editor of the given component or null when no editor in its ancestor can be found.
	 */
	private static Editor findAncestorEditor(final Component component)
	{
		// The walk starts at the component itself, so an Editor passed in is returned as is.
		// Reaching a Widget first ends the search with null, and so does a null component.
		Component root = component;
		while (root != null && !(root instanceof Editor) && !(root instanceof Widget))
		{
			root = root.getParent();
		}
		return root instanceof Editor ? (Editor) root : null;
	}

	/**
	 * Gets the OTMM root folder id
	 *
	 * @param editorContext editor context
	 * @return root folder
	 */
	private String getOtmmRootFolderId(final EditorContext<?> editorContext)
	{
		final Object otmmRootFolderIdObj = editorContext.getParameter("otmmRootFolderId");
		// Only a non-empty String parameter overrides the settings root folder; any other type, or
		// an empty string, falls back to settings.
		if ((otmmRootFolderIdObj instanceof String) && !((String) otmmRootFolderIdObj).isEmpty())
		{
			return (String) otmmRootFolderIdObj;
		}
		return this.settings.getRootFolder();
	}

	/**
	 * Gets the OTMM upload property template ids
	 *
	 * @param editorContext editor context
	 * @return otmm upload property template ids
	 */
	private String getOtmmUploadPropertyTemplateIds(final EditorContext<?> editorContext)
	{
		final Object objOtmmUploadPropertyTemplateIds = editorContext
				.getParameter("otmmUploadPropertyTemplateIds");
		return this.settings.getOtmmUploadPropertyTemplateIds(objOtmmUploadPropertyTemplateIds);
	}

	/**
	 * Is automatically update to latest asset version checkbox visible
	 *
	 * @param editorContext editor context
	 * @return true if automatically update to latest asset version checkbox visible
	 */
	private boolean isAutomaticallyUpdateToLatestAssetVersionVisible(final EditorContext<?> editorContext)
	{
		final Object objUpdateToLatestAssetVersionVisible = editorContext
				.getParameter("isAutomaticallyUpdateToLatestAssetVersionVisible");
		return this.settings.isAutomaticallyUpdateToLatestAssetVersionVisible(objUpdateToLatestAssetVersionVisible);
	}

	/**
	 * Is automatically update to latest asset version selected
	 *
	 * @param editorContext editor context
	 * @return true if automatically update to latest asset version checkbox is selected by default
	 */
	private boolean getAutomaticallyUpdateToLatestAssetVersionDefault(final EditorContext<?> editorContext)
	{
		final Object objUpdateToLatestAssetVersionDefault = editorContext
				.getParameter("automaticallyUpdateToLatestAssetVersionDefault");
		return this.settings.getAutomaticallyUpdateToLatestAssetVersionDefault(objUpdateToLatestAssetVersionDefault);
	}

	/**
	 * Get the media container display format
	 *
	 * @param editorContext editor context
	 * @return media container display format
	 */
	private String getMediaContainerDisplayFormat(final EditorContext<?> editorContext)
	{
		final Object objMediaContainerDisplayFormat = editorContext
				.getParameter("mediaContainerDisplayFormat");
		return this.settings.getMediaContainerDisplayFormat(objMediaContainerDisplayFormat);
	}

	/**
	 * Checks if the asset inspector buttons should be visible.
	 *
	 * @param editorContext The current editor context
	 * @return true if the asset inspector launch button is visible
	 */
	@Override
	public boolean isAssetInspectorLaunchButtonVisible(final EditorContext<?> editorContext)
	{
		// Public because callers also use it outside createContext; it reads the same parameter
		// createContext does.
		final Object objAssetInspectorLaunchButtonVisible = editorContext
				.getParameter("isAssetInspectorLaunchButtonVisible");
		return this.settings.isAssetInspectorLaunchButtonVisible(objAssetInspectorLaunchButtonVisible);
	}

	/**
	 * Get the comma-separated asset delivery names
	 *
	 * @param editorContext editor context
	 * @return comma-separated asset delivery names
	 */
	private String getSelectableAssetDeliveryNames(final EditorContext<?> editorContext)
	{
		// The parameter key is selectableAssetDeliveries, which differs from the method name.
		final Object objSelectableAssetDeliveryNames = editorContext
				.getParameter("selectableAssetDeliveries");
		return this.settings.getSelectableAssetDeliveryNames(objSelectableAssetDeliveryNames);
	}

	/**
	 * Gets the custom asset columns
	 *
	 * @param editorContext editor context
	 * @return list of custom asset columns
	 */
	private List<?> getCustomAssetColumns(final EditorContext<?> editorContext)
	{
		final Object objCustomAssetColumns = editorContext.getParameter("customAssetColumns");
		return this.settings.getCustomAssetColumns(objCustomAssetColumns);
	}

	/**
	 * Recover last search condition
	 *
	 * @param editorContext editor context
	 * @return true to recover the last search condition
	 */
	private boolean getRecoverLastSearchCondition(final EditorContext<?> editorContext)
	{
		final Object objRecoverLastSearchCondition = editorContext
				.getParameter("recoverLastSearchCondition");
		return this.settings.getRecoverLastSearchCondition(objRecoverLastSearchCondition);
	}

	/**
	 * Get the the content type filter
	 *
	 * @param editorContext editor context
	 * @return list of content types
	 */
	private List<String> getContentTypeFilter(final EditorContext<?> editorContext)
	{
		final Object objContentTypesFilter = editorContext.getParameter("contentTypeFilter");
		return this.settings.getContentTypeFilter(objContentTypesFilter);
	}
}
