/*
 * Stand-in for the platform's cockpit UI framework (stubs/cockpit): a wizard.
 */
package de.hybris.platform.cockpit.wizards;

import de.hybris.platform.cockpit.wizards.impl.DefaultPage;
import de.hybris.platform.cockpit.wizards.impl.DefaultPageController;

import org.zkoss.spring.SpringUtil;
import org.zkoss.util.resource.Labels;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.Executions;
import org.zkoss.zk.ui.event.Events;
import org.zkoss.zul.Button;
import org.zkoss.zul.Div;
import org.zkoss.zul.Label;
import org.zkoss.zul.Window;

/**
 * A wizard of one page, a Spring bean (prototype) of the web context: {@link #show} opens it in a frame, a
 * modal window on the current page with the page's title and view and the buttons cancel and done. Once the
 * view is in the frame, the page's controller sets the page up (and may close the wizard at once); done finishes the page when its controller
 * finds it valid, then closes the frame; cancel cancels the page and closes the frame.
 */
public class Wizard
{
	private String title;
	private String width;
	private DefaultPage page;
	private WizardContext wizardContext;
	private Window frame;

	/** Opens the wizard that is the bean of that id, with that context. */
	public static void show(final String springBeanId, final WizardContext context)
	{
		final Wizard wizard = (Wizard) SpringUtil.getBean(springBeanId);
		wizard.wizardContext = context;
		wizard.open();
	}

	private void open()
	{
		frame = new Window(Labels.getLabel(title, title), "normal", false);
		frame.setWidth(width);
		frame.setSclass("cockpitWizard");
		frame.setPage(Executions.getCurrent().getDesktop().getFirstPage());
		page.setWizard(this);
		final DefaultPageController controller = page.getController();

		final Label pageTitle = new Label(Labels.getLabel(page.getTitle(), ""));
		pageTitle.setSclass("cockpitWizardPageTitle");
		frame.appendChild(pageTitle);
		final Div view = new Div();
		frame.appendChild(view);
		page.renderView(view);

		final Div buttons = new Div();
		buttons.setSclass("cockpitWizardButtons");
		frame.appendChild(buttons);
		final Button cancel = new Button(Labels.getLabel("wizard.cancel"));
		cancel.setId("cancel");
		cancel.addEventListener(Events.ON_CLICK, event -> {
			controller.cancel(this, page);
			close();
		});
		buttons.appendChild(cancel);
		final Button done = new Button(Labels.getLabel("wizard.done"));
		done.setId("done");
		done.addEventListener(Events.ON_CLICK, event -> {
			if (controller.validate(this, page))
			{
				controller.done(this, page);
				close();
			}
		});
		buttons.appendChild(done);

		controller.initPage(this, page);
		if (frame.getPage() != null)
		{
			frame.doModal();
		}
	}

	/** Closes the frame; once closed, it stays so. */
	public void close()
	{
		if (frame != null)
		{
			frame.detach();
		}
	}

	/** The frame the wizard is shown in (an id space holding the buttons done and cancel). */
	public Component getFrameComponent()
	{
		return frame;
	}

	public WizardContext getWizardContext()
	{
		return wizardContext;
	}

	/** The title, a label key. */
	public void setTitle(final String title)
	{
		this.title = title;
	}

	public void setWidth(final String width)
	{
		this.width = width;
	}

	public void setPage(final DefaultPage page)
	{
		this.page = page;
	}
}
