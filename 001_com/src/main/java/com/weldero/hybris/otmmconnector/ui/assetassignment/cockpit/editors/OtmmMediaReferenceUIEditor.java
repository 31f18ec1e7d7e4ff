/*
 * A single-valued cockpit media reference editor built around an OtmmMediaReferenceSelector. The
 * constructor resolves three Spring beans and then builds the selector model, which needs one of
 * them. createViewComponent creates a new selector and copies the editor parameters into it, most
 * of them resolved through the settings bean. It then sets the model value, wires a
 * DefaultSimpleMediaReferenceSelectorController, and attaches ZK event handlers that save, clear
 * or cancel and toggle the cancel button. Any exception while building is logged and replaced by
 * an ErrorViewComponent, so callers always get a component back. getSelector simply casts the
 * inherited simpleSelector field, so it is meaningful only after createViewComponent has assigned
 * it.
 */
package com.weldero.hybris.otmmconnector.ui.assetassignment.cockpit.editors;

import com.weldero.hybris.otmmconnector.config.OtmmAssetColumn;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentSessionContext;
import com.weldero.hybris.otmmconnector.ui.assetassignment.generic.IAssetAssignmentUiSettings;

import de.hybris.platform.cockpit.model.editor.AdditionalReferenceEditorListener;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.editor.impl.AbstractUIEditor;
import de.hybris.platform.cockpit.model.meta.ObjectType;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceSelectorController;
import de.hybris.platform.cockpit.model.referenceeditor.simple.impl.DefaultSimpleMediaReferenceUIEditor;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.CreateContext;
import de.hybris.platform.cockpit.util.UITools;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ApplicationContext;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.HtmlBasedComponent;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zul.Bandbox;
import org.zkoss.zul.Hbox;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;

public class OtmmMediaReferenceUIEditor extends DefaultSimpleMediaReferenceUIEditor {

	private static final Log LOG = LogFactory.getLog(OtmmMediaReferenceUIEditor.class);

	/**
	 * Resolved in the constructor and passed both to the model and to each selector; null if the
	 * bean lookup fails.
	 */
	private OpenAssetInspectorHelper openAssetInspectorHelper;

	/**
	 * Asset assignment UI settings.
	 */
	private IAssetAssignmentUiSettings settings;

	/**
	 * Resolved together with the other beans and passed to every selector created in
	 * createViewComponent.
	 */
	private IAssetAssignmentSessionContext assetAssignmentSessionContext;

	public OtmmMediaReferenceUIEditor() {
		this(null);
	}

	public OtmmMediaReferenceUIEditor(final ObjectType rootType) {
		super();
		// Must run before the model is created, because the model receives
		// openAssetInspectorHelper; if the bean is missing, the model gets null.
		initializeSpringBeans();
		// Replaces whatever model the superclass constructor set up with the OTMM-specific model
		// for the given root type, which may be null.
		model = new OtmmDefaultSimpleMediaReferenceSelectorModel(rootType, this.openAssetInspectorHelper);
	}

	@Override
	public HtmlBasedComponent createViewComponent(final Object initialValue, final Map<String, ?> parameters, final EditorListener listener) {
		if (LOG.isTraceEnabled()) {
			LOG.trace("createViewComponent(Object, Map<String, ?>):ENTER");
		}
		AbstractUIEditor.CancelButtonContainer ret = null;

		try {
			parseInitialInputString(parameters);
			// A fresh selector is created on every call and replaces any earlier one in
			// simpleSelector; all the following setters configure this new instance.
			simpleSelector = new OtmmMediaReferenceSelector(this.openAssetInspectorHelper, this.settings, this.assetAssignmentSessionContext);

			/* Setting value from parameter "OtmmRootFolderId" */
			Object dataResuspplyActualParameter = parameters.get("otmmRootFolderId");
			// Only String values are taken; any other type or an absent key leaves the selector's
			// own value unchanged.
			if (dataResuspplyActualParameter instanceof String)
				getSelector().setOtmmRootFolderId((String) dataResuspplyActualParameter);

			/* Setting value from parameter "OtmmUploadPropertyTemplateIds" */
			final String semicolonSeparatedOtmmUploadPropertyTemplateIds = this.settings.getOtmmUploadPropertyTemplateIds(parameters.get("otmmUploadPropertyTemplateIds"));
			// The raw parameter, null when absent, is passed to the settings bean, which decides
			// the value. If settings is null this throws, and the catch below shows the error view
			// instead.
			getSelector().setOtmmUploadPropertyTemplateIds(semicolonSeparatedOtmmUploadPropertyTemplateIds);

			/* Setting value from parameter "IsAutomaticallyUpdateToLatestAssetVersionVisible" */
			final boolean isAutomaticallyUpdateToLatestAssetVersionVisible = this.settings.isAutomaticallyUpdateToLatestAssetVersionVisible(parameters.get("isAutomaticallyUpdateToLatestAssetVersionVisible"));
			getSelector().setIsAutomaticallyUpdateToLatestAssetVersionVisible(isAutomaticallyUpdateToLatestAssetVersionVisible);

			/* Setting value from parameter "selectableAssetDeliveries" */
			final String semicolonSeparatedAssetDeliveryNames = this.settings.getSelectableAssetDeliveryNames(parameters.get("selectableAssetDeliveries"));
			getSelector().setSelectableAssetDeliveryNames(semicolonSeparatedAssetDeliveryNames);

			/* Setting value from parameter "AutomaticallyUpdateToLatestAssetVersionDefault" */
			final boolean automaticallyUpdateToLatestAssetVersionDefault = this.settings.getAutomaticallyUpdateToLatestAssetVersionDefault(parameters.get("automaticallyUpdateToLatestAssetVersionDefault"));
			getSelector().setAutomaticallyUpdateToLatestAssetVersionDefault(automaticallyUpdateToLatestAssetVersionDefault);

			/* Setting value from parameter "IsAssetInspectorLaunchButtonVisible" */
			final boolean isAssetInspectorLaunchButtonVisible = this.settings.isAssetInspectorLaunchButtonVisible(parameters.get("isAssetInspectorLaunchButtonVisible"));
			getSelector().setIsAssetInspectorLaunchButtonVisible(isAssetInspectorLaunchButtonVisible);

			/* Setting value from parameter "CustomAssetColumns" */
			final List<OtmmAssetColumn> customColumns = this.settings.getCustomAssetColumns(parameters.get("customAssetColumns"));
			getSelector().setCustomAssetColumns(customColumns);

			/* Setting value from parameter "MediaContainerDisplayFormat" */
			final String mediaContainerDisplayFormat = this.settings.getMediaContainerDisplayFormat(parameters.get("mediaContainerDisplayFormat"));
			// The same display format is also pushed into the model, so selector and model format
			// containers alike.
			getSelector().setMediaContainerDisplayFormat(mediaContainerDisplayFormat);
			((OtmmDefaultSimpleMediaReferenceSelectorModel) model).setMediaContainerDisplayFormat(mediaContainerDisplayFormat);

			/* Setting value from parameter "RecoverLastSearchCondition" */
			final boolean recoverLastSearchCondition = this.settings.getRecoverLastSearchCondition(parameters.get("recoverLastSearchCondition"));
			getSelector().setRecoverLastSearchCondition(recoverLastSearchCondition);

			/* Setting value from parameter "ContentTypeFilter" */
			final List<String> contentTypeFilter = this.settings.getContentTypeFilter(parameters.get("contentTypeFilter"));
			getSelector().setContentTypeFilter(contentTypeFilter);

			/* Setting value from parameter "imageHeight" */
			dataResuspplyActualParameter = parameters.get("imageHeight");
			if (dataResuspplyActualParameter instanceof String)
				getSelector().setImageHeight((String) dataResuspplyActualParameter);

			dataResuspplyActualParameter = parameters.get("imageHeightInList");
			if (dataResuspplyActualParameter instanceof String)
				getSelector().setImageHeightInAutocompleteList((String) dataResuspplyActualParameter);

			/* Setting value from parameter "CreateContext" */
			dataResuspplyActualParameter = parameters.get("createContext");
			// A CreateContext is taken only when the parameter has exactly that type.
			if (dataResuspplyActualParameter instanceof CreateContext) {
				getSelector().setCreateContext((CreateContext) dataResuspplyActualParameter);
			}
			// Creation and editability come from the inherited editor state, so a read-only editor
			// yields a disabled selector.
			getSelector().setAllowcreate(isAllowCreate());

			getSelector().setDisabled(!isEditable());

			// The parameters are stored on the model and read back later for the disableOnBlur
			// flag.
			model.setParameters(parameters);

			// Only a TypedObject is accepted. Any other value throws IllegalArgumentException,
			// which the catch below turns into the error view; null clears the model value.
			if (initialValue != null) {
				if (initialValue instanceof TypedObject) {
					model.setValue(initialValue);
				} else {
					final String errMsg = "Initial value '" + initialValue + "' not a typed object.";
					LOG.error("createViewComponent(Object, Map<String, ?>):" + errMsg);
					throw new IllegalArgumentException(errMsg);
				}
			} else {
				model.setValue(null);
			}
			if (UISessionUtils.getCurrentSession().isUsingTestIDs()) {
				String id = "SimpleReferenceSelector_";
				final String attQual = (String) parameters.get("attributeQualifier");
				if (attQual != null) {
					// Non-word characters are stripped, so "Product.picture" gives the test id
					// "SimpleReferenceSelector_Productpicture".
					id += attQual.replaceAll("\\W", "");
				}
				UITools.applyTestID(simpleSelector, id);
			}

			// The controller from a previous call is detached before a new one for the new
			// selector takes its place.
			if (selectorController != null) {
				selectorController.unregisterListeners();
			}

			// The extra listener is looked up under its class name as key and ignored unless it
			// has the expected type.
			final Object additionalListenerParam = parameters.get(AdditionalReferenceEditorListener.class.getName());
			AdditionalReferenceEditorListener additionalListener = null;
			if (additionalListenerParam instanceof AdditionalReferenceEditorListener) {
				additionalListener = (AdditionalReferenceEditorListener) additionalListenerParam;
			}
			// The controller is created and initialized before the model is set on the selector.
			selectorController = new DefaultSimpleMediaReferenceSelectorController(model, getSelector(), listener, additionalListener);
			selectorController.initialize();
			getSelector().setModel(model);

			final CancelListener cancelListener = new CancelListener() {

				// Cancel drops the selector's focus before reporting "cancel_clicked" to the
				// editor listener.
				public void cancelPressed() {
					// remove focus from selector
					getSelector().setFocus(false);
					listener.actionPerformed("cancel_clicked");
				}
			};
			// The view component moves the selector into itself and gives it the cancel button;
			// the handlers below toggle that button's visibility.
			final OtmmMediaReferenceEditorViewComponent viewComponent = new OtmmMediaReferenceEditorViewComponent(listener, cancelListener, getSelector());
			getSelector().addEventSelectorListener("onFinishEdit", new EventListener() {

				@Override
				public void onEvent(final Event event) throws Exception {
					viewComponent.showButton(false);
				}
			});
			getSelector().addEventSelectorListener("onEditStart", new EventListener() {

				@Override
				public void onEvent(final Event event) throws Exception {
					viewComponent.showButton(true);
				}
			});
			// Cancel is forwarded to the selector first, then the button is hidden.
			getSelector().addEventSelectorListener("onCancel", new EventListener() {

				@Override
				public void onEvent(final Event event) throws Exception {
					getSelector().fireCancel();
					viewComponent.showButton(false);
				}
			});
			// isNotTrue treats a missing key (null) and false alike, so the blur handler is
			// attached unless disableOnBlur is Boolean.TRUE.
			if (BooleanUtils.isNotTrue((Boolean) (model.getParameters()).get("disableOnBlur"))) {
				getSelector().addEventSelectorListener("onBlur", new EventListener() {

					@Override
					public void onEvent(final Event event) throws Exception {
						final Component component = event.getTarget();
						if (component instanceof Bandbox) {
							final Bandbox editorView = (Bandbox) component;
							final String currentTextValue = editorView.getText();
							// Text that is blank, including whitespace only, clears a value if one
							// is set. Leaving the field always ends with "escape_pressed" and
							// hides the button.
							if (StringUtils.isBlank(currentTextValue)) {
								if (getValue() != null) {
									// clear current value
									getSelector().saveCurrentValue(null);
								}
							}
							listener.actionPerformed("escape_pressed");
							viewComponent.showButton(false);
						}
					}
				});
			}

			getSelector().addEventSelectorListener("onOK", new EventListener() {

				@Override
				public void onEvent(final Event event) throws Exception {
					final Component component = event.getTarget();
					if (component instanceof Bandbox) {
						final Bandbox editorView = (Bandbox) component;
						final String currentTextValue = editorView.getText();
						boolean valueCleared = false;
						// Unlike blur, this uses isEmpty: "" clears the value, but "  " is not
						// empty, so it goes on to save the currently selected entry.
						if (StringUtils.isEmpty(currentTextValue)) {
							getSelector().saveCurrentValue(null);
							valueCleared = true;
						}
						if (!valueCleared) {
							getSelector().fireSaveActualSelected();
						}
						viewComponent.showButton(false);
						listener.actionPerformed("enter_pressed");
					}
				}
			});

			// single assignment: a list of added medias is taken over only if it holds exactly one element
			getSelector().addSelectorListener(new ISelectorListener() {

				@Override
				public void onMediasAdded(final List<MediaModel> mediaModels) {
					if (mediaModels.size() == 1) {
						wrapAndSetValue(mediaModels.get(0));
					}
				}

				@Override
				public void onMediaAdded(final MediaModel mediaModel) {
					// Single media and media containers are wrapped and set directly.
					wrapAndSetValue(mediaModel);
				}

				@Override
				public void onMediaContainerAdded(final MediaContainerModel mediaContainerModel) {
					wrapAndSetValue(mediaContainerModel);
				}
			});
			ret = viewComponent;
		} catch (final Exception e) {
			LOG.error("Cannot show media.", e);
			ret = new ErrorViewComponent();
		}
		if (LOG.isTraceEnabled()) {
			LOG.trace("createViewComponent(Object, Map<String, ?>):LEAVE");
		}
		return ret;
	}

	/**
	 * Wraps object to {@link TypedObject} and sets it as a value
	 * 
	 * @param object the object to wrap
	 */
	private void wrapAndSetValue(final Object object) {
		// Wrapping uses the current session's type service; a null result leaves the current value
		// untouched.
		final TypedObject typedObject = UISessionUtils.getCurrentSession().getTypeService().wrapItem(object);
		if (typedObject != null) {
			setValue(typedObject);
		}
	}

	/**
	 * Returns the media selector
	 * 
	 * @return media selector
	 */
	private OtmmMediaReferenceSelector getSelector() {
		// Casts the inherited field, which holds the selector from the latest createViewComponent
		// call, or null before the first one.
		return (OtmmMediaReferenceSelector) simpleSelector;
	}

	/**
	 * Tries to find relevant spring beans if there were any not found so far.
	 */
	private void initializeSpringBeans() {
		if (LOG.isTraceEnabled()) {
			LOG.trace("initializeSpringBeans(): ENTER ");
		}
		// try to find spring beans if there were none found so far
		if (this.settings == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			// Each bean is looked up by name in the ZK Spring context, and in its parent only if
			// this lookup yields null. A field is assigned only when the bean has the expected
			// type.
			Object obj = applicationContext.getBean("tordarex.assetAssignmentUiSettings");
			if (obj == null) {
				obj = applicationContext.getParent().getBean("tordarex.assetAssignmentUiSettings");
			}
			if (obj instanceof IAssetAssignmentUiSettings) {
				this.settings = (IAssetAssignmentUiSettings) obj;
			}
		}
		// A missing bean is only logged, so construction continues with a null field.
		if (this.settings == null) {
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'tordarex.assetAssignmentUiSettings'.");
		}

		if (this.openAssetInspectorHelper == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			Object obj = applicationContext.getBean("zenvarex.openAssetInspectorHelper");
			if (obj == null) {
				obj = applicationContext.getParent().getBean("zenvarex.openAssetInspectorHelper");
			}
			if (obj instanceof OpenAssetInspectorHelper) {
				this.openAssetInspectorHelper = (OpenAssetInspectorHelper) obj;
			}
		}
		if (this.openAssetInspectorHelper == null) {
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'zenvarex.openAssetInspectorHelper'.");
		}

		if (this.assetAssignmentSessionContext == null) {
			final ApplicationContext applicationContext = SpringUtil.getApplicationContext();
			Object obj = applicationContext.getBean("zenvarex.assetAssignmentSessionContext");
			if (obj == null) {
				obj = applicationContext.getParent().getBean("zenvarex.assetAssignmentSessionContext");
			}
			if (obj instanceof IAssetAssignmentSessionContext) {
				this.assetAssignmentSessionContext = (IAssetAssignmentSessionContext) obj;
			}
		}
		if (this.assetAssignmentSessionContext == null) {
			LOG.error("initializeSpringBeans(): Couldn't find spring bean 'zenvarex.assetAssignmentSessionContext'.");
		}

		if (LOG.isTraceEnabled()) {
			LOG.trace("initializeSpringBeans(): LEAVE");
		}
	}

	/**
	 * View wrapper that takes the cancel image created by the superclass container and hands it to
	 * the selector, so the selector itself shows and hides it.
	 */
	private class OtmmMediaReferenceEditorViewComponent extends AbstractUIEditor.CancelButtonContainer {

		private final OtmmMediaReferenceSelector otmmMediaReferenceSelector;

		public OtmmMediaReferenceEditorViewComponent(final EditorListener listener, final CancelListener cancelListener, final OtmmMediaReferenceSelector otmmMediaReferenceSelector) {
			super(OtmmMediaReferenceUIEditor.this, listener, cancelListener);

			this.otmmMediaReferenceSelector = otmmMediaReferenceSelector;

			// The first child is cast to Image, relying on the superclass container placing its
			// cancel image there.
			final Image cancelBtn = (Image) getFirstChild();
			removeChild(cancelBtn);
			appendChild(this.otmmMediaReferenceSelector);
			this.otmmMediaReferenceSelector.setCancelButton(cancelBtn);

			setSclass("otmmMediaReferenceEditorViewComponent");
		}

		@Override
		public OtmmMediaReferenceSelector getContent() {
			return this.otmmMediaReferenceSelector;
		}

		/**
		 * No-op: the content is fixed to the selector given in the constructor.
		 */
		public void setContent(final Component component) {
		}
	}

	/**
	 * No-op listener so the error view can be built without a real editor listener.
	 */
	static EditorListener createDummyEditorListener() {
		return new EditorListener() {

			public void valueChanged(final Object value) {
			}

			@Override
			public void actionPerformed(final String commandName) {
			}
		};
	}

	/**
	 * No-op cancel listener, used only by the error view.
	 */
	static CancelListener createDummyCancelListener() {
		return new CancelListener() {

			public void cancelPressed() {
			}
		};
	}

	/**
	 * A sub-view if config was wrong or media could not be loaded.
	 */
	private class ErrorViewComponent extends AbstractUIEditor.CancelButtonContainer {

		/**
		 * Holds the error image and the label side by side.
		 */
		private final Hbox hbox = new Hbox();

		/**
		 * Creates an error component
		 */
		public ErrorViewComponent() {
			super(OtmmMediaReferenceUIEditor.this, createDummyEditorListener(), createDummyCancelListener());
			// The cancel image is removed and not reused, so the error view shows no cancel
			// button.
			final Image cancelBtn = (Image) getFirstChild();
			removeChild(cancelBtn);
			this.hbox.setSpacing("10px");
			this.hbox.setAlign("center");
			final Image errorImage = new Image();
			errorImage.setSrc("/../zenvarex/images/validation_error.gif");
			this.hbox.appendChild(errorImage);
			final Label errorText = new Label();
			// The message text comes from the ZK label resource
			// "mediareferenceeditor.cannotShowMedia".
			errorText.setValue(Labels.getLabel("mediareferenceeditor.cannotShowMedia"));
			this.hbox.appendChild(errorText);
			this.appendChild(this.hbox);
			setSclass("otmmMediaReferenceEditorViewComponent");
		}

		@Override
		public Component getContent() {
			// Returns whatever simpleSelector holds at call time; if the failure came before the
			// selector was created, this is an earlier selector or null.
			return getSelector();
		}

		public void setContent(final Component component) {
			// do not change content
		}
	}
}
