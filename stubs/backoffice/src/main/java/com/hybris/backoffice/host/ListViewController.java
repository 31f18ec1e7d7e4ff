/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the list view, the widget that lists the items
 * of a type.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.core.config.CockpitConfigurationException;
import com.hybris.cockpitng.core.config.impl.DefaultConfigContext;
import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListColumn;
import com.hybris.cockpitng.core.config.impl.jaxb.listview.ListView;
import com.hybris.cockpitng.labels.impl.BackofficeCoreLabelService;
import com.hybris.cockpitng.util.DefaultWidgetController;

import de.hybris.platform.core.model.ItemModel;
import de.hybris.platform.servicelayer.model.ModelService;
import de.hybris.platform.servicelayer.search.FlexibleSearchQuery;
import de.hybris.platform.servicelayer.search.FlexibleSearchService;

import java.util.List;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.A;
import org.zkoss.zul.Label;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Listcell;
import org.zkoss.zul.Listhead;
import org.zkoss.zul.Listheader;
import org.zkoss.zul.Listitem;

/**
 * Lists the items of the page's parameter type with the columns of the type's list view (else their labels);
 * each item links to its editor area. The input refresh lists them again.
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

	private Label title;
	private Listbox list;
	private String type;

	@Override
	public void initialize(final Component comp)
	{
		type = Executions.getCurrent().getParameter("type");
		refresh(null);
	}

	@SocketEvent(socketId = "refresh")
	public void refresh(final Object data)
	{
		list.getChildren().clear();
		if (type == null)
		{
			return;
		}
		title.setValue(type);
		List<ListColumn> columns;
		try
		{
			columns = getWidgetInstanceManager().loadConfiguration(new DefaultConfigContext("listview", type), ListView.class).getColumns();
		}
		catch (final CockpitConfigurationException e)
		{
			columns = List.of();
		}
		final Listhead head = new Listhead();
		head.appendChild(new Listheader(type));
		columns.forEach(column -> head.appendChild(new Listheader(column.getLabel())));
		list.appendChild(head);
		for (final ItemModel item : flexibleSearchService.<ItemModel> search(new FlexibleSearchQuery("SELECT {pk} FROM {" + type + "}"))
				.getResult())
		{
			final Listitem row = new Listitem();
			final Listcell link = new Listcell();
			final String label = labelService.getObjectLabel(item);
			link.appendChild(new A(label == null || label.isEmpty() ? String.valueOf(item.getPk()) : label, null));
			((A) link.getFirstChild()).setHref("editor.zul?pk=" + item.getPk());
			row.appendChild(link);
			for (final ListColumn column : columns)
			{
				row.appendChild(new Listcell(labelService.getObjectLabel(modelService.getAttributeValue(item, column.getQualifier()))));
			}
			list.appendChild(row);
		}
	}
}
