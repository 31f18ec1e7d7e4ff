/*
 * Multi-value counterpart of the single media reference editor, editing a collection of ItemModel
 * values through the same MultiMediaReferenceEditorLayout. render stores the parent component and
 * the collection-typed editor context for later use by layout creation and the click handlers.
 * Here the per-item assignment-dialog button is turned off, so assignment is reached through the
 * lower button bar. The upload button's visibility comes from a multi-editor-specific setting.
 * Each click builds a fresh UploadAndAssignContext, which is either sent as the showUploadWidget
 * output or passed to the helper service to open the assignment dialog.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors.multimediareferenceeditor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.defaultmultireferenceeditor.DefaultMultiReferenceEditor;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.backoffice.assetassignment.AssetAssignmentUiFactory;
import com.weldero.hybris.otmmconnector.backoffice.services.IMediaReferenceEditorHelperService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.core.model.ItemModel;

import java.util.Collection;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;

/**
 * Specialized multi-editor for a list of MediaModel.
 */
public class MultiMediaReferenceEditor extends DefaultMultiReferenceEditor<ItemModel>
{
	private static final Logger LOG = LoggerFactory.getLogger(MultiMediaReferenceEditor.class);

	@Resource
	private IAssetAssignmentUiSettings settings;

	@Resource
	private IMediaReferenceEditorHelperService mediaReferenceEditorHelperService;

	@Resource
	private AssetAssignmentUiFactory assetAssignmentUiFactory;

	/**
	 * Replaced on every click; only the latest click's context is kept.
	 */
	private UploadAndAssignContext uploadAndAssignContext;
	private EditorContext<Collection<ItemModel>> editorContext;
	private Component parentComponent;


	@Override
	public void render(final Component parent, final EditorContext<Collection<ItemModel>> context,
			final EditorListener<Collection<ItemModel>> listener)
	{
		// Set before the base render runs, so the fields are ready if the base class builds the
		// layout or a click arrives.
		editorContext = context;
		parentComponent = parent;

		super.render(parent, context, listener);
	}


	public ReferenceEditorLayout<ItemModel> createReferenceLayout(final EditorContext context)
	{
		// false hides the assignment-dialog button inside each selected row. Unlike the single
		// editor, the upload button flag is read from
		// isMultiMediaReferenceEditorShowUploadWidgetButtonVisible.
		final MultiMediaReferenceEditorLayout ret = new MultiMediaReferenceEditorLayout(
			this,
			mediaReferenceEditorHelperService.loadBaseConfiguration(getTypeCode(), context.getParameter("wim")),
			mediaReferenceEditorHelperService,
			this.settings, event -> onLaunchAssetAssignmentDialogEvent(), event -> onShowUploadWidgetEvent(),
			mediaReferenceEditorHelperService.isAssetInspectorLaunchButtonVisible(editorContext),
			false, settings.isMultiMediaReferenceEditorShowUploadWidgetButtonVisible(),
			this.editorContext);

		ret.setPlaceholderKey(getPlaceholderKey());

		return ret;
	}


	private void onShowUploadWidgetEvent()
	{
		// The helper builds the context from the stored parent and the whole collection context,
		// not from a single selected item.
		this.uploadAndAssignContext = this.mediaReferenceEditorHelperService.createContext(parentComponent, editorContext);

		this.sendOutput("showUploadWidget", this.uploadAndAssignContext);
	}


	private void onLaunchAssetAssignmentDialogEvent()
	{
		this.uploadAndAssignContext = this.mediaReferenceEditorHelperService.createContext(parentComponent, editorContext);
		// The same editor context that created the upload context goes to the dialog, so the two
		// stay consistent.
		mediaReferenceEditorHelperService.launchAssetAssignmentDialog(this, this.editorContext, this.uploadAndAssignContext);

	}
}
