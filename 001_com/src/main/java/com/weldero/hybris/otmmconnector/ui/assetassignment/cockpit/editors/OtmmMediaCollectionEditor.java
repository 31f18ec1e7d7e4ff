/*
 * Lets a user choose media for a collection attribute through an OTMM-aware reference selector,
 * and shows each chosen media as a row with an image, label, mnemonic and action icons.
 * initializeReferenceSelector builds the selector and configures it from the editor parameters,
 * which IAssetAssignmentUiSettings interprets. It routes the selector's save and add callbacks
 * into the inherited fire methods, and a CollectionSelectorController connects the selector model
 * to the editor model. The list renderer turns each collection item into a cell through
 * createListcell, or through createErrorListcell when building the cell throws. The thumbnail and
 * URL services are fetched from Spring on first use and kept in fields for later rows.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.media.OtmmUrlService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentSessionContext;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.collection.CollectionEditor;
import de.hybris.platform.cockpit.model.referenceeditor.collection.controller.CollectionSelectorController;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.DefaultCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.collection.model.media.DefaultMediaCollectionEditorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelector;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.session.UICockpitPerspective;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.BaseUICockpitPerspective;
import de.hybris.platform.cockpit.util.UITools;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zhtml.Img;
import org.zkoss.zhtml.Table;
import org.zkoss.zhtml.Td;
import org.zkoss.zhtml.Tr;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Popup;

public class OtmmMediaCollectionEditor extends CollectionEditor {

	private static final Logger LOG = Logger.getLogger(OtmmMediaCollectionEditor.class);
	private IAssetAssignmentUiSettings settings;
	private OpenAssetInspectorHelper openAssetInspectorHelper;
	private IAssetAssignmentSessionContext assetAssignmentSessionContext;
	/**
	 * Kept apart from getModel() so the selector's isEntrySelected can check which values are
	 * already in the collection.
	 */
	private DefaultCollectionEditorModel defaultCollectionEditorModel;
	/**
	 * When false, the reference selector is created disabled.
	 */
	private boolean isEditable;
	/**
	 * Null until getOtmmThumbnailService first runs; after that, each row reuses the same bean.
	 */
	private OtmmThumbnailService otmmThumbnailService;
	private OtmmUrlService otmmUrlService;

	/** Creates a new instance of {@link OtmmMediaCollectionEditor} */
	public OtmmMediaCollectionEditor(EditorListener editorListener, AdditionalReferenceEditorListener additionalListener, DefaultCollectionEditorModel defaultCollectionEditorModel, boolean isEditable, IAssetAssignmentUiSettings settings, OpenAssetInspectorHelper openAssetInspectorHelper, IAssetAssignmentSessionContext assetAssignmentSessionContext) {
		super(editorListener, additionalListener);

		this.defaultCollectionEditorModel = defaultCollectionEditorModel;
		this.isEditable = isEditable;
		this.settings = settings;
		this.openAssetInspectorHelper = openAssetInspectorHelper;
		this.assetAssignmentSessionContext = assetAssignmentSessionContext;
	}

	/**
	 * The first call looks up the "loggingThumbnailService" bean through SpringUtil and caches it;
	 * later calls return the cached field.
	 */
	private OtmmThumbnailService getOtmmThumbnailService() {
		if (otmmThumbnailService == null) {
			otmmThumbnailService = (OtmmThumbnailService) SpringUtil.getBean("loggingThumbnailService", OtmmThumbnailService.class);
		}

		return otmmThumbnailService;
	}

	/**
	 * Same lazy lookup as the thumbnail service, using the "otmmUrlService" bean.
	 */
	private OtmmUrlService getOtmmUrlService() {
		if (otmmUrlService == null) {
			otmmUrlService = (OtmmUrlService) SpringUtil.getBean("otmmUrlService", OtmmUrlService.class);
		}

		return otmmUrlService;
	}

	@Override
	protected SimpleReferenceSelector initializeReferenceSelector() {
		// The anonymous subclass makes updateItems do nothing, sends saves to fireSaveActualItem,
		// and marks an entry as selected when the collection model already holds it.
		OtmmMediaReferenceSelector mediaReferenceEditor = new OtmmMediaReferenceSelector(openAssetInspectorHelper, settings, assetAssignmentSessionContext) {
			@Override
			public void updateItems() {
			}

			@Override
			public void saveCurrentValue(Object currentValue) {
				fireSaveActualItem(currentValue);
			}

			@Override
			public boolean isEntrySelected(Object value) {
				return OtmmMediaCollectionEditor.this.defaultCollectionEditorModel.getCollectionItems().contains(value);
			}

		};

		// The OTMM-specific options come from the editor parameters. Each private getter below
		// returns its own default when the editor has no parameter map.
		mediaReferenceEditor.setOtmmRootFolderId(getOtmmRootFolderId());
		mediaReferenceEditor.setOtmmUploadPropertyTemplateIds(getOtmmUploadPropertyTemplateIds());
		mediaReferenceEditor.setIsAutomaticallyUpdateToLatestAssetVersionVisible(isAutomaticallyUpdateToLatestAssetVersionVisible());
		mediaReferenceEditor.setSelectableAssetDeliveryNames(getSelectableAssetDeliveryDefs());
		mediaReferenceEditor.setAutomaticallyUpdateToLatestAssetVersionDefault(getAutomaticallyUpdateToLatestAssetVersionDefault());
		mediaReferenceEditor.setIsAssetInspectorLaunchButtonVisible(isAssetInspectorLaunchButtonVisible());
		mediaReferenceEditor.setCustomAssetColumns(getCustomAssetColumns());

		mediaReferenceEditor.setImageAsLabel(false);
		mediaReferenceEditor.setAllowcreate(isAllowCreate());
		mediaReferenceEditor.setCreateContext(getCreateContext());
		mediaReferenceEditor.setWidth("100%");
		mediaReferenceEditor.setShowEditButton(false);
		// An editor that is not editable still gets a selector, but a disabled one.
		mediaReferenceEditor.setDisabled(!isEditable);
		// The selector and the controller created below share this model, so both work on the same
		// selector state.
		DefaultSimpleReferenceSelectorModel simpleReferenceSelectorModel = getModel().getSimpleReferenceSelectorModel();
		mediaReferenceEditor.setModel(simpleReferenceSelectorModel);
		mediaReferenceEditor.setRecoverLastSearchCondition(getRecoverLastSearchCondition());
		mediaReferenceEditor.setContentTypeFilter(getContentTypeFilter());

		// Single and multiple media additions become collection additions. Adding a media
		// container has no effect here.
		mediaReferenceEditor.addSelectorListener(new ISelectorListener() {
			@Override
			public void onMediasAdded(List<MediaModel> medias) {
				fireAddCollectionItems(medias);
			}

			@Override
			public void onMediaAdded(MediaModel media) {
				fireAddCollectionItem(media);
			}

			@Override
			public void onMediaContainerAdded(MediaContainerModel mediaContainerModel) {
			}
		});

		// Built only after the selector is fully configured and initialized before the selector is
		// returned; selectorController is an inherited field.
		selectorController = new CollectionSelectorController(simpleReferenceSelectorModel, getModel(), mediaReferenceEditor, editorListener, additionalListener);
		selectorController.initialize();

		return mediaReferenceEditor;
	}

	@SuppressWarnings({ "rawtypes" })
	@Override
	protected ListitemRenderer createCollectionItemListRenderer() {
		return new ListitemRenderer() {

			@Override
			public void render(Listitem itemRow, Object value, int index) {
				Listcell listcell;
				try {
					listcell = createListcell(value);
				} catch (Exception e) {
					LOG.error("Cannot show media.", e);

					listcell = createErrorListcell(value);
				}

				if (listcell != null) {
					itemRow.appendChild(listcell);
				}
			}
		};
	}

	@SuppressWarnings("boxing")
	private Listcell createListcell(final Object value) {
		Listcell listcell = null;

		// A cell is built for any non-null value unless the value is an empty Collection. For
		// example, an empty list yields null, and a single media or a one-element list yields a
		// cell.
		if (value != null && (!(value instanceof Collection) || !((Collection) value).isEmpty())) {
			listcell = new Listcell();
			listcell.setHeight("40px");
			// Drag and drop both use the "collectionItem" type, so these cells can only be dropped
			// onto each other to reorder the list.
			listcell.setDroppable("collectionItem");
			listcell.setDraggable("collectionItem");

			listcell.addEventListener("onDrop", new EventListener() {
				@SuppressWarnings("synthetic-access")
				@Override
				public void onEvent(Event event) throws Exception {
					// Both positions are read from the parent Listitem of the dragged cell and of
					// the target cell. For example, dragging row 3 onto row 0 fires a move from 3
					// to 0. The casts assume both components are Listcells inside Listitems.
					Component dragged = ((DropEvent) event).getDragged();

					int fromIndex = ((Listitem) ((Listcell) dragged).getParent()).getIndex();
					int toIndex = ((Listitem) ((Listcell) event.getTarget()).getParent()).getIndex();

					LOG.info(new StringBuilder().append("[Media Reference Collection Editor] Fire move item ( from:").append(fromIndex).append(" to:")
							.append(toIndex).append(" )").toString());

					fireMoveCollectionItem(fromIndex, toIndex);
				}
			});


			String nocachedUrl = null;

			// The image URL is chosen in this order: the thumbnail service first, then the OTMM
			// URL service for OpenTextMediaModel or the plain download URL for other media, and
			// last the model's caching-free download URL for the raw value.
			final MediaModel media = openAssetInspectorHelper.getMediaToDisplayFromValue(value, getMediaContainerDisplayFormat());
			OpenTextMediaModel openTextMedia = null;
			if (media != null ) {
				nocachedUrl = getOtmmThumbnailService().retrieveThumbnailUrl(media);

				if (nocachedUrl == null) {
					if (media instanceof OpenTextMediaModel) {
						nocachedUrl = getOtmmUrlService().retrieveUrl(media);
					} else {
						nocachedUrl = media.getDownloadURL();
					}
					final MediaFormatModel format = media.getMediaFormat();
					LOG.debug(new StringBuilder().append("Using Media with format \"").append(format != null ? format.getQualifier() : null).append("\" and DownloadUrl \"")
							.append(nocachedUrl).append("\"").toString());
				}
			}
			// This runs whatever the URL branch did. A non-null openTextMedia decides the row
			// label and whether the asset inspector button is shown.
			if (media instanceof OpenTextMediaModel) {
				openTextMedia = (OpenTextMediaModel) media;
			}
			// Also covers the case where no media could be found for the value.
			if (nocachedUrl == null) {
				nocachedUrl = ((DefaultMediaCollectionEditorModel) getModel()).getDownloadUrlCachingFree(value);
			}
			// The same URL feeds both this inline image and the popup image further down.
			Img imageLabel = new Img();
			imageLabel.setDynamicProperty("src", nocachedUrl);
			imageLabel.setDynamicProperty("alt", getModel().getItemLabel(value));
			imageLabel.setDynamicProperty("height", "30px");
			imageLabel.setSclass("height:30px");

			Label mnemonicLabel = new Label(((DefaultMediaCollectionEditorModel) getModel()).getMnemonic(value));
			mnemonicLabel.setStyle("padding-right:5px");

			Image removeImage = new Image("/cockpit/images/remove.png");
			removeImage.setTooltiptext(Labels.getLabel("referenceselector.button.remove.tooltip"));
			removeImage.addEventListener("onClick", new EventListener() {
				@Override
				public void onEvent(Event arg0) throws Exception {
					LOG.info("[Media Reference Collection Editor] Fire remove item");
					fireRemoveCollectionItem(value);
				}
			});

			Table cellContainer = new Table();
			cellContainer.setSclass("selectedRowItem");
			cellContainer.setDynamicProperty("width", "100%");
			cellContainer.setDynamicProperty("height", "100%");

			Tr cellRow = new Tr();
			cellRow.setParent(cellContainer);

			Td containerFirstCell = new Td();
			containerFirstCell.setParent(cellRow);
			containerFirstCell.setSclass("selectedRowItemFirstColumn");
			// The remove icon is always created but only shown when the editor is enabled.
			if (!isDisabled()) {
				containerFirstCell.appendChild(removeImage);
			}

			Td containerSecCell = new Td();
			containerSecCell.setParent(cellRow);
			containerSecCell.setSclass("selectedRowItemSecColumn");

			Div cnt = new Div();
			cnt.appendChild(imageLabel);
			// OpenText media show their asset name and format qualifier. Other values use the
			// model's item label.
			cnt.appendChild(new Label(openTextMedia != null ? toLabel(openTextMedia) : getModel().getItemLabel(value)));
			cnt.setParent(containerSecCell);

			Img popupImage = new Img();
			popupImage.setDynamicProperty("src", nocachedUrl);
			popupImage.setDynamicProperty("alt", getModel().getItemLabel(value));
			Popup popup = new Popup();
			popup.appendChild(popupImage);
			cnt.appendChild(popup);
			// The popup holding the image is attached as the tooltip of the container div.
			cnt.setTooltip(popup);

			Image deatilsImage = new Image("/cockpit/images/item_edit_action.png");
			deatilsImage.setSclass("mediaDetailsImage");
			deatilsImage.setTooltiptext(Labels.getLabel("referenceselector.button.details.tooltip"));
			deatilsImage.addEventListener("onClick", new EventListener() {
				@Override
				public void onEvent(Event event) throws Exception {
					// Only TypedObject values open details, through the same handler a double
					// click uses. Other value types ignore the click.
					if (value instanceof TypedObject) {
						doCollectionItemDoubleClicked((TypedObject) value);
					}
				}
			});

			Td containerThrdCell = new Td();
			containerThrdCell.setSclass("selectedRowItemThrdColumn");
			containerThrdCell.setParent(cellRow);
			Div mnemonicCnt = new Div();
			mnemonicCnt.setSclass("mediaCollectionMnemonicCnt");
			mnemonicCnt.appendChild(mnemonicLabel);
			containerThrdCell.appendChild(mnemonicCnt);

			Td containerFourthCell = new Td();
			containerFourthCell.setSclass("selectedRowItemFourthColumn");
			containerFourthCell.setParent(cellRow);
			Hbox fourthCellHbox = new Hbox();
			containerFourthCell.appendChild(fourthCellHbox);

			// The details icon needs an enabled editor and showDetailsImage returning true.
			if (!isDisabled() && showDetailsImage()) {
				fourthCellHbox.appendChild(deatilsImage);
			}

			Button openAssetInspectorButton = new Button();
			openAssetInspectorButton.setImage("/../zenvarex/images/notification_information16_grey.png");
			openAssetInspectorButton.setSclass("open-assetinspector-btn");
			openAssetInspectorButton.setTooltiptext(Labels.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetproperties_tooltip"));
			// Hidden when the parameter turns it off or the row's media is not an
			// OpenTextMediaModel. The button is added to the box either way.
			openAssetInspectorButton.setVisible(isAssetInspectorLaunchButtonVisible() && openTextMedia != null);
			
			// openTextMedia is reassigned above, so this final copy is what the click listener
			// captures.
			final OpenTextMediaModel finalOpenTextMedia = openTextMedia;
			openAssetInspectorButton.addEventListener("onClick", new EventListener() {
				@Override
				public void onEvent(Event event) {
					openAssetInspectorHelper.performOtmmLoginAndOpenAssetInspector(finalOpenTextMedia);
				}
			});
			fourthCellHbox.appendChild(openAssetInspectorButton);

			listcell.appendChild(cellContainer);
			listcell.setSclass("selectedCellItem");
		}

		return listcell;
	}

	/**
	 * Used when createListcell throws. It shows a remove icon, an error icon and a localized
	 * message, so the item can still be taken out of the collection.
	 */
	private Listcell createErrorListcell(final Object value) {
		Listcell listcell = new Listcell();

		Hbox hBox = new Hbox();
		hBox.setSpacing("10px");
		hBox.setAlign("center");
		listcell.appendChild(hBox);

		Image removeImage = new Image("/cockpit/images/remove.png");
		removeImage.setTooltiptext(Labels.getLabel("referenceselector.button.remove.tooltip"));
		removeImage.addEventListener("onClick", new EventListener() {
			@Override
			public void onEvent(Event arg0) throws Exception {
				LOG.info("[Media Reference Collection Editor] Fire remove item");
				fireRemoveCollectionItem(value);
			}
		});

		hBox.appendChild(removeImage);

		Image errorImage = new Image();
		errorImage.setSrc("/../zenvarex/images/validation_error.gif");
		hBox.appendChild(errorImage);

		Label errorText = new Label();
		errorText.setValue(Labels.getLabel("mediareferenceeditor.cannotShowMedia"));
		hBox.appendChild(errorText);

		return listcell;
	}

	/**
	 * Returns the parameter only when it is a String. A missing key or any other type gives null.
	 */
	private String getOtmmRootFolderId() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object otmmRootFolderId = parameters.get("otmmRootFolderId");
			if (otmmRootFolderId instanceof String) {
				return (String) otmmRootFolderId;
			}
		}
		return null;
	}

	/**
	 * The raw parameter, which is null when the key is absent, is passed to settings to interpret.
	 * Null is returned only when there is no parameter map.
	 */
	private String getOtmmUploadPropertyTemplateIds() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object obj = parameters.get("otmmUploadPropertyTemplateIds");
			return settings.getOtmmUploadPropertyTemplateIds(obj);
		}
		return null;
	}

	/**
	 * Passed to getMediaContainerDisplayFormat on the helper, which picks which media of a value
	 * to display.
	 */
	private String getMediaContainerDisplayFormat() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object obj = parameters.get("mediaContainerDisplayFormat");
			return settings.getMediaContainerDisplayFormat(obj);
		}
		return null;
	}

	private Boolean isAutomaticallyUpdateToLatestAssetVersionVisible() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("isAutomaticallyUpdateToLatestAssetVersionVisible");
			return settings.isAutomaticallyUpdateToLatestAssetVersionVisible(value);
		}
		return null;
	}

	private String getSelectableAssetDeliveryDefs() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object obj = parameters.get("selectableAssetDeliveries");
			return settings.getSelectableAssetDeliveryNames(obj);
		}
		return null;
	}

	private Boolean getAutomaticallyUpdateToLatestAssetVersionDefault() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("automaticallyUpdateToLatestAssetVersionDefault");
			return settings.getAutomaticallyUpdateToLatestAssetVersionDefault(value);
		}
		return null;
	}

	/**
	 * Defaults to true when there is no parameter map, whereas most getters here default to null.
	 */
	private boolean isAssetInspectorLaunchButtonVisible() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("isAssetInspectorLaunchButtonVisible");
			return settings.isAssetInspectorLaunchButtonVisible(value);
		}
		return true;
	}

	private List<OtmmAssetColumn> getCustomAssetColumns() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("customAssetColumns");
			return settings.getCustomAssetColumns(value);
		}
		return null;
	}

	/**
	 * Defaults to false when there is no parameter map.
	 */
	private boolean getRecoverLastSearchCondition() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("recoverLastSearchCondition");
			return settings.getRecoverLastSearchCondition(value);
		}
		return false;
	}

	/**
	 * Returns an empty list rather than null when there is no parameter map.
	 */
	private List<String> getContentTypeFilter() {
		final Map<String, ?> parameters = getParameters();
		if (parameters != null) {
			final Object value = parameters.get("contentTypeFilter");
			return settings.getContentTypeFilter(value);
		}
		return Collections.emptyList();
	}

	/**
	 * If overlap is allowed, this always returns true. Otherwise it is true only when the current
	 * perspective is a BaseUICockpitPerspective with no popup editor open. For example, with
	 * overlap off and a popup editor open, the details icon is hidden.
	 */
	private boolean showDetailsImage() {
		boolean ret = false;
		final UICockpitPerspective currentPerspective = UISessionUtils.getCurrentSession().getCurrentPerspective();

		if (allowOverlap()) {
			ret = true;
		} else if (currentPerspective instanceof BaseUICockpitPerspective && !((BaseUICockpitPerspective) currentPerspective).isPopupEditorOpen()) {
			ret = true;
		}
		return ret;
	}

	/**
	 * Boolean.parseBoolean gives false for a missing value or for anything other than "true" in
	 * any letter case. Any exception while reading the parameter is logged and also gives false.
	 */
	private boolean allowOverlap() {
		boolean allowOverlap = false;

		try {
			allowOverlap = Boolean.parseBoolean(UITools.getCockpitParameter("default.popUpEditor.allowOverlap", Executions.getCurrent()));
		} catch (Exception e) {
			LOG.warn("Cannot read popupEditorOverlapping property");
		}

		return allowOverlap;
	}

	/**
	 * Builds a leading space, then the asset name, then the format qualifier in brackets when
	 * there is one. For example, asset "Hero" with qualifier "thumb" gives " Hero [thumb]", and
	 * with no format it gives " Hero".
	 */
	private static String toLabel(final OpenTextMediaModel openTextMedia) {
		final StringBuilder ret = new StringBuilder();
		ret.append(" "); // indent
		ret.append(openTextMedia.getOtmmAssetName());

		final MediaFormatModel mediaFormat = openTextMedia.getMediaFormat();
		if (mediaFormat != null) {
			final String qualifier = mediaFormat.getQualifier();
			if (qualifier != null) {
				ret.append(" [");
				ret.append(qualifier);
				ret.append("]");
			}
		}
		return ret.toString();
	}
}
