/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the editor area, the widget that edits one item.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.components.Editor;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.AbstractPanel;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.Attribute;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.CustomPanel;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.EditorArea;
import com.hybris.cockpitng.core.config.impl.jaxb.editorarea.Parameter;
import com.hybris.cockpitng.dataaccess.facades.type.DataAttribute;
import com.hybris.cockpitng.dataaccess.facades.type.TypeFacade;
import com.hybris.cockpitng.dataaccess.facades.type.exceptions.TypeNotFoundException;
import com.hybris.cockpitng.editor.defaultmultireferenceeditor.DefaultMultiReferenceEditor;
import com.hybris.cockpitng.editor.defaultreferenceeditor.DefaultReferenceEditor;
import com.hybris.cockpitng.editors.CockpitEditorRenderer;
import com.hybris.cockpitng.editors.EditorContext;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.hybris.cockpitng.widgets.editorarea.renderer.impl.AbstractEditorAreaPanelRenderer;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.type.AttributeDescriptorModel;
import de.hybris.platform.core.model.type.CollectionTypeModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.core.model.type.TypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zk.ui.util.Clients;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Button;
import org.zkoss.zul.Caption;
import org.zkoss.zul.Div;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Groupbox;
import org.zkoss.zul.Label;
import org.zkoss.zul.Messagebox;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;

/**
 * Shows the item of its input inputObject (or of the page's parameter pk) with the sections of its type's
 * editor area: each attribute in an {@link Editor} with the editor its configuration names (else the default
 * editor of its value type), given the editor's parameters, the item as parentObject and this widget as wim;
 * each custom panel drawn by the renderer of its Spring bean.
 * Save writes the values the editors changed through the model service. The input refresh shows the item
 * again as it is stored.
 */
public class EditorAreaController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;

	@WireVariable
	private transient ModelService modelService;
	@WireVariable
	private transient TypeService typeService;
	@WireVariable
	private transient BackofficeCoreLabelService labelService;
	@WireVariable
	private transient WidgetLibrary widgetLibrary;
	@WireVariable
	private transient TypeFacade typeFacade;

	private Label title;
	private Div sections;
	private Button save;

	private transient ItemModel item;
	private final transient Map<String, Object> changes = new LinkedHashMap<>();

	@Override
	public void initialize(final Component comp)
	{
		save.addEventListener(Events.ON_CLICK, event -> save());
		final String pk = Executions.getCurrent().getParameter("pk");
		if (pk != null)
		{
			show(modelService.get(PK.parse(pk)));
		}
	}

	@SocketEvent(socketId = "inputObject")
	public void show(final ItemModel item)
	{
		this.item = item;
		changes.clear();
		sections.getChildren().clear();
		save.setVisible(item != null);
		if (item == null)
		{
			title.setValue(null);
			return;
		}
		title.setValue(item.getItemtype() + ": " + labelService.getObjectLabel(item));
		try
		{
			final EditorArea area = getWidgetInstanceManager().loadConfiguration(new DefaultConfigContext("editor-area", item.getItemtype()),
					EditorArea.class);
			for (final Map.Entry<String, List<AbstractPanel>> section : area.getSections().entrySet())
			{
				final Groupbox box = new Groupbox();
				box.appendChild(new Caption(section.getKey()));
				final Rows rows = new Rows();
				final Grid grid = new Grid();
				grid.appendChild(rows);
				box.appendChild(grid);
				sections.appendChild(box);
				for (final AbstractPanel panel : section.getValue())
				{
					if (panel instanceof Attribute)
					{
						render((Attribute) panel, rows);
					}
					else
					{
						render((CustomPanel) panel, box);
					}
				}
			}
		}
		catch (final CockpitConfigurationException | TypeNotFoundException e)
		{
			sections.appendChild(new Label("No editor area is configured for " + item.getItemtype()));
		}
	}

	@SocketEvent(socketId = "refresh")
	public void refresh(final Object data)
	{
		if (item != null)
		{
			show(modelService.get(item.getPk()));
		}
	}

	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private void render(final Attribute attribute, final Rows rows) throws CockpitConfigurationException
	{
		final String qualifier = attribute.getQualifier();
		final AttributeDescriptorModel descriptor = typeService.getAttributeDescriptor(item.getItemtype(), qualifier);
		final Row row = new Row();
		row.appendChild(new Label(descriptor.getName() == null ? qualifier : descriptor.getName()));
		final Editor editor = new Editor();
		editor.setProperty("currentObject." + qualifier);
		editor.getParameters().put("editedAttributesType", new DataAttribute(qualifier));
		editor.setAttribute("parentObject", item);
		row.appendChild(editor);
		rows.appendChild(row);

		final Map<String, Object> parameters = new HashMap<>();
		for (final Parameter parameter : attribute.getEditorParameter())
		{
			parameters.put(parameter.getName(), parameter.getValue());
		}
		parameters.put("parentObject", item);
		parameters.put("wim", getWidgetInstanceManager());
		final String valueType = valueType(descriptor.getAttributeType());
		final CockpitEditorRenderer renderer = createRenderer(attribute.getEditor(), valueType);
		if (renderer instanceof AbstractComponentWidgetAdapterAware)
		{
			((AbstractComponentWidgetAdapterAware) renderer).setWidgetInstanceManager(getWidgetInstanceManager());
		}
		renderer.render(editor, new EditorContext<>(modelService.getAttributeValue(item, qualifier), valueType, parameters),
				value -> changes.put(qualifier, value));
	}

	/** Renders the custom panel with its Spring bean, for the value of its dataModelAttribute (else the item). */
	@SuppressWarnings(
	{ "unchecked", "rawtypes" })
	private void render(final CustomPanel panel, final Groupbox box) throws TypeNotFoundException
	{
		String attribute = null;
		for (final Parameter parameter : panel.getRenderParameter())
		{
			if ("dataModelAttribute".equals(parameter.getName()))
			{
				attribute = parameter.getValue();
			}
		}
		final Div parent = new Div();
		box.appendChild(parent);
		((AbstractEditorAreaPanelRenderer) SpringUtil.getBean(panel.getSpringBean())).render(parent, panel,
				attribute == null ? item : modelService.getAttributeValue(item, attribute), typeFacade.load(item.getItemtype()),
				getWidgetInstanceManager());
	}

	/** The renderer of the editor definition of that id, else the default one of the value type, with its beans. */
	private CockpitEditorRenderer<?> createRenderer(final String editorId, final String valueType) throws CockpitConfigurationException
	{
		try
		{
			final Class<?> rendererClass;
			if (!editorId.isEmpty())
			{
				final String editorClass = widgetLibrary.getEditorClass(editorId);
				if (editorClass == null)
				{
					throw new CockpitConfigurationException("no editor " + editorId, null);
				}
				rendererClass = Class.forName(editorClass);
			}
			else if (valueType.startsWith("Reference("))
			{
				rendererClass = DefaultReferenceEditor.class;
			}
			else if (valueType.startsWith("MultiReference-"))
			{
				rendererClass = DefaultMultiReferenceEditor.class;
			}
			else
			{
				rendererClass = AtomicEditor.class;
			}
			return (CockpitEditorRenderer<?>) SpringUtil.getApplicationContext().getAutowireCapableBeanFactory().createBean(rendererClass);
		}
		catch (final ClassNotFoundException e)
		{
			throw new CockpitConfigurationException("no editor " + editorId, e);
		}
	}

	/** The value type of an attribute type: Reference(type), MultiReference-LIST(type) or -COLLECTION(type), else its code. */
	private static String valueType(final TypeModel type)
	{
		if (type instanceof CollectionTypeModel && ((CollectionTypeModel) type).getElementType() instanceof ComposedTypeModel)
		{
			final CollectionTypeModel collection = (CollectionTypeModel) type;
			return "MultiReference-" + (Integer.valueOf(2).equals(collection.getTypeOfCollection()) ? "LIST" : "COLLECTION") + "("
					+ collection.getElementType().getCode() + ")";
		}
		return type instanceof ComposedTypeModel ? "Reference(" + type.getCode() + ")" : type.getCode();
	}

	private void save()
	{
		try
		{
			changes.forEach((qualifier, value) -> modelService.setAttributeValue(item, qualifier, value));
			modelService.save(item);
			Clients.showNotification("Saved", "info", save, "end_center", 2000);
			show(item);
		}
		catch (final Exception e)
		{
			Messagebox.show(String.valueOf(e.getMessage()), "Not saved", Messagebox.OK, Messagebox.ERROR);
		}
	}
}
