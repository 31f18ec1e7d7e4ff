package com.weldero.hybris.otmmconnector.backoffice.services;

import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import org.zkoss.zk.ui.Component;

/**
 * Interface for the MediaReferenceEditorHelperService
 */
public interface IMediaReferenceEditorHelperService
{
	/**
	 * Method to start the OTMM-SSO/asset inspector call chain.<br>
	 * If SSO or pre-authentication for the technical user is enabled, the user will be logged in to OTMM first.<br>
	 * Afterwards the OTMM asset inspector will be opened.
	 *
	 * @param openTextMedia OTMM Media
	 */
	void performOtmmLoginAndOpenAssetInspector(final OpenTextMediaModel openTextMedia);

	/**
	 * Creates a {@link UploadAndAssignContext}. Tries to find out all parameters and adds them to the result value.
	 *
	 * @param component     Component
	 * @param editorContext EditorContext
	 * @return UploadAndAssignContext
	 */
	UploadAndAssignContext createContext(final Component component, final EditorContext<?> editorContext);

	/**
	 * Gets the item model from the context, reloads it and puts the reloaded item back into the context parameters
	 *
	 * @param editorContext EditorContext
	 * @return the reloaded item model or null
	 */
	ItemModel getUpdatedItemModelFromContext(final EditorContext<?> editorContext);

	/**
	 * Checks if the asset inspector buttons should be visible.
	 *
	 * @param editorContext The current editor context
	 * @return true if the asset inspector launch button is visible
	 */
	boolean isAssetInspectorLaunchButtonVisible(final EditorContext<?> editorContext);

	/**
	 * Loads the Base configuration for the given type.
	 *
	 * @param typeCode              A type for which base configuration should be loaded
	 * @param widgetInstanceManager Used to load the configuration
	 * @return The loaded Base configuration or null if configuration could not be loaded
	 */
	Base loadBaseConfiguration(String typeCode, Object widgetInstanceManager);

	/**
	 * Gets the thumbnail media for the <code>value</code> according to the
	 * display format of the editor context.
	 *
	 * @param value            the data object for editing or a list of such objects
	 * @param editorContext    Editor Context
	 * @return the thumbnail media or null when the media is unable to be determined
	 */
	MediaModel getMediaToDisplayFromValue(final Object value, final EditorContext<?> editorContext);

	/**
	 * Launch the {@link AssetAssignmentUiFactory} to start the upload/create/assign of assets and refresh the UI
	 * if something was changed.
	 *
	 * @param editor                   Abstract Component for sending method calls
	 * @param editorContext            EditorContext to pass as input for navigation options
	 * @param uploadAndAssignContext   Upload And Assign Context
	 */
	void launchAssetAssignmentDialog(final AbstractComponentWidgetAdapterAware editor, final EditorContext<?> editorContext, final UploadAndAssignContext uploadAndAssignContext);

}
