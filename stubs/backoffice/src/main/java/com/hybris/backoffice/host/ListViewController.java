/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the list view, the widget that lists the items
 * of a type.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.CockpitAction;
import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListColumn;
import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListView;
import com.hybris.cockpitng.dataaccess.facades.type.TypeFacade;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;
import com.hybris.cockpitng.services.media.PreviewResolutionStrategy;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.hybris.cockpitng.widgets.common.AbstractWidgetComponentRenderer;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.Collection;
import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.A;
import org.zkoss.zul.Button;
import org.zkoss.zul.Hlayout;
import org.zkoss.zul.Image;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;
import org.zkoss.zul.Messagebox;

/**
 * Lists the items of the page's parameter type with the columns of the type's list view (a column with a
 * spring-bean is rendered by that bean, another shows the label of the attribute's value), each with its
 * preview where a preview strategy resolves one, and links each item to its editor area. It offers the actions
 * of the list view, each run on the type code (after its question, where it asks one), their outputs being
 * its outputs. The input refresh lists the items again.
 */
public class ListViewController extends DefaultWidgetController
{
	private static final long serialVersionUID = 1L;

	@WireVariable
	private transient FlexibleSearchService flexibleSearchService;
	@WireVariable
	private transient ModelService modelService;
	@WireVariable
	private transient BackofficeCoreLabelService labelService;
	@WireVariable
	private transient TypeFacade typeFacade;
	@WireVariable
	private transient WidgetLibrary widgetLibrary;

	private Label title;
	private Hlayout actions;
	private Listbox list;
	private String type;

	@Override
	public void initialize(final Component comp)
	{
		type = Executions.getCurrent().getParameter("type");
		try
		{
			refresh(null);
		}
		catch (final Exception e)
		{
			throw UiException.Aide.wrap(e);
		}
	}

	@SocketEvent(socketId = "refresh")
	public void refresh(final Object data) throws Exception
	{
		list.getChildren().clear();
		actions.getChildren().clear();
		if (type == null)
		{
			return;
		}
		title.setValue(type);
		ListView view;
		try
		{
			view = getWidgetInstanceManager().loadConfiguration(new DefaultConfigContext("listview", type), ListView.class);
		}
		catch (final CockpitConfigurationException e)
		{
			view = null;
		}
		final List<ListColumn> columns = view == null ? List.of() : view.getColumns();
		final Listhead head = new Listhead();
		head.appendChild(new Listheader(type));
		columns.forEach(column -> head.appendChild(new Listheader(column.getLabel())));
		list.appendChild(head);
		final Collection<PreviewResolutionStrategy> previews = SpringUtil.getApplicationContext()
				.getBeansOfType(PreviewResolutionStrategy.class).values();
		// Every item of the type is loaded in one query, with no paging or search, unlike the
		// Backoffice list view, which pages its results.
		for (final ItemModel item : flexibleSearchService.<ItemModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {" + type + "}"))
				.getResult())
		{
			final Listitem row = new Listitem();
			row.appendChild(link(item, previews));
			for (final ListColumn column : columns)
			{
				row.appendChild(cell(column, item));
			}
			list.appendChild(row);
		}
		if (view != null)
		{
			for (final String action : view.getActions())
			{
				actions.appendChild(actionButton(action));
			}
		}
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	private Listcell link(final ItemModel item, final Collection<PreviewResolutionStrategy> previews)
	{
		final Listcell cell = new Listcell();
		for (final PreviewResolutionStrategy strategy : previews)
		{
			if (strategy.canResolve(item))
			{
				final Image preview = new Image(strategy.resolvePreviewUrl(item));
				preview.setSclass("backoffice-preview");
				cell.appendChild(preview);
				break;
			}
		}
		final String label = labelService.getObjectLabel(item);
		final A link = new A(label == null || label.isEmpty() ? String.valueOf(item.getPk()) : label);
		link.setHref("editor.zul?pk=" + item.getPk());
		cell.appendChild(link);
		return cell;
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	private Listcell cell(final ListColumn column, final ItemModel item) throws Exception
	{
		if (column.getSpringBean().isEmpty())
		{
			return new Listcell(labelService.getObjectLabel(modelService.getAttributeValue(item, column.getQualifier())));
		}
		final Listcell cell = new Listcell();
		((AbstractWidgetComponentRenderer) SpringUtil.getBean(column.getSpringBean())).render(cell, column, item,
				typeFacade.load(item.getItemtype()), getWidgetInstanceManager());
		return cell;
	}

	@SuppressWarnings(
	{ "rawtypes", "unchecked" })
	private Button actionButton(final String definition) throws ClassNotFoundException
	{
		final CockpitAction action = (CockpitAction) SpringUtil.getApplicationContext().getAutowireCapableBeanFactory()
				.createBean(Class.forName(widgetLibrary.getActionClass(definition)));
		if (action instanceof AbstractComponentWidgetAdapterAware)
		{
			((AbstractComponentWidgetAdapterAware) action).setWidgetInstanceManager(getWidgetInstanceManager());
		}
		final ActionContext<String> context = new ActionContext<>(type);
		final Button button = new Button(widgetLibrary.getActionName(definition));
		button.setDisabled(!action.canPerform(context));
		button.addEventListener(Events.ON_CLICK, click -> {
			if (action.needsConfirmation(context))
			{
				Messagebox.show(action.getConfirmationMessage(context), button.getLabel(), Messagebox.YES | Messagebox.NO,
						Messagebox.QUESTION, answer -> {
							if (Messagebox.ON_YES.equals(answer.getName()))
							{
								action.perform(context);
							}
						});
			}
			else
			{
				action.perform(context);
			}
		});
		return button;
	}
}
