/*
 * Renders a backoffice editor for the implicit-attribute specs of an asset assignment spec: a
 * reorderable list of chosen specs above a read-only combobox of candidate specs. render resets
 * all UI state, reads the owning spec from the parent component's "parentObject" attribute, fills
 * the chosen list from that spec, then queries candidates that share its item type and content
 * type. Combobox picks, remove clicks, drag-and-drop and socket input all go through
 * addSelectedObject, removeSelectedObject or refreshObjects. Those methods keep selectedItems and
 * both list models in step and report selectedItems to the editor listener. Picking the create
 * entry sends a wizard-input map out through a socket instead.
 */
package com.weldero.hybris.otmmconnector.backoffice.editors.implicitattributeeditor;

import com.hybris.cockpitng.data.TypeAwareSelectionContext;
import com.hybris.cockpitng.dataaccess.facades.permissions.PermissionFacade;
import com.hybris.cockpitng.dataaccess.facades.type.DataType;
import com.hybris.cockpitng.dataaccess.facades.type.TypeFacade;
import com.hybris.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;
import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.editors.EditorListener;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.hybris.cockpitng.events.SocketEvent;
import com.hybris.cockpitng.util.UITools;
import com.hybris.cockpitng.widgets.configurableflow.ConfigurableFlowContextParameterNames;
import com.weldero.hybris.otmmconnector.enums.OtmmContentType;
import com.weldero.hybris.otmmconnector.model.AssetAssignmentSpecModel;
import com.weldero.hybris.otmmconnector.model.OtmmAssetDeliveryModel;

import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.search.SearchResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.DropEvent;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.event.SelectEvent;
import org.zkoss.zul.Combobox;
import org.zkoss.zul.Comboitem;
import org.zkoss.zul.ComboitemRenderer;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.ListitemRenderer;
import org.zkoss.zul.Messagebox;

public class ImplicitAttributeEditor extends AbstractComponentWidgetAdapterAware
		implements CockpitEditorRenderer<Collection<AssetAssignmentSpecModel>> {
	
	private static final Logger LOG = LoggerFactory.getLogger(ImplicitAttributeEditor.class);

	private static final String CSS_MAIN_REFERENCE_EDITOR = "ye-default-reference-editor";
	private static final String CSS_REFERENCE_EDITOR_SELECTED_ITEMS_LISTBOX = "ye-default-reference-editor-selected-listbox";
	private static final String CSS_REFERENCE_EDITOR_SELECTED_ITEM_LABEL = "ye-default-reference-editor-selected-item-label";
	private static final String CSS_REFERENCE_EDITOR_REMOVE_BTN = "ye-default-reference-editor-remove-button";
	private static final String CSS_REFERENCE_EDITOR_SELECTED_ITEM_CONTAINER = "ye-default-reference-editor-selected-item-container";
	private static final String CSS_CREATE_NEW_REFERENCE = "ye-create-new-reference";

	private static final String PARENT_OBJECT = "parentObject";
	private static final String SOCKET_OUT_REFRENCE_SELECTED = "referenceSelected";
	private static final String SOCKET_OUT_REFERENCE_EDITOR = "referenceEditorOutput";
	private static final String SOCKET_IN_REFERENCE_EDITOR = "referenceEditorInput";
	private static final String DEFAULT_LABEL = "Create New Reference";
	private static final String LABEL_KEY = "create.reference";

	/**
	 * Sentinel matched by identity; rendered as "-" with a null value, and reselected after every
	 * pick so the combobox shows it again.
	 */
	private static final Object NO_SELECTION = new Object();
	
	/**
	 * Sentinel matched by identity; picking it starts the create wizard rather than adding a spec.
	 */
	private static final Object CREATE_NEW_SPEC = new Object();

	private Listbox currentlySelectedList;

	private ListModelList<AssetAssignmentSpecModel> selectedElementsListModel;
	/**
	 * Null until fillSelectedSpecs runs in render. This list is handed to the editor listener, so
	 * its order is the value that gets saved.
	 */
	private List<AssetAssignmentSpecModel> selectedItems = null;
	private EditorListener<Collection<AssetAssignmentSpecModel>> editorListener;
	private ListModelList<Object> availableElementsListModel;
	private Combobox box;
	/**
	 * Owning spec whose implicit attributes are edited. Both fill methods dereference it, so the
	 * parent component must carry an AssetAssignmentSpecModel under "parentObject".
	 */
	private AssetAssignmentSpecModel spec;
	private EditorContext<Collection<AssetAssignmentSpecModel>> editorContext;
	/**
	 * These three service fields start null and are looked up once from the Spring context by
	 * their getters.
	 */
	private FlexibleSearchService flexibleSearchService;
	private PermissionFacade permissionFacade;
	private TypeFacade typeFacade;

	@Override
	public void render(final Component parent, final EditorContext<Collection<AssetAssignmentSpecModel>> context,
                       final EditorListener<Collection<AssetAssignmentSpecModel>> listener) {
		// Every render builds fresh components and models, so state from an earlier render is not
		// reused.
		currentlySelectedList = new Listbox();
		selectedElementsListModel = new ListModelList<>();
		availableElementsListModel = new ListModelList<>();
		setEditorListener(listener);
		Object parentObject = parent.getAttribute(PARENT_OBJECT);
		setParentObject(parentObject);
		this.setEditorContext(context);
		// Other widgets can push specs into this editor through this input socket; see
		// createInputSocketEventListener.
		addSocketInputEventListener(SOCKET_IN_REFERENCE_EDITOR, createInputSocketEventListener());

		final Div verticalLayout = new Div();
		verticalLayout.setParent(parent);
		verticalLayout.setSclass(CSS_MAIN_REFERENCE_EDITOR);

		currentlySelectedList.setSclass(CSS_REFERENCE_EDITOR_SELECTED_ITEMS_LISTBOX);
		currentlySelectedList.setParent(verticalLayout);

		currentlySelectedList.setModel(selectedElementsListModel);
		currentlySelectedList.setItemRenderer(createSelectedItemsListItemRenderer());
		currentlySelectedList.applyProperties();

		box = new Combobox();
		verticalLayout.appendChild(box);

		// Read-only means only entries from the model can be chosen, with no free text; autodrop
		// opens the list as soon as the box is used.
		box.setReadonly(true);
		box.setAutodrop(true);
		box.setItemRenderer(new ComboitemRenderer<Object>(){

			@Override
			public void render(final Comboitem comboitem, final Object item, final int index) throws Exception {
				if (item instanceof AssetAssignmentSpecModel) {
					AssetAssignmentSpecModel implicitSpec = (AssetAssignmentSpecModel)item;
					AttributeDescriptorModel attribute = implicitSpec.getOtmmExplicitAttribute();
					
					comboitem.setValue(implicitSpec);
					if(attribute != null)
					{
					    final String attributeQualifier = attribute.getQualifier();
					    comboitem.setLabel(attributeQualifier);					    
					}
					else 
					{
					    // Specs without an explicit attribute are labelled by their PK in
					    // parentheses, so a PK of 12345 shows as "(12345)".
					    StringBuilder label = new StringBuilder("(").append(implicitSpec.getPk().getLongValueAsString()).append(")");
					    comboitem.setLabel(label.toString());
					}
				} else if (item == NO_SELECTION) {
					comboitem.setLabel("-");
					comboitem.setSclass("ye-enum-editor-null-element");
					// A null value keeps the placeholder from being treated as a spec.
					comboitem.setValue(null);
				} else if (item == CREATE_NEW_SPEC) {
					// Falls back to DEFAULT_LABEL when the label key is missing, passing the type
					// code as the message argument.
					final String label = Labels.getLabel(LABEL_KEY, DEFAULT_LABEL, new Object[] { "AssetAssignmentSpec" });
                    comboitem.setLabel(label);
                    comboitem.setSclass(CSS_CREATE_NEW_REFERENCE);
                    comboitem.setValue(null);
				}
			}
			
		});
		box.addEventListener(Events.ON_SELECT, new EventListener<SelectEvent<Combobox, Object>>() {

			@Override
			public void onEvent(final SelectEvent<Combobox, Object> event) {
				Iterator<Object> iterator = event.getSelectedObjects().iterator();
				// Guards against a select event with no selected objects, so nothing is added in
				// that case.
				if (iterator.hasNext()) {
					Object selected = event.getSelectedObjects().iterator().next();
					if (selected instanceof AssetAssignmentSpecModel) {
						AssetAssignmentSpecModel implicitSpec = (AssetAssignmentSpecModel)selected;
						addSelectedObject(implicitSpec);
					} else if (selected == CREATE_NEW_SPEC) {
						createNewSpec();
					}
				}
			    
			    // Runs after every select event, whatever was chosen, so the box returns to "-"
			    // and the same entry can be chosen again later.
			    availableElementsListModel.setSelection(Collections.singleton(NO_SELECTION));
			}
		});
		box.setModel(availableElementsListModel);
		// Order matters: notSelected, used while filling candidates, reads selectedItems, which
		// fillSelectedSpecs creates.
		fillSelectedSpecs();
		fillAvailableSpecs();
	}
	
	private void fillAvailableSpecs() {
		
	    OtmmContentType contentType = spec.getOtmmContentType();
	    ComposedTypeModel itemType = spec.getOtmmItemType();
		// Candidates are specs with the same item type and content type as the owning spec, bound
		// as query parameters.
		final FlexibleSearchQuery query = new FlexibleSearchQuery("select {pk} from {AssetAssignmentSpec } where {otmmItemType} = ?itemType and {otmmContentType} = ?contentType");
		query.addQueryParameter("itemType", itemType);
		query.addQueryParameter("contentType", contentType);
		final SearchResult<AssetAssignmentSpecModel> result = getFelxibleSearchService().search(query);

		// Drops specs that are already chosen and the owning spec itself, then orders them with
		// compareSpecsByAttributeName.
		List<AssetAssignmentSpecModel> elements = result.getResult().stream()
			.filter(m -> notSelected(m))
			.sorted((obj1, obj2) -> compareSpecsByAttributeName(obj1, obj2))
			.collect(Collectors.toList());
		
		availableElementsListModel.addAll(elements);
		// Inserting both sentinels at index 0, CREATE_NEW_SPEC first, leaves NO_SELECTION at index
		// 0 and CREATE_NEW_SPEC at index 1, above the sorted specs.
		availableElementsListModel.add(0, CREATE_NEW_SPEC);
		availableElementsListModel.add(0, NO_SELECTION);
		calcualteAvailableVisibility();		
	}

	/**
	 * Membership is decided by equals, both against the chosen list and against the owning spec.
	 */
	private boolean notSelected(final AssetAssignmentSpecModel model) {
		if (!selectedItems.contains(model) && !model.equals(spec)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Orders by explicit attribute qualifier when both specs have one. Specs without an explicit
	 * attribute, and null entries, are placed after those with one.
	 */
	private int compareSpecsByAttributeName(AssetAssignmentSpecModel obj1, AssetAssignmentSpecModel obj2) {
		if (obj1 != null && obj2 != null) {
			final AttributeDescriptorModel attribute1 = obj1.getOtmmExplicitAttribute();
			final AttributeDescriptorModel attribute2 = obj2.getOtmmExplicitAttribute();
			if (attribute1 != null && attribute2 != null) {
				// Worked case: qualifiers "color" and "size" give a negative result, so "color"
				// sorts first.
				return attribute1.getQualifier().compareTo(attribute2.getQualifier());
			}
			if (attribute1 != null || attribute2 != null) {
				return attribute1 != null ? -1 : 1;
			}
			return 0;
		}
		if (obj1 == obj2) {
			return 0;
		}
		return obj1 != null ? -1 : 1;
	}

	private void setParentObject(final Object parentObject) {
	    // Any other type leaves spec unchanged.
	    if (parentObject instanceof AssetAssignmentSpecModel)
	    {
		this.spec = (AssetAssignmentSpecModel) parentObject;
	    }
	}

	private void fillSelectedSpecs() {
        List<AssetAssignmentSpecModel> implicitSpecs = spec.getOtmmImplicitAttributes();		
		// A null list from the spec is treated as no chosen specs.
		if (implicitSpecs == null) {
			implicitSpecs = Collections.emptyList();
		}
		// Copied into a new ArrayList, so later adds, removes and reorders change this list and
		// not the one the getter returned.
		selectedItems = new ArrayList<>(implicitSpecs);
		
		selectedElementsListModel.clear();
		selectedElementsListModel.addAll(implicitSpecs);
		
		calculateSelectedVisibility();
	}

    private void calculateSelectedVisibility()
    {
        // Hides the list while it has no entries, leaving only the combobox.
        currentlySelectedList.setVisible(selectedElementsListModel.size() > 0);
    }

	protected ListitemRenderer<AssetAssignmentSpecModel> createSelectedItemsListItemRenderer() {
		return new ListitemRenderer<AssetAssignmentSpecModel>() {

			@Override
			public void render(final Listitem item, final AssetAssignmentSpecModel data, final int index) {
				// The listbox's string form is used as the drag group for both calls, so items can
				// only be dragged onto items of this same list.
				item.setDraggable(currentlySelectedList.toString());
				item.setDroppable(currentlySelectedList.toString());

				item.addEventListener(Events.ON_DROP, event -> {
					final DropEvent dropEvent = (DropEvent) event;
					final Listitem dragged = (Listitem) dropEvent.getDragged();
					final Listitem dropped = (Listitem) dropEvent.getTarget();
					dragAndDropItems(dragged, dropped);
					// Re-setting the model re-renders the rows in their new order; refreshObjects
					// then copies that order into selectedItems and notifies the listener.
					currentlySelectedList.setModel(selectedElementsListModel);
					refreshObjects(selectedElementsListModel.getInnerList());
				});
				
				final Label label = new Label(getStringRepresentationOfObject(data));
				label.setSclass(CSS_REFERENCE_EDITOR_SELECTED_ITEM_LABEL);
                label.setMultiline(true);
                final List<OtmmAssetDeliveryModel> assetDeliveries = data.getOtmmAssetDeliveryDefinitions();
                // Delivery definitions, if any, appear as a comma-separated tooltip of their
                // names, for example "thumb, preview".
                if (assetDeliveries != null && !assetDeliveries.isEmpty()) {
                    final String popup = assetDeliveries.stream().map(OtmmAssetDeliveryModel::getName).collect(Collectors.joining(", "));
                    label.setTooltiptext(popup);
                }
				
				final Div removeImage = new Div();
				removeImage.setSclass(CSS_REFERENCE_EDITOR_REMOVE_BTN);
				// Removing calls removeSelectedObject, which also puts the spec back among the
				// combobox candidates.
				removeImage.addEventListener(Events.ON_CLICK, event -> removeSelectedObject(data));

				final Div layout = new Div();
				layout.setSclass(CSS_REFERENCE_EDITOR_SELECTED_ITEM_CONTAINER);
				
				final Listcell cell = new Listcell();
				// Double-clicking sends the clicked spec together with the whole chosen list
				// through the referenceSelected output socket.
				cell.addEventListener(Events.ON_DOUBLE_CLICK,
						event -> triggerReferenceSelected(new TypeAwareSelectionContext<>(data, selectedElementsListModel.getInnerList())));

				UITools.modifySClass(label, "ye-editor-disabled", false);
				layout.appendChild(label);
				layout.appendChild(removeImage);
				UITools.modifySClass(layout, "ye-remove-enabled", true);
				cell.appendChild(layout);
				cell.setParent(item);
			}
		};
	}

	/**
	 * Before sending, a TypeAwareSelectionContext gets the type code and every editor parameter
	 * keyed "referenceSelected/…" with the prefix stripped. For example, "referenceSelected/mode"
	 * is added as "mode". Any other object is sent unchanged.
	 */
	public void triggerReferenceSelected(final Object selected) {
		if (selected instanceof TypeAwareSelectionContext) {
			((TypeAwareSelectionContext<AssetAssignmentSpecModel>) selected).setTypeCode("AssetAssignmentSpec");
			final List<String> parameterKeysForCollectionEditor = editorContext.getParameters().keySet()
					.stream()
					.filter(key -> StringUtils.startsWith(key, SOCKET_OUT_REFRENCE_SELECTED + "/")).collect(Collectors.toList());
			for (final String key : parameterKeysForCollectionEditor) {
				((TypeAwareSelectionContext<AssetAssignmentSpecModel>) selected).addParameter(key.substring((SOCKET_OUT_REFRENCE_SELECTED + "/").length()),
						editorContext.getParameter(key));
			}
		}
		sendOutput(SOCKET_OUT_REFRENCE_SELECTED, selected);
	}

	public EditorContext<Collection<AssetAssignmentSpecModel>> getEditorContext() {
		return editorContext;
	}

	public void setEditorContext(final EditorContext<Collection<AssetAssignmentSpecModel>> editorContext) {
		this.editorContext = editorContext;
	}

	/**
	 * Only a spec actually present in selectedItems is removed from the list model, reported and
	 * appended to the end of the candidates, outside the sorted order. Visibility is recalculated
	 * in every case.
	 */
	public void removeSelectedObject(final AssetAssignmentSpecModel obj) {
		boolean removed = selectedItems.remove(obj);
		if (removed) {
		    selectedElementsListModel.remove(obj);
			if (getEditorListener() != null) {
				getEditorListener().onValueChanged(selectedItems);
			}
			availableElementsListModel.add(obj);
		}
		    
        calcualteAvailableVisibility();
        calculateSelectedVisibility();
	}

	/**
	 * Adds the spec to both selectedItems and the list model, then removes it from the candidates
	 * by equals. It then notifies the listener and recalculates both visibilities.
	 */
	public void addSelectedObject(final AssetAssignmentSpecModel obj) {
		boolean added = selectedItems.add(obj);
		if (added) {
		    selectedElementsListModel.add(obj);
			availableElementsListModel.remove(obj);
			if (getEditorListener() != null) {
				getEditorListener().onValueChanged(selectedItems);
			}
	        
	        calcualteAvailableVisibility();
	        calculateSelectedVisibility();
		}
	}

    private void calcualteAvailableVisibility()
    {
        // Null before render creates the combobox, so calls made earlier skip the visibility
        // update.
        if(box != null)
        {
            // Visible while the model holds more than the "-" placeholder; the create entry alone
            // gives size 2, so the box still shows.
            final boolean isVisible = availableElementsListModel.size() > 1;
            
            box.setVisible(isVisible);
        }
    }

	private EditorListener<Collection<AssetAssignmentSpecModel>> getEditorListener() {
		return editorListener;
	}

	public void setEditorListener(final EditorListener<Collection<AssetAssignmentSpecModel>> editorListener) {
		this.editorListener = editorListener;
	}

	public String getStringRepresentationOfObject(final AssetAssignmentSpecModel data) {
		
		final AttributeDescriptorModel attribute = data.getOtmmExplicitAttribute();
		if(attribute != null)
		{
		    return attribute.getQualifier();
		}
		// Returns the literal text "null" for a spec without an explicit attribute, unlike the PK
		// label used in the combobox.
		return "null";
	}

	protected void dragAndDropItems(final Listitem dragged, final Listitem dropped) {
		// Row positions among the listbox children are taken as model positions.
		final List<Component> children = currentlySelectedList.getChildren();
		final int draggedIndex = children.indexOf(dragged);
		final int droppedIndex = children.indexOf(dropped);

		if ((draggedIndex >= 0) && (droppedIndex >= 0)) {
			// Example: dragging row 3 onto row 0 removes element 3 and inserts it at 0, shifting
			// rows 0–2 down by one.
			selectedElementsListModel.add(droppedIndex, selectedElementsListModel.remove(draggedIndex));
		} else {
			// A row not found among the listbox children gives index -1; the drop is then ignored
			// apart from this warning.
			LOG.warn(String.format("List item(s) not found (@negative index) [draggedIndex=%d{%s}, droppedIndex=%d{%s}]",
					Integer.valueOf(draggedIndex), dragged.toString(), Integer.valueOf(droppedIndex), dropped.toString()));
		}
	}

	/**
	 * Replaces the contents of selectedItems in place rather than swapping the list, then reports
	 * the new contents.
	 */
	public void refreshObjects(final Collection<AssetAssignmentSpecModel> objects) {
		selectedItems.clear();
		selectedItems.addAll(objects);
		if (getEditorListener() != null) {
			getEditorListener().onValueChanged(selectedItems);
		}
	}
	
	private void createNewSpec() {
		final Map<String, Object> wizardInput = new HashMap<>();
		final String newObjectTypeCode = "AssetAssignmentSpec";
		// The type must be concrete and creatable by the current user; otherwise a message box is
		// shown instead of a wizard.
		if (canCreate(newObjectTypeCode)) {
			// Type instance
			wizardInput.put(ConfigurableFlowContextParameterNames.TYPE_CODE.getName(), newObjectTypeCode);
			// Parent object
			final Object parentObject = spec;
			if (parentObject != null) {
				// The parent is stored under the standard parent keys and also under its own type
				// code, so the flow can find it by type.
				final String parentType = getTypeFacade().getType(parentObject);
				wizardInput.put(ConfigurableFlowContextParameterNames.PARENT_OBJECT.getName(), parentObject);
				wizardInput.put(ConfigurableFlowContextParameterNames.PARENT_OBJECT_TYPE.getName(), parentType);
				wizardInput.put(parentType, parentObject);
			}
			final Map<String, Object> parameters = ((EditorContext<?>) getEditorContext()).getParameters();
			// The configurable-flow configuration context is passed through from the editor
			// parameters when present.
			if (parameters != null && parameters.containsKey("configurableFlowConfigCtx")) {
				wizardInput.put("configurableFlowConfigCtx", parameters.get("configurableFlowConfigCtx"));
			}
			if (getSuccessNotificationId() != null) {
				wizardInput.put(ConfigurableFlowContextParameterNames.SUCCESS_NOTIFICATION_ID.getName(), getSuccessNotificationId());
			}
			// The wizard-input map leaves through the referenceEditorOutput socket.
			sendOutput(SOCKET_OUT_REFERENCE_EDITOR, wizardInput);
		} else {
			Messagebox.show(
					Labels.getLabel("reference.editor.cannot.instantiate.type.selected", new Object[] { newObjectTypeCode }), null,
					Messagebox.OK, Messagebox.EXCLAMATION);
		}
	}
	
	private String getSuccessNotificationId() {
		return getEditorContext().getSuccessNotificationId();
	}

	/**
	 * Returns false when the type is abstract, when the permission facade denies instance
	 * creation, or when the type cannot be loaded.
	 */
	private boolean canCreate(final String typeCode) {
		try {
			final DataType type = getTypeFacade().load(typeCode);
			if ((type.isAbstract()) || (!getPermissionFacade().canCreateTypeInstance(typeCode)))
				return false;
		} catch (final TypeNotFoundException e) {
			LOG.warn("Type not found", e);
			return false;
		}
		return true;
	}
	
	private EventListener createInputSocketEventListener() {
		return new EventListener<SocketEvent>() {
			@Override
			public void onEvent(final SocketEvent event) {
				final Object eventData = event.getData();
				// Only a map with at least one value is used; each value is added through
				// addSelectedObject, and any other payload is ignored.
				if (eventData instanceof Map) {
					final Map<String, AssetAssignmentSpecModel> eventDataMap = (Map<String, AssetAssignmentSpecModel>) eventData;
					final Collection<AssetAssignmentSpecModel> values = eventDataMap.values();
					if (CollectionUtils.isNotEmpty(values)) {
						for (final AssetAssignmentSpecModel element : values) {
							addSelectedObject(element);
						}
						return;
					}
				}
			}
		};
	}

	private TypeFacade getTypeFacade() {
		// The first call fetches the bean by name from the Spring context and later calls reuse
		// it; the permission and search getters below do the same.
		if (this.typeFacade == null) {
			this.typeFacade = SpringUtil.getApplicationContext().getBean("typeFacade", TypeFacade.class);
		}
		return this.typeFacade;
	}

	private PermissionFacade getPermissionFacade() {
		if (this.permissionFacade == null) {
			this.permissionFacade = SpringUtil.getApplicationContext().getBean("permissionFacade",
					PermissionFacade.class);
		}
		return this.permissionFacade;
	}

	private FlexibleSearchService getFelxibleSearchService() {
		if (this.flexibleSearchService == null) {
			this.flexibleSearchService = SpringUtil.getApplicationContext()
					.getBean("flexibleSearchService", FlexibleSearchService.class);
		}
		return this.flexibleSearchService;
	}

}
