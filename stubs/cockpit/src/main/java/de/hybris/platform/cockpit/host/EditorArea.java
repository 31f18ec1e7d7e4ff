/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): the editor area of an item.
 */
package de.hybris.platform.cockpit.host;

import com.hybris.backoffice.host.WidgetLibrary;

import de.hybris.platform.cockpit.model.CockpitUIComponentConfigurationModel;
import de.hybris.platform.cockpit.model.editor.EditorListener;
import de.hybris.platform.cockpit.model.editor.impl.AbstractUIEditor;
import de.hybris.platform.cockpit.model.meta.PropertyDescriptor;
import de.hybris.platform.cockpit.model.meta.TypedObject;
import de.hybris.platform.cockpit.session.UISession;
import de.hybris.platform.cockpit.session.UISessionUtils;
import de.hybris.platform.cockpit.session.impl.CreateContext;
import de.hybris.platform.core.Registry;
import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.core.model.media.MediaContainerModel;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.core.model.type.ComposedTypeModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;
import de.hybris.platform.servicelayer.type.TypeService;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.zkoss.spring.SpringUtil;
import org.zkoss.zk.ui.Component;
import org.zkoss.zul.Grid;
import org.zkoss.zul.Label;
import org.zkoss.zul.Row;
import org.zkoss.zul.Rows;

/**
 * The editor area of an item: one row per attribute that the cockpit configuration of the item's type (or its
 * nearest supertype with one) names, with the attribute's name and its editor. The configuration is the XML of
 * the CockpitUIComponentConfiguration whose objectTemplateCode is the type code:
 * <code>&lt;editor-area&gt;&lt;property qualifier="picture" editor="beanId"&gt;&lt;parameter name="n" value="v"/&gt;...</code>;
 * the editor is the (prototype) bean of that id in the web context, made with its parameters, the framework's
 * createContext and attributeQualifier, and the attribute's value (allowCreate="true" lets it create items); a
 * value the editor changes is saved.
 */
public final class EditorArea
{
	private static final Log LOG = LogFactory.getLog(EditorArea.class);

	private EditorArea()
	{
		// static access only
	}

	/** Renders the editor area of the item into the parent. */
	public static void render(final TypedObject item, final Component parent)
	{
		final Grid grid = new Grid();
		grid.setSclass("cockpitEditorArea");
		final Rows rows = new Rows();
		grid.appendChild(rows);
		for (final Element property : properties(((ItemModel) item.getObject()).getItemtype()))
		{
			final Row row = new Row();
			row.appendChild(new Label(property.getAttribute("qualifier")));
			row.appendChild(editorView(item, property));
			rows.appendChild(row);
		}
		parent.appendChild(grid);
	}

	/** The label of an item (wrapped or not): a media's code, a container's qualifier, else its code or PK. */
	public static String labelOf(final Object value)
	{
		final Object item = value instanceof TypedObject ? ((TypedObject) value).getObject() : value;
		if (item instanceof MediaModel)
		{
			return ((MediaModel) item).getCode();
		}
		if (item instanceof MediaContainerModel)
		{
			return ((MediaContainerModel) item).getQualifier();
		}
		if (item instanceof ItemModel)
		{
			final Object code = ((ItemModel) item).getProperty("code");
			return code != null ? code.toString() : String.valueOf(((ItemModel) item).getPk());
		}
		return item == null ? "" : item.toString();
	}

	private static Component editorView(final TypedObject item, final Element property)
	{
		final ItemModel model = (ItemModel) item.getObject();
		final String attribute = property.getAttribute("qualifier");
		final UISession session = UISessionUtils.getCurrentSession();
		final ModelService modelService = session.getModelService();
		final PropertyDescriptor descriptor = session.getTypeService().getPropertyDescriptor(model.getItemtype(), attribute);
		final boolean single = descriptor.getMultiplicity() == PropertyDescriptor.Multiplicity.SINGLE;

		final Map<String, Object> parameters = new HashMap<>();
		for (final Element parameter : WidgetLibrary.elements(property, "parameter"))
		{
			parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
		}
		final CreateContext context = new CreateContext(item, descriptor, null);
		context.setFireSearch(Boolean.parseBoolean((String) parameters.get("fireSearch")));
		parameters.put("createContext", context);
		parameters.put("attributeQualifier", descriptor.getQualifier());

		final Object value = modelService.getAttributeValue(model, attribute);
		final Object initialValue = single ? session.getTypeService().wrapItem(value) : value;
		final AbstractUIEditor editor = (AbstractUIEditor) SpringUtil.getBean(property.getAttribute("editor"));
		editor.setAllowCreate(Boolean.parseBoolean(property.getAttribute("allowCreate")));
		return editor.createViewComponent(initialValue, parameters, new EditorListener()
		{
			@Override
			public void valueChanged(final Object newValue)
			{
				modelService.setAttributeValue(model, attribute, single ? unwrap(newValue)
						: ((Collection<?>) newValue).stream().map(EditorArea::unwrap).collect(Collectors.toList()));
				modelService.save(model);
			}

			@Override
			public void actionPerformed(final String commandName)
			{
				LOG.debug(descriptor.getQualifier() + ": " + commandName);
			}
		});
	}

	private static Object unwrap(final Object value)
	{
		return value instanceof TypedObject ? ((TypedObject) value).getObject() : value;
	}

	/** The properties of the configuration of the type or its nearest supertype with one. */
	private static List<Element> properties(final String typeCode)
	{
		final FlexibleSearchService search = Registry.getApplicationContext().getBean("flexibleSearchService",
				FlexibleSearchService.class);
		for (ComposedTypeModel type = Registry.getApplicationContext().getBean("typeService", TypeService.class)
				.getComposedTypeForCode(typeCode); type != null; type = type.getSuperType())
		{
			final FlexibleSearchQuery query = new FlexibleSearchQuery(
					"SELECT {pk} FROM {CockpitUIComponentConfiguration} WHERE {objectTemplateCode} = ?type");
			query.addQueryParameter("type", type.getCode());
			final List<CockpitUIComponentConfigurationModel> configurations = search.<CockpitUIComponentConfigurationModel> search(query)
					.getResult();
			if (!configurations.isEmpty())
			{
				return WidgetLibrary.elements(parse(configurations.get(0).getConfiguration()), "property");
			}
		}
		return new ArrayList<>();
	}

	private static Element parse(final String xml)
	{
		try
		{
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)))
					.getDocumentElement();
		}
		catch (final Exception e)
		{
			throw new IllegalStateException("cannot read the cockpit configuration " + xml, e);
		}
	}
}
