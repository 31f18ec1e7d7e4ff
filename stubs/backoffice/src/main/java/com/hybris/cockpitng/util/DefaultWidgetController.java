/*
 * Stand-in for the back-office UI framework (stubs/backoffice): the base of widget controllers.
 */
package com.hybris.cockpitng.util;

import com.hybris.cockpitng.annotations.GlobalCockpitEvent;
import com.hybris.cockpitng.annotations.ViewEvent;
import com.hybris.cockpitng.core.WidgetSettings;
import com.hybris.cockpitng.core.events.impl.DefaultCockpitEventQueue;
import com.hybris.cockpitng.engine.WidgetInstanceManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.IdSpace;
import org.zkoss.zk.ui.UiException;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.VariableResolver;
import org.zkoss.zk.ui.util.ConventionWires;
import org.zkoss.zkplus.spring.SpringUtil;

/**
 * The composer of a widget's view. After ZK's own wiring (@Wire, @WireVariable by Spring bean name,
 * @Listen) it wires the view's components to the fields of their ids, adds the @ViewEvent listeners,
 * subscribes the @GlobalCockpitEvent methods, and then calls {@link #initialize(Component)}. The host
 * hands the data of an input socket to the @SocketEvent method of that socket.
 */
@VariableResolver(org.zkoss.zkplus.spring.DelegatingVariableResolver.class)
public class DefaultWidgetController extends SelectorComposer<Component>
{
	private static final long serialVersionUID = 1L;

	private transient WidgetInstanceManager widgetInstanceManager;

	@Override
	public void doAfterCompose(final Component comp) throws Exception
	{
		super.doAfterCompose(comp);
		ConventionWires.wireFellows((IdSpace) comp, this);
		for (Class<?> type = getClass(); type != DefaultWidgetController.class; type = type.getSuperclass())
		{
			for (final Method method : type.getDeclaredMethods())
			{
				final ViewEvent viewEvent = method.getAnnotation(ViewEvent.class);
				if (viewEvent != null)
				{
					comp.getFellow(viewEvent.componentID()).addEventListener(viewEvent.eventName(), event -> invoke(method, event));
				}
				final GlobalCockpitEvent globalEvent = method.getAnnotation(GlobalCockpitEvent.class);
				if (globalEvent != null)
				{
					((DefaultCockpitEventQueue) SpringUtil.getBean("cockpitEventQueue")).subscribe(globalEvent.eventName(),
							event -> invoke(method, event));
				}
			}
		}
		initialize(comp);
	}

	/** Called once the view is wired. */
	public void initialize(final Component comp)
	{
		// for the widgets to fill
	}

	/** Calls the method with the argument where it takes one. */
	public void invoke(final Method method, final Object argument)
	{
		try
		{
			method.setAccessible(true);
			if (method.getParameterCount() == 0)
			{
				method.invoke(this);
			}
			else
			{
				method.invoke(this, argument);
			}
		}
		catch (final InvocationTargetException e)
		{
			throw UiException.Aide.wrap(e.getCause());
		}
		catch (final IllegalAccessException e)
		{
			throw UiException.Aide.wrap(e);
		}
	}

	public WidgetInstanceManager getWidgetInstanceManager()
	{
		return widgetInstanceManager;
	}

	public void setWidgetInstanceManager(final WidgetInstanceManager widgetInstanceManager)
	{
		this.widgetInstanceManager = widgetInstanceManager;
	}

	public WidgetSettings getWidgetSettings()
	{
		return widgetInstanceManager.getWidgetSettings();
	}

	protected void sendOutput(final String socketId, final Object data)
	{
		widgetInstanceManager.sendOutput(socketId, data);
	}
}
