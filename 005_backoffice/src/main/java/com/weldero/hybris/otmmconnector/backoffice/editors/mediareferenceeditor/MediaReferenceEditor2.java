/*
 * Single-value reference editor for an ItemModel attribute. It replaces the default layout with a
 * MultiMediaReferenceEditorLayout and routes that layout's button clicks to two private handlers.
 * render keeps the parent component and the editor context, and createReferenceLayout and both
 * handlers read them later. The upload button builds a new UploadAndAssignContext and sends it as
 * the showUploadWidget output. The assignment-dialog button builds one and hands it to the helper
 * service, which opens the dialog.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors.mediareferenceeditor;

import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.defaultreferenceeditor.DefaultReferenceEditor;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.backoffice.assetassignment.AssetAssignmentUiFactory;
import com.weldero.hybris.otmmconnector.backoffice.editors.multimediareferenceeditor.MultiMediaReferenceEditorLayout;
import com.weldero.hybris.otmmconnector.backoffice.services.IMediaReferenceEditorHelperService;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.core.model.ItemModel;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.zk.ui.Component;

/**
 * Specialized editor for MediaModel.
 */
public class MediaReferenceEditor2 extends DefaultReferenceEditor<ItemModel>
{
	private static final Logger LOG = LoggerFactory.getLogger(MediaReferenceEditor2.class);

	@Resource
	private IAssetAssignmentUiSettings settings;

	@Resource
	private IMediaReferenceEditorHelperService mediaReferenceEditorHelperService;

	@Resource
	private AssetAssignmentUiFactory assetAssignmentUiFactory;

	/**
	 * Overwritten on every button click, so it only ever holds the context of the latest click.
	 */
	private UploadAndAssignContext uploadAndAssignContext;
	private EditorContext<ItemModel> editorContext;
	private Component parentComponent;


	@Override
	public void render(final Component parent, final EditorContext<ItemModel> context, final EditorListener<ItemModel> listener)
	{
		// Stored before delegating to the base render, because createReferenceLayout and the click
		// handlers read these fields; if the base class builds the layout during rendering, they
		// are already set.
		editorContext = context;
		parentComponent = parent;

		super.render(parent, context, listener);
	}


	public ReferenceEditorLayout<ItemModel> createReferenceLayout(final EditorContext context)
	{
		// Passing true shows the assignment-dialog button inside each selected-item row, which the
		// multi-value editor turns off. The "wim" parameter is read from the passed context, while
		// the inspector visibility check and the layout use the stored editorContext.
		final MultiMediaReferenceEditorLayout ret = new MultiMediaReferenceEditorLayout(
			this,
			mediaReferenceEditorHelperService.loadBaseConfiguration(getTypeCode(), context.getParameter("wim")),
			mediaReferenceEditorHelperService,
			this.settings, event -> onLaunchAssetAssignmentDialogEvent(), event -> onShowUploadWidgetEvent(),
			mediaReferenceEditorHelperService.isAssetInspectorLaunchButtonVisible(this.editorContext),
			true, settings.isMediaReferenceEditorShowUploadWidgetButtonVisible(),
			editorContext);

		// Carries this editor's placeholder key over to the custom layout, which otherwise would
		// not know it.
		ret.setPlaceholderKey(getPlaceholderKey());

		return ret;
	}


	private void onShowUploadWidgetEvent()
	{
		// A fresh context is built from the stored parent and editor context on each click, so
		// nothing from an earlier click is reused.
		this.uploadAndAssignContext = this.mediaReferenceEditorHelperService.createContext(parentComponent, editorContext);
		this.sendOutput("showUploadWidget", this.uploadAndAssignContext);
	}


	private void onLaunchAssetAssignmentDialogEvent()
	{
		// The editor itself is passed along with the contexts, so the helper service can act on
		// this editor once the dialog is done.
		this.uploadAndAssignContext = this.mediaReferenceEditorHelperService.createContext(parentComponent, editorContext);
		mediaReferenceEditorHelperService.launchAssetAssignmentDialog(this, this.editorContext, this.uploadAndAssignContext);
	}
}
