/*
 * Extends the standard reference editor layout for media attributes. After the base layout is
 * built, it loads a deferred add-on script, removes the search bandbox (or the create-only block),
 * and appends a lower button bar holding an assignment-dialog button and, optionally, an upload
 * button. The bar is hidden when the editor hides its bandbox and at least one item is selected,
 * and it is rechecked after every add and remove. Selected rows are rendered by the base renderer
 * and then given extra buttons: an assignment-dialog button when enabled, and an asset-inspector
 * button for values whose displayed media is an OpenTextMediaModel. Visibility flags and listeners
 * are fixed at construction, so a layout instance cannot change them later.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors.multimediareferenceeditor;

import com.hybris.cockpitng.core.config.impl.jaxb.hybris.Base;
import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLayout;
import com.hybris.cockpitng.editor.commonreferenceeditor.ReferenceEditorLogic;
import com.hybris.cockpitng.editors.EditorContext;
import com.weldero.hybris.otmmconnector.Version;
import com.weldero.hybris.otmmconnector.backoffice.services.IMediaReferenceEditorHelperService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Div;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Script;

public class MultiMediaReferenceEditorLayout extends ReferenceEditorLayout<ItemModel>
{
	private static final Logger LOG = LoggerFactory.getLogger(MultiMediaReferenceEditorLayout.class);
	private static final String CSS_REFERENCE_EDITOR_BANDBOX = "ye-default-reference-editor-bandbox";
	private static final String CSS_CREATE_ONLY = "ye-create-only";

	private final IMediaReferenceEditorHelperService mediaReferenceEditorHelperService;
	private final IAssetAssignmentUiSettings uiSettings;
	private final ReferenceEditorLogic<ItemModel> mediaReferenceEditor;

	private final EventListener<Event> launchAssetAssignmentDialogEventListener;
	private final EventListener<Event> showUploadWidgetEventListener;
	private final boolean isAssetInspectorLaunchButtonVisible;
	private final boolean isAssetAssignmentDialogLaunchButtonVisible;
	private final boolean isShowUploadWidgetButtonVisible;

	/**
	 * Created in the constructor rather than in createLayout, so the visibility updates made on
	 * add and remove always have a component to change, even before or without layout creation.
	 */
	private final Div lowerButtonBar;
	private final EditorContext<?> editorContext;


	public MultiMediaReferenceEditorLayout(final ReferenceEditorLogic<ItemModel> mediaReferenceEditor,
			final Base configuration,
			final IMediaReferenceEditorHelperService mediaReferenceEditorHelperService,
			final IAssetAssignmentUiSettings uiSettings,
			final EventListener<Event> launchAssetAssignmentDialogEventListener,
			final EventListener<Event> showUploadWidgetEventListener,
			final boolean isAssetInspectorLaunchButtonVisible,
			final boolean isAssetAssignmentDialogLaunchButtonVisible,
			final boolean isShowUploadWidgetButtonVisible,
			final EditorContext<?> editorContext
	)
	{
		super(mediaReferenceEditor, configuration);
		// The bar exists from construction on but is only added to the page when createLayout
		// finds the layout Div.
		this.lowerButtonBar = new Div();

		this.mediaReferenceEditor = mediaReferenceEditor;
		this.mediaReferenceEditorHelperService = mediaReferenceEditorHelperService;
		this.uiSettings = uiSettings;
		this.launchAssetAssignmentDialogEventListener = launchAssetAssignmentDialogEventListener;
		this.showUploadWidgetEventListener = showUploadWidgetEventListener;
		this.isAssetInspectorLaunchButtonVisible = isAssetInspectorLaunchButtonVisible;
		this.isAssetAssignmentDialogLaunchButtonVisible = isAssetAssignmentDialogLaunchButtonVisible;
		this.isShowUploadWidgetButtonVisible = isShowUploadWidgetButtonVisible;

		this.editorContext = editorContext;
	}


	@Override
	public void createLayout(final Component parent)
	{
		super.createLayout(parent);

		final Script script = new Script();
		// The revision is added as a query value so a new revision yields a new script URL;
		// setDefer delays running the script until the page has loaded.
		script.setSrc(new StringBuilder().append("./cng/scripts/opentextotmmaddon.js?v=").append(Version.getRevision()).toString());
		script.setDefer(true);
		parent.appendChild(script);

		// Returns null when no direct child of the parent carries the default reference editor
		// class; in that case nothing is removed or added, and only an error is logged.
		final Div layout = getLayoutFromParent(parent);

		if (layout != null)
		{
			removeBandboxFromLayout(layout);

			// The assignment-dialog button is always put into this bar; only the upload button
			// depends on a flag.
			lowerButtonBar.setSclass("multimediareferenceeditor-asset-assignment-launch-hlayout");

			final Div launchAssetAssignmentDialogImage = new Div();
			launchAssetAssignmentDialogImage.setSclass("multimediareferenceeditor-asset-assignment-launch-button");
			launchAssetAssignmentDialogImage.setTooltiptext(Labels.getLabel("mediareferenceeditor.openAssetAssignmentDialogButton.tooltiptext"));
			launchAssetAssignmentDialogImage.addEventListener(Events.ON_CLICK, this.launchAssetAssignmentDialogEventListener);
			lowerButtonBar.appendChild(launchAssetAssignmentDialogImage);

			if (isShowUploadWidgetButtonVisible)
			{
				final Div showUploadWidgetImage = new Div();
				showUploadWidgetImage.setSclass("multimediareferenceeditor-show-upload-widget-button");
				showUploadWidgetImage.setTooltiptext(Labels.getLabel("mediareferenceeditor.showUploadWidget.tooltiptext"));
				showUploadWidgetImage.addEventListener(Events.ON_CLICK, this.showUploadWidgetEventListener);
				lowerButtonBar.appendChild(showUploadWidgetImage);
			}

			layout.appendChild(lowerButtonBar);
		}
		else
		{
			LOG.error("Layout Div not found. Can't create MultiMediaReferenceEditorLayout.");
		}
	}


	@Override
	public void onAddSelectedObject(final ItemModel obj, final boolean hideBandboxWhenAnyItemSelected)
	{
		super.onAddSelectedObject(obj, hideBandboxWhenAnyItemSelected);
		// Runs after the base handling, so the selected-item count it reads is taken once that
		// handling has finished.
		this.decideOnLowerButtonBarVisibility(hideBandboxWhenAnyItemSelected);
	}


	@Override
	public void onRemoveSelectedObject(final ItemModel obj, final boolean hideBandboxWhenAnyItemSelected)
	{
		super.onRemoveSelectedObject(obj, hideBandboxWhenAnyItemSelected);
		this.decideOnLowerButtonBarVisibility(hideBandboxWhenAnyItemSelected);
	}


	private void decideOnLowerButtonBarVisibility(final boolean hideBandboxWhenAnyItemSelected)
	{
		// Example: with the hide flag true, adding a first item gives size 1 and hides the bar;
		// removing that item gives size 0 and shows it again. With the flag false the bar stays
		// visible whatever the count.
		if (hideBandboxWhenAnyItemSelected && getSelectedElementsListModel().size() > 0)
		{
			this.lowerButtonBar.setVisible(false);
		}
		else
		{
			this.lowerButtonBar.setVisible(true);
		}
	}


	private static Div getLayoutFromParent(final Component parent)
	{
		for (final Component component : parent.getChildren())
		{
			// Only direct children of the parent are searched, and the first Div whose class
			// contains the text is returned.
			if (component instanceof Div && ((Div) component).getSclass().contains("ye-default-reference-editor"))
			{
				return (Div) component;
			}
		}
		return null;
	}


	/**
	 * Removes at most one child: the first one whose class contains the bandbox class, or that has
	 * a direct child with the create-only class. Children that are not HtmlBasedComponent are
	 * skipped.
	 */
	private void removeBandboxFromLayout(final Div layout)
	{
		for (final Component component : layout.getChildren())
		{
			if (!(component instanceof HtmlBasedComponent))
			{
				continue;
			}

			final HtmlBasedComponent htmlComp = (HtmlBasedComponent) component;

			if (htmlComp.getSclass().contains(CSS_REFERENCE_EDITOR_BANDBOX))
			{
				layout.removeChild(htmlComp);
				// Ends the loop right after removal, so iteration never continues over the child
				// list it has just changed.
				break;
			}

			if (containsChildWithSclass(htmlComp, CSS_CREATE_ONLY))
			{
				layout.removeChild(htmlComp);
				break;
			}
		}
	}


	/**
	 * Checks direct children only, not deeper descendants. Children with a null class are skipped,
	 * and a null component gives false.
	 */
	private boolean containsChildWithSclass(final Component component, final String sclass)
	{
		if (component != null)
		{
			for (final Component child : component.getChildren())
			{
				if (child instanceof HtmlBasedComponent)
				{
					final HtmlBasedComponent htmlComp = (HtmlBasedComponent) child;
					if (htmlComp.getSclass() != null && htmlComp.getSclass().contains(sclass))
					{
						return true;
					}
				}
			}

			return false;
		}
		else
		{
			return false;
		}
	}


	@Override
	protected ListitemRenderer<ItemModel> createSelectedItemsListItemRenderer()
	{
		// The base renderer is taken once and wrapped, so every row first gets the standard
		// content and then the extra buttons.
		final ListitemRenderer<ItemModel> origListItemRenderer = super.createSelectedItemsListItemRenderer();

		return new ListitemRenderer<ItemModel>()
		{
			@Override
			public void render(final Listitem listitem, final ItemModel attributeItem, final int index) throws Exception
			{
				origListItemRenderer.render(listitem, attributeItem, index);

				// Assumes the base renderer puts a Listcell as the row's first child; the cell's
				// class is then replaced.
				final Listcell cell = (Listcell) listitem.getFirstChild();
				cell.setSclass("galretor-multimediareferenceeditor-listcell");

				// the last Div child of the cell receives the extra buttons
				Div layout = null;
				for (final Component component : cell.getChildren())
				{
					if (component instanceof Div)
					{
						layout = (Div) component;
					}
				}

				if (layout != null)
				{
					if (isAssetAssignmentDialogLaunchButtonVisible)
					{
						final Div launchAssetAssignmentDialogImage = new Div();
						launchAssetAssignmentDialogImage.setSclass("mediareferenceeditor-assignmentdialog-button");
						launchAssetAssignmentDialogImage
								.setTooltiptext(Labels.getLabel("mediareferenceeditor.openAssetAssignmentDialogButton.tooltiptext"));
						// Visibility follows the editor's editable state at render time; a later
						// change takes effect only when the row is rendered again.
						launchAssetAssignmentDialogImage.setVisible(mediaReferenceEditor.isEditable());
						launchAssetAssignmentDialogImage.addEventListener(Events.ON_CLICK, launchAssetAssignmentDialogEventListener);
						layout.appendChild(launchAssetAssignmentDialogImage);
					}

					if (isAssetInspectorLaunchButtonVisible)
					{
						// The helper resolves which media the row's value shows, so a value that
						// is not itself a media item can still get an inspector button.
						final MediaModel mediaToDisplay = mediaReferenceEditorHelperService.getMediaToDisplayFromValue(attributeItem,
								editorContext);

						// Values whose media is not an OpenTextMediaModel, including null, get no
						// inspector button.
						if (mediaToDisplay instanceof OpenTextMediaModel)
						{
							final OpenTextMediaModel openTextMediaModel = (OpenTextMediaModel) mediaToDisplay;

							final Div launchAssetInspectorImage = new Div();
							launchAssetInspectorImage.setSclass("multimediareferenceeditor-launch-button");
							launchAssetInspectorImage.setTooltiptext(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetproperties_tooltip"));
							launchAssetInspectorImage.setVisible(mediaReferenceEditor.isEditable());
							// Each button's listener captures the media model of its own row, so
							// clicking it opens the inspector for that row's asset.
							launchAssetInspectorImage.addEventListener(Events.ON_CLICK, event -> mediaReferenceEditorHelperService.performOtmmLoginAndOpenAssetInspector(openTextMediaModel));
							layout.appendChild(launchAssetInspectorImage);
						}
					}
				}
			}
		};
	}

}
