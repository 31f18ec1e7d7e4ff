/*
 * Stand-in for the back-office UI framework (stubs/backoffice): a page of widgets.
 */
package com.hybris.backoffice.host;

import com.hybris.cockpitng.core.Widget;
import com.hybris.cockpitng.core.events.CockpitEventQueue;
import com.hybris.cockpitng.core.events.impl.DefaultCockpitEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;

import java.util.LinkedHashMap;
import java.util.Map;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zk.ui.util.GenericComposer;
import org.zkoss.zkplus.spring.SpringUtil;
import org.zkoss.zul.Style;
import org.zkoss.zul.Window;

/**
 * The composer of a host page: it mounts each widget of the widget library whose slot (a component id) the
 * page holds, and routes the widgets' outputs to the inputs they are connected to; a slot that is a hidden
 * window pops up. The page gets the style
 * sheets of every backoffice-web/cng/css folder, and publishes the browser's client info as the cockpit event
 * onClientInfo.
 */
public class CockpitPage extends GenericComposer<Component>
{
	private static final long serialVersionUID = 1L;
	private static final String POPUP = "popup";

	private final transient Map<String, WidgetInstance> instances = new LinkedHashMap<>();
	private transient WidgetLibrary library;

	/** The page of the current ZK desktop. */
	public static CockpitPage getCurrent()
	{
		return (CockpitPage) Executions.getCurrent().getDesktop().getAttribute(CockpitPage.class.getName());
	}

	@Override
	public void doAfterCompose(final Component root) throws Exception
	{
		super.doAfterCompose(root);
		library = (WidgetLibrary) SpringUtil.getBean("widgetLibrary");
		root.getDesktop().setAttribute(CockpitPage.class.getName(), this);
		for (final WidgetLibrary.Declaration declaration : library.getWidgets())
		{
			final Component slot = declaration.slot.equals(root.getId()) ? root : root.getFellowIfAny(declaration.slot);
			if (slot != null)
			{
				mount(declaration, slot);
			}
			if (slot instanceof Window && !slot.isVisible() && !slot.hasAttribute(POPUP))
			{
				// a window that pops up: closing it hides it for the next time
				slot.setAttribute(POPUP, Boolean.TRUE);
				slot.addEventListener(Events.ON_CLOSE, event -> {
					event.stopPropagation();
					slot.setVisible(false);
				});
			}
		}
		for (final String styleSheet : library.getStyleSheets())
		{
			final Style style = new Style();
			style.setSrc(styleSheet);
			root.appendChild(style);
		}
		root.addEventListener(Events.ON_CLIENT_INFO, event -> ((CockpitEventQueue) SpringUtil.getBean("cockpitEventQueue"))
				.publishEvent(new DefaultCockpitEvent("onClientInfo", event, root)));
	}

	private void mount(final WidgetLibrary.Declaration declaration, final Component slot) throws Exception
	{
		final WidgetLibrary.Definition definition = library.getDefinition(declaration.definition);
		final Widget widget = new Widget();
		widget.setId(declaration.id);
		widget.setSclass("widget");
		slot.appendChild(widget);
		final DefaultWidgetController controller = (DefaultWidgetController) Class.forName(definition.controllerClass)
				.getDeclaredConstructor().newInstance();
		final Map<String, String> settings = new LinkedHashMap<>(definition.settings);
		settings.putAll(declaration.settings);
		final WidgetInstance instance = new WidgetInstance(this, declaration.id, controller, widget, settings);
		instances.put(declaration.id, instance);
		controller.setWidgetInstanceManager(instance);
		controller.doBeforeCompose(slot.getPage(), slot, null);
		controller.doBeforeComposeChildren(widget);
		Executions.createComponentsDirectly(definition.readView(), "zul", widget, null);
		controller.doAfterCompose(widget);
	}

	/** The widget of that id on this page, or null. */
	public WidgetInstance getWidget(final String id)
	{
		return instances.get(id);
	}

	/**
	 * Hands the data of a widget's output socket to each input it is connected to. A pop-up window closes when one
	 * of its widgets sends to a widget outside it, and opens when one of its widgets gets input from outside it.
	 */
	public void dispatch(final String sourceId, final String output, final Object data)
	{
		final Component sourceSlot = instances.get(sourceId).getWidget().getParent();
		for (final WidgetLibrary.Connection connection : library.getConnections())
		{
			final WidgetInstance target = instances.get(connection.target);
			if (connection.source.equals(sourceId) && connection.output.equals(output) && target != null)
			{
				final Component targetSlot = target.getWidget().getParent();
				if (targetSlot != sourceSlot)
				{
					if (sourceSlot.hasAttribute(POPUP))
					{
						sourceSlot.setVisible(false);
					}
					if (targetSlot.hasAttribute(POPUP))
					{
						((Window) targetSlot).doHighlighted();
					}
				}
				target.receive(connection.input, data);
			}
		}
	}
}
