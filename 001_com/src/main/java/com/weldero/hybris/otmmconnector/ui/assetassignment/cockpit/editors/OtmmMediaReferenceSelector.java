/*
 * Cockpit reference editor for media attributes that extends the standard media selector with
 * OpenText-backed browsing, thumbnails and an asset inspector shortcut. initialize() builds the
 * extra inspector and cancel slots on top of the superclass layout and falls back to an error view
 * if the superclass cannot render the current value. The advanced search button opens an
 * assignment wizard whose context carries this selector's configuration plus a done-listener; on
 * success the newly assigned value is read back from the source item and pushed to registered
 * ISelectorListeners. Session state shared through IAssetAssignmentSessionContext maps media
 * container PKs to the ItemToBeAssigned they belong to, so a selector whose source is a container
 * can find its owning item.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.api.OtmmThumbnailService;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.ItemToBeAssigned;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignError;
import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.media.OtmmUrlService;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentSessionContext;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IDoneActionEventListener;
import com.weldero.hybris.otmmconnector.util.ItemModelUtil;

import de.hybris.platform.catalog.model.CatalogVersionModel;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.MediaSimpleReferenceSelector;
import de.hybris.platform.cockpit.model.referenceeditor.simple.SimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceSelectorModel;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleReferenceSelectorModel;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.util.UITools;
import de.hybris.platform.cockpit.wizards.Wizard;
import de.hybris.platform.cockpit.wizards.impl.DefaultWizardContext;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaFormatModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.servicelayer.internal.converter.ModelConverter;
import de.hybris.platform.servicelayer.internal.model.impl.DefaultModelService;
import de.hybris.platform.servicelayer.model.ModelService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zhtml.Img;
import org.zkoss.zk.ui.Component;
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
import org.zkoss.zul.Toolbarbutton;

public class OtmmMediaReferenceSelector extends MediaSimpleReferenceSelector {

	private static final Log LOG = LogFactory.getLog(OtmmMediaReferenceSelector.class);

	/**
	 * Shown only while an OpenText media is assigned and the popup editor button is visible; see
	 * updateOpenAssetInspectorButtonVisibility().
	 */
	private final Button openAssetInspectorButton = new Button();
	/**
	 * Fixed 25px slot in mainHbox that receives whatever component setCancelButton() supplies.
	 */
	private final Div cancelButtonContainerContainer = new Div();

	/**
	 * Created lazily on the first setErrorViewVisible(true) and reused afterwards.
	 */
	private Hbox errorView;

	private OpenAssetInspectorHelper openAssetInspectorHelper;
	private IAssetAssignmentUiSettings settings;
	private IAssetAssignmentSessionContext assetAssignmentSessionContext;

	/**
	 * Configuration values from here down are not used by this editor directly but are copied into
	 * the wizard context when the advanced search button is clicked.
	 */
	private String otmmRootFolderId;
	private String otmmUploadPropertyTemplateIds;
	private Boolean isAutomaticallyUpdateToLatestAssetVersionVisible;
	private Boolean automaticallyUpdateToLatestAssetVersionDefault;
	private Boolean isAssetInspectorLaunchButtonVisible;
	private String mediaContainerDisplayFormat;
	private String selectableAssetDeliveryNames;

	/**
	 * Notified in registration order by onAfterAssetAssignment() after a successful wizard run.
	 */
	private final ArrayList<ISelectorListener> selectorListeners = new ArrayList<ISelectorListener>();

	private List<OtmmAssetColumn> customAssetColumns;
	private boolean recoverLastSearchCondition;
	private List<String> contentTypeFilter;

	/**
	 * Kept locally because the autocomplete renderer needs the height for both the image style and
	 * the row height; the setter also forwards it to the superclass.
	 */
	private String imageHeightInAutocompleteList = "30px";
	/**
	 * Both services are looked up from Spring on first use and cached in these fields.
	 */
	private OtmmThumbnailService otmmThumbnailService;
	private OtmmUrlService otmmUrlService;



	/**
	 * The helper, UI settings and shared session context are held for the lifetime of the editor
	 * and used for URL resolution, inspector launch and the container-to-item mapping.
	 */
	public OtmmMediaReferenceSelector(final OpenAssetInspectorHelper openAssetInspectorHelper, final IAssetAssignmentUiSettings settings,
			final IAssetAssignmentSessionContext assetAssignmentSessionContext) {
		super();
		this.openAssetInspectorHelper = openAssetInspectorHelper;
		this.settings = settings;
		this.assetAssignmentSessionContext = assetAssignmentSessionContext;
	}

	public void addSelectorListener(final ISelectorListener listener) {
		selectorListeners.add(listener);
	}

	/**
	 * Dispatches on the runtime type of the attribute value: a container goes to
	 * onMediaContainerAdded, a collection to onMediasAdded, a single media to onMediaAdded, and
	 * null or any other type notifies nobody. The session mapping is refreshed afterwards so later
	 * lookups see the new containers.
	 */
	private void onAfterAssetAssignment() {
		final Object assignedMediaObject = getAssignedMediaObject();
		if (assignedMediaObject instanceof MediaContainerModel) {
			final MediaContainerModel mediaContainer = (MediaContainerModel) assignedMediaObject;
			for (final ISelectorListener listener : selectorListeners) {
				listener.onMediaContainerAdded(mediaContainer);
			}
		} else if (assignedMediaObject instanceof Collection) {
			final ArrayList<MediaModel> medias = new ArrayList<MediaModel>();
			// Entries that are not MediaModel are dropped, so listeners may receive an empty list
			// if the collection held none.
			for (final Object obj : (Collection) assignedMediaObject) {
				if (obj instanceof MediaModel) {
					medias.add((MediaModel) obj);
				}
			}
			for (final ISelectorListener listener : selectorListeners) {
				listener.onMediasAdded(medias);
			}
		} else if (assignedMediaObject instanceof MediaModel) {
			for (final ISelectorListener listener : selectorListeners) {
				listener.onMediaAdded((MediaModel) assignedMediaObject);
			}
		}
		initializeItemToBeAssigned();
	}

	protected Toolbarbutton createAdvancedSearchButton() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("createAdvancedSearchButton():ENTER");
		}

		final Toolbarbutton button = new Toolbarbutton("", "/cockpit/images/open_advanced_editor.gif");
		button.addEventListener("onClick", new EventListener() {
			@Override
			public void onEvent(final Event event) throws Exception {
				// Every setting the wizard needs travels as a named attribute in this context; the
				// wizard reads them back by these keys, so renaming a key here breaks that lookup.
				final DefaultWizardContext context = new DefaultWizardContext();
				final ItemToBeAssigned itemToBeAssigned = getItemToBeAssigned();
				// itemToBeAssigned is null when the source is a media container whose PK was never
				// registered in the session context; the catalog version is then simply left out.
				if (itemToBeAssigned != null) {
					if (ItemModelUtil.hasCatalogVersion(itemToBeAssigned.getItemModel())) {
						final CatalogVersionModel catalogVersionModel = ItemModelUtil.getCatalogVersion(itemToBeAssigned.getItemModel());
						context.setAttribute("catalogVersion", catalogVersionModel);
					} else {
						LOG.debug(new StringBuilder("createAdvancedSearchButton():Item: ").append(itemToBeAssigned.getItemModel())
								.append("has no catalog version attribute").toString());
					}

				}
				context.setAttribute("otmmRootFolderId", getOtmmRootFolderId());
				context.setAttribute("otmmUploadPropertyTemplateIds",
						getOtmmUploadPropertyTemplateIds());
				context.setAttribute("isAutomaticallyUpdateToLatestAssetVersionVisible",
						getIsAutomaticallyUpdateToLatestAssetVersionVisible());
				context.setAttribute("automaticallyUpdateToLatestAssetVersionDefault",
						getAutomaticallyUpdateToLatestAssetVersionDefault());
				context.setAttribute("isAssetInspectorLaunchButtonVisible",
						getIsAssetInspectorLaunchButtonVisible());
				context.setAttribute("selectableAssetDeliveries", getSelectableAssetDeliveryNames());
				context.setAttribute("customAssetColumns", getCustomAssetColumns());
				context.setAttribute("recoverLastSearchCondition", getRecoverLastSearchCondition());
				context.setAttribute("contentTypeFilter", getContentTypeFilter());

				// Only a successful finish triggers listener notification and the session refresh;
				// sending to background or failing leaves this editor unchanged.
				context.setAttribute("doneActionEventListener", new IDoneActionEventListener() {

					@Override
					public void finishedSuccessfully() {
						onAfterAssetAssignment();
					}


					@Override
					public void sendToBackground() {
						// nothing to do
					}

					@Override
					public void finishedWithError(final UploadAndAssignError uploadAndAssignError) {
						// nothing to do
					}
				});

				context.setAttribute("itemToBeAssigned", itemToBeAssigned);

				context.setAttribute("propertyDescriptor", getCreateContext().getPropertyDescriptor());
				context.setAttribute("typedObject", getCreateContext().getSourceObject());

				context.setAttribute("multiple",
						getCreateContext().getPropertyDescriptor().getMultiplicity() != PropertyDescriptor.Multiplicity.SINGLE);
				// Computed once outside the nested listener so the anonymous class can capture it;
				// any multiplicity other than SINGLE counts as multi-valued.
				final boolean multiple = getCreateContext().getPropertyDescriptor().getMultiplicity() != PropertyDescriptor.Multiplicity.SINGLE;


				context.setAttribute("finalizeWizard", new EventListener() {
					@SuppressWarnings({ "unchecked", "rawtypes" })
					@Override
					public void onEvent(final Event event) throws Exception {
						final Collection medias = new ArrayList<Object>();
						if (LOG.isDebugEnabled()) {
							LOG.debug(new StringBuilder("createAdvancedSearchButton():finalizeWizard() Got event with medias: ").append(medias)
									.toString());
						}
						// Multi-valued properties are saved with a collection argument and
						// single-valued ones with null.
						if (multiple) {
							fireSaveActualItem(medias);
						} else {
							fireSaveActualItem(null);
						}
					}
				});

				context.setAttribute("fireSearchOnOpen", getCreateContext().isFireSearch());
				context.setAttribute("predefinedValues", getPredefinedValues(getModel().getParameters()));
				Wizard.show("zenvarex.assetAssignmentWizard", context);

			}
		});

		if (LOG.isTraceEnabled()) {
			LOG.trace("createAdvancedSearchButton():LEAVE");
		}

		return button;
	}

	@Override
	public void setImageHeightInAutocompleteList(final String imageHeightInAutocompleteList) {
		super.setImageHeightInAutocompleteList(imageHeightInAutocompleteList);
		this.imageHeightInAutocompleteList = imageHeightInAutocompleteList;
	}

	protected ListitemRenderer autoCompleteListItemRenderer() {
		return new ListitemRenderer() {

			// Rows for values already selected are disabled and get no click listener, so they
			// cannot be picked twice; other rows toggle selection by their current list index.
			public void render(final Listitem item, final Object value, final int index) throws Exception {
				boolean selected = false;
				item.setValue(value);
				if (isEntrySelected(value)) {
					selected = true;
				}
				// The first row of the suggestion list starts out selected.
				if (item.getIndex() == 0) {
					item.setSelected(true);
				}

				final Listcell cellItem = new Listcell();

				final EventListener onClickListener = new EventListener() {
					@Override
					public void onEvent(final Event event) throws Exception {
						selectOrDeselectAutoCompleteItems(item.getIndex());
						if (LOG.isDebugEnabled()) {
							LOG.info("Saving current selected value!");
						}
					}
				};

				if (selected) {
					item.setDisabled(true);
				} else {
					item.setDisabled(false);
					cellItem.addEventListener("onClick", onClickListener);
				}

				final String url = retrieveUrl(value);

				final Div imageContainer = new Div();
				// The image cell is filled only when retrieveUrl() yields a non-blank URL;
				// otherwise the row shows just the label.
				if (StringUtils.isNotBlank(url)) {
					imageContainer.setSclass("mediaSimpleReferenceSelectorImageCell");
					final Image imageLabel = new Image(UITools.getAdjustedUrl(url));
					imageLabel.setStyle(new StringBuilder("height:").append(imageHeightInAutocompleteList).toString());
					// If the browser fails to load the image, it is hidden and the first span
					// under the same parent is made visible instead.
					imageLabel.setClientAttribute("onerror", "this.style.display=\"none\"; this.parentNode.getElementsByTagName(\"span\")[0].style.display=\"inline\";");
					imageContainer.appendChild(imageLabel);
				}

				final Hbox horizontalBox = new Hbox();
				horizontalBox.setSclass("mediaSimpleReferenceSelectorItemEntry");
				horizontalBox.setWidth("100%");
				horizontalBox.setHeight(imageHeightInAutocompleteList);
				horizontalBox.appendChild(imageContainer);


				// Row text is the computed label followed by a space and the model's mnemonic; the
				// cast assumes the selector runs with a DefaultSimpleMediaReferenceSelectorModel.
				final Label mnemonicLabel = new Label(computeLabel(value) + " "
						+ ((DefaultSimpleMediaReferenceSelectorModel) getModel()).getMnemonic(value));
				horizontalBox.appendChild(mnemonicLabel);

				cellItem.setSclass("autoCompleteCell");
				cellItem.appendChild(horizontalBox);

				item.appendChild(cellItem);
			}
		};
	}

	private OtmmThumbnailService getOtmmThumbnailService() {
		if (otmmThumbnailService == null) {
			// Bean lookup by name and type through the ZK Spring bridge; the result is cached so
			// each selector instance resolves it at most once while it stays non-null.
			otmmThumbnailService = (OtmmThumbnailService) SpringUtil.getBean("loggingThumbnailService", OtmmThumbnailService.class);
		}
		return otmmThumbnailService;
	}

	private OtmmUrlService getOtmmUrlService() {
		if (otmmUrlService == null) {
			otmmUrlService = (OtmmUrlService) SpringUtil.getBean("otmmUrlService", OtmmUrlService.class);
		}
		return otmmUrlService;
	}

	/**
	 * Returns null when there is no source object or it wraps something other than an ItemModel.
	 */
	private ItemModel getSourceItem() {
		ItemModel item = null;
		final TypedObject sourceObject = getCreateContext().getSourceObject();
		if (sourceObject != null) {
			final Object object = sourceObject.getObject();
			if (object instanceof ItemModel) {
				item = (ItemModel) object;
			}
		}
		return item;
	}

	/**
	 * A container source is resolved through the session mapping filled by
	 * initializeItemToBeAssigned() on other editors; any other source gets a fresh
	 * ItemToBeAssigned built from the attribute qualifier and the editor language.
	 */
	private ItemToBeAssigned getItemToBeAssigned() {
		ItemToBeAssigned itemToBeAssigned;
		final ItemModel sourceItem = getSourceItem();
		if (sourceItem instanceof MediaContainerModel) {

			final Long mediaContainerPk = sourceItem.getPk().getLong();
			itemToBeAssigned = assetAssignmentSessionContext.getItemToBeAssignedOfMediaConatiner(mediaContainerPk);
		} else {
			final String qualifier = getLastPartOfQualifier();
			final String langIso = getCreateContext().getLangIso();
			// A null or empty language code yields a null locale, for example an unlocalized
			// attribute; "de" yields new Locale("de").
			final Locale locale = langIso != null && !langIso.isEmpty() ? new Locale(langIso) : null;
			itemToBeAssigned = new ItemToBeAssigned(sourceItem, qualifier, locale, null);
		}
		return itemToBeAssigned;
	}

	/**
	 * For a non-container source, asks the UI helper service which media containers hang off the
	 * item and records them in the shared session context, so a selector opened later on one of
	 * those containers can find its owning item.
	 */
	private void initializeItemToBeAssigned() {
		final ItemModel sourceItem = getSourceItem();
		if (!(sourceItem instanceof MediaContainerModel)) {
			final Map<Long, ItemToBeAssigned> mediaContainerPksFromItem = openAssetInspectorHelper.getUiHelperService()
					.getMediaContainerPksFromItem(sourceItem);

			// An empty result leaves the session context untouched rather than storing an empty
			// map.
			if (!mediaContainerPksFromItem.isEmpty()) {
				assetAssignmentSessionContext.putItemToBeAssignedOfMediaContainer(mediaContainerPksFromItem);
			}
		}
	}

	/**
	 * Reduces the assigned value (media, container or collection) to one displayable media using
	 * the configured container format; anything that is not an OpenTextMediaModel yields null.
	 */
	private OpenTextMediaModel getOpenTextMedia() {
		final Object assignedMediaObject = getAssignedMediaObject();
		final MediaModel mediaToDisplay = openAssetInspectorHelper.getMediaToDisplayFromValue(assignedMediaObject,
				mediaContainerDisplayFormat);

		if (mediaToDisplay instanceof OpenTextMediaModel) {
			return (OpenTextMediaModel) mediaToDisplay;
		}
		return null;
	}

	/**
	 * Reads the current attribute value straight from the source model, not from the selector
	 * model, so it reflects what is stored on the item. Localized attributes go through the model
	 * converter with the editor's language; others use the model service directly.
	 */
	private Object getAssignedMediaObject() {
		final TypedObject sourceObject = getCreateContext().getSourceObject();
		if (sourceObject != null) {
			final Object object = sourceObject.getObject();
			if (object instanceof ItemModel) {
				final String lastPartOfQualifier = getLastPartOfQualifier();
				final String langIso = getCreateContext().getLangIso();
				final ModelService modelService = UISessionUtils.getCurrentSession().getModelService();

				final Object attributeValue;
				if (langIso != null && !langIso.isEmpty()) {
					// The cast requires the session's model service to be a DefaultModelService,
					// which exposes the converter registry.
					final ModelConverter converter = ((DefaultModelService) modelService).lookupConverterRegistry().getModelConverterByModel(
							object);
					attributeValue = converter.getLocalizedAttributeValue(object, lastPartOfQualifier, new Locale(langIso));
				} else {
					attributeValue = modelService.getAttributeValue(object, lastPartOfQualifier);
				}
				return attributeValue;
			}
		}
		return null;
	}

	/**
	 * If the media cannot be shown, the exception is logged and an error view is displayed instead, which offers a button to
	 * delete the media from the reference selector.
	 */
	@Override
	public boolean initialize() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("initialize(): ENTER");
		}

		// state stays true when the superclass throws, so callers still see a successful
		// initialization and the error view is shown instead.
		boolean state = true;
		boolean shallErrorViewBeVisible = false;
		try {
			state = super.initialize();
		} catch (final Exception e) {
			LOG.error("initialize(): Cannot show media.", e);
			shallErrorViewBeVisible = true;
		}

		openAssetInspectorButton.setImage("/../zenvarex/images/notification_information16_grey.png");
		openAssetInspectorButton.setSclass("open-assetinspector-btn");
		openAssetInspectorButton.setTooltiptext(Labels
				.getLabel("assetassignmentdialog.firstpage.selectasset.assetlistbox.column.assetproperties_tooltip"));
		// Visibility is computed now and again after every onFinishEdit and updateItems(), since
		// the assigned value can change.
		updateOpenAssetInspectorButtonVisibility();
		openAssetInspectorButton.addEventListener("onClick", new EventListener() {
			@Override
			public void onEvent(final Event event) {
				openAssetInspectorHelper.performOtmmLoginAndOpenAssetInspector(getOpenTextMedia());
			}
		});

		cancelButtonContainerContainer.setWidth("25px");
		// Both components are appended after the superclass children, so they take the last two
		// entries of the width list below.
		mainHbox.appendChild(openAssetInspectorButton);
		mainHbox.appendChild(cancelButtonContainerContainer);
		mainHbox.setWidths("none,25px,25px,25px,25px");

		setSclass(new StringBuilder(String.valueOf(getSclass())).append(" otmmMediaReferenceSelector").toString());

		// Re-evaluates the inspector button after each edit finishes, because the new value may or
		// may not be an OpenText media.
		addEventSelectorListener("onFinishEdit", new EventListener() {
			@Override
			public void onEvent(final Event event) throws Exception {
				updateOpenAssetInspectorButtonVisibility();
			}
		});
		// The session mapping is only initialized when the superclass rendered successfully.
		if (shallErrorViewBeVisible) {
			setErrorViewVisible(true);
		} else {
			initializeItemToBeAssigned();
		}
		updateImageUrl();


		if (LOG.isTraceEnabled()) {
			LOG.trace("initialize(): LEAVE");
		}
		return state;
	}

	@Override
	public void updateMode() {
		super.updateMode();
		updateImageUrl();
	}

	@Override
	public void setModel(final SimpleReferenceSelectorModel model) {
		super.setModel(model);
	}

	@Override
	public DefaultSimpleReferenceSelectorModel getModel() {
		return super.getModel();
	}

	/**
	 * Shows either the error view or the normal mainHbox, never both; hiding requires that the
	 * error view was created by an earlier call with true.
	 */
	public void setErrorViewVisible(final boolean isErrorViewVisible) {
		if (isErrorViewVisible) {
			lazyInitializeErrorView();
			appendChild(errorView);
			errorView.setVisible(true);
			mainHbox.setVisible(false);
		} else {
			errorView.setVisible(false);
			removeChild(errorView);
			mainHbox.setVisible(true);
		}
	}

	private void lazyInitializeErrorView() {
		if (errorView == null) {
			final Hbox errorView = new Hbox();
			this.errorView = errorView;

			errorView.setSpacing("10px");
			errorView.setAlign("center");

			final Image removeImage = new Image("/cockpit/images/remove.png");
			removeImage.setTooltiptext(Labels.getLabel("referenceselector.button.remove.tooltip"));
			// Clicking remove restores the normal view and clears the value. The model is detached
			// while its value is set to null and then set again, so the cleared value goes through
			// setModel().
			removeImage.addEventListener("onClick", new EventListener() {
				@Override
				public void onEvent(final Event event) {
					setErrorViewVisible(false);
					final DefaultSimpleReferenceSelectorModel tmpModel = getModel();
					setModel(null);
					tmpModel.setValue(null);
					setModel(tmpModel);
				}
			});

			errorView.appendChild(removeImage);

			final Image errorImage = new Image();
			errorImage.setSrc("/../zenvarex/images/validation_error.gif");
			errorView.appendChild(errorImage);

			final Label errorText = new Label();
			errorText.setValue(Labels.getLabel("mediareferenceeditor.cannotShowMedia"));
			errorView.appendChild(errorText);
		}
	}

	public void setCancelButton(final Component cancelButton) {
		cancelButtonContainerContainer.appendChild(cancelButton);
	}

	private void updateImageUrl() {
		// Expects the superclass to place a Div as first child of componentContainer with an Img
		// as its first child; any other layout only logs at debug level and leaves the image
		// alone.
		final Component divObject = componentContainer.getFirstChild();

		if (divObject instanceof Div) {
			final Div parentContainer = (Div) divObject;
			final Component imageObject = parentContainer.getFirstChild();
			if (imageObject instanceof Img) {
				final Img imageLabel = (Img) imageObject;

				final OpenTextMediaModel opentextMedia = getOpenTextMedia();
				// The preview is replaced only for OpenText media; other media keep the URL the
				// superclass rendered.
				if (opentextMedia != null) {
					final String url = retrieveUrl(opentextMedia);

					if (LOG.isDebugEnabled()) {
						final String formerUrl = (String) imageLabel.getDynamicProperty("src");
						LOG.debug(new StringBuilder("former URL = ").append(formerUrl).append(", new URL = ").append(url).toString());
					}
					imageLabel.setDynamicProperty("src", url);


					// change preview image of popup
					final Image popupImage = getImageOfPopup(parentContainer);
					if (popupImage != null) {
						popupImage.setSrc(url);
					}
				}
			} else if (LOG.isDebugEnabled()) {
				final String className = imageObject != null ? imageObject.getClass().getName() : "(null)";
				LOG.debug(new StringBuilder("imageObject is not a ").append(Div.class.getName()).append(" but ").append(className).toString());

			}
		} else if (LOG.isDebugEnabled()) {
			final String className = divObject != null ? divObject.getClass().getName() : "(null)";
			LOG.debug(new StringBuilder("divObject is not a ").append(Div.class.getName()).append(" but ").append(className).toString());

		}
	}

	/**
	 * Returns the first child of the first Popup found among the container's children, provided it
	 * is an Image; otherwise null.
	 */
	private Image getImageOfPopup(final Div parentContainer) {
		Image ret = null;
		if (parentContainer != null) {
			final List children = parentContainer.getChildren();
			if (children != null) {
				Popup popup = null;
				for (final Object childObj : children) {
					if (childObj instanceof Popup) {
						popup = (Popup) childObj;
						break;
					}
				}
				if (popup != null) {
					final Component firstChild = popup.getFirstChild();
					if (firstChild instanceof Image) {
						ret = (Image) firstChild;
					}
				}
			}
		}
		return ret;
	}

	@Override
	public void updateItems() {
		// Visibility is set before the superclass update and the image URL after it, so the URL
		// change works on the components as left by super.updateItems().
		updateOpenAssetInspectorButtonVisibility();
		super.updateItems();
		updateImageUrl();
	}

	private void updateOpenAssetInspectorButtonVisibility() {
		// All three conditions must hold: the settings accept the configured flag, the popup
		// editor button is visible, and the assigned value resolves to an OpenText media.
		openAssetInspectorButton.setVisible(settings.isAssetInspectorLaunchButtonVisible(isAssetInspectorLaunchButtonVisible)
				&& openPopupEditorBtn.isVisible() && getOpenTextMedia() != null);
	}

	/**
	 * Strips everything up to the last dot: "Product.picture" gives "picture", "picture" stays
	 * "picture", and a null qualifier gives null.
	 */
	private String getLastPartOfQualifier() {
		final String qualifier = getCreateContext().getPropertyDescriptor().getQualifier();
		if (qualifier != null) {
			final int index = qualifier.lastIndexOf('.');
			if (index != -1) {
				return qualifier.substring(index + 1);
			} else {
				return qualifier;
			}
		}
		return null;
	}

	@Override
	public void fireSaveActualItem(final Object currentValue) {
		super.fireSaveActualItem(currentValue);
	}


	public String getOtmmRootFolderId() {
		return otmmRootFolderId;
	}

	public void setOtmmRootFolderId(final String otmmRootFolderId) {
		this.otmmRootFolderId = otmmRootFolderId;
	}

	public String getOtmmUploadPropertyTemplateIds() {
		return otmmUploadPropertyTemplateIds;
	}

	public void setOtmmUploadPropertyTemplateIds(final String otmmUploadPropertyTemplateIds) {
		this.otmmUploadPropertyTemplateIds = otmmUploadPropertyTemplateIds;
	}

	public Boolean getIsAssetInspectorLaunchButtonVisible() {
		return isAssetInspectorLaunchButtonVisible;
	}

	public void setIsAssetInspectorLaunchButtonVisible(final Boolean isAssetInspectorLaunchButtonVisible) {
		this.isAssetInspectorLaunchButtonVisible = isAssetInspectorLaunchButtonVisible;
	}

	public List<OtmmAssetColumn> getCustomAssetColumns() {
		return customAssetColumns;
	}

	public void setCustomAssetColumns(final List<OtmmAssetColumn> customAssetColumns) {
		this.customAssetColumns = customAssetColumns;
	}

	public Boolean getAutomaticallyUpdateToLatestAssetVersionDefault() {
		return automaticallyUpdateToLatestAssetVersionDefault;
	}

	public void setAutomaticallyUpdateToLatestAssetVersionDefault(final Boolean automaticallyUpdateToLatestAssetVersionDefault) {
		this.automaticallyUpdateToLatestAssetVersionDefault = automaticallyUpdateToLatestAssetVersionDefault;
	}

	public Boolean getIsAutomaticallyUpdateToLatestAssetVersionVisible() {
		return isAutomaticallyUpdateToLatestAssetVersionVisible;
	}

	public void setIsAutomaticallyUpdateToLatestAssetVersionVisible(final Boolean isAutomaticallyUpdateToLatestAssetVersionVisible) {
		this.isAutomaticallyUpdateToLatestAssetVersionVisible = isAutomaticallyUpdateToLatestAssetVersionVisible;
	}

	public String getSelectableAssetDeliveryNames() {
		return selectableAssetDeliveryNames;
	}

	public void setSelectableAssetDeliveryNames(final String selectableAssetDeliveryNames) {
		this.selectableAssetDeliveryNames = selectableAssetDeliveryNames;
	}

	public String getMediaContainerDisplayFormat() {
		return mediaContainerDisplayFormat;
	}

	public void setMediaContainerDisplayFormat(final String mediaContainerDisplayFormat) {
		this.mediaContainerDisplayFormat = mediaContainerDisplayFormat;
	}

	public boolean getRecoverLastSearchCondition() {
		return recoverLastSearchCondition;
	}

	public void setRecoverLastSearchCondition(final boolean recoverLastSearchCondition) {
		this.recoverLastSearchCondition = recoverLastSearchCondition;
	}

	public List<String> getContentTypeFilter() {
		return contentTypeFilter;
	}

	public void setContentTypeFilter(final List<String> contentTypeFilter) {
		this.contentTypeFilter = contentTypeFilter;
	}

	/**
	 * Tries the thumbnail service first; only if that returns null and the media is an OpenText
	 * media does it ask the OTMM URL service.
	 */
	private String retrieveUrl(final Object value) {
		String nocachedUrl = null;
		final MediaModel media = openAssetInspectorHelper.getMediaToDisplayFromValue(value, getMediaContainerDisplayFormat());

		if (media != null) {
			nocachedUrl = getOtmmThumbnailService().retrieveThumbnailUrl(media);
			if (nocachedUrl == null && media instanceof OpenTextMediaModel) {
				nocachedUrl = getOtmmUrlService().retrieveUrl(media);
				final MediaFormatModel format = media.getMediaFormat();
				// Debug output records which media format and download URL were chosen for the
				// OpenText fallback.
				LOG.debug(new StringBuilder("Using Media with format \"").append(format.getQualifier()).append("\" and DownloadUrl \"")
						.append(nocachedUrl).append("\"").toString());
			}
		}
		// fall back to the model's uncached download URL
		if (nocachedUrl == null) {
			nocachedUrl = ((DefaultSimpleMediaReferenceSelectorModel) getModel()).getDownloadUrlCachingFree(value);
		}
		return nocachedUrl;
	}
}
