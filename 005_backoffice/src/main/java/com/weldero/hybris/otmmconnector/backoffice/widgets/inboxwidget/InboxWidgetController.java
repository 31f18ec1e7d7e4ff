/*
 * Fills a listbox with numbered text entries driven by a ZK timer. initialize binds an empty list
 * model to the listbox, registers an onTimer listener and then starts the timer. Each tick appends
 * one entry and stops the timer once the counter passes 40.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.inboxwidget;

import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.facade.OTMMFacade;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.annotation.WireVariable;
import org.zkoss.zul.ListModelList;
import org.zkoss.zul.Listbox;
import org.zkoss.zul.Timer;

/**
 * Controller class for the otmm inbox widget.
 *
 */
public class InboxWidgetController extends DefaultWidgetController
{
	private static final Log LOG = LogFactory.getLog(InboxWidgetController.class);

	@WireVariable("oTMMFacade")
	private OTMMFacade otmmFacade; // NOPMD unused

	private Timer refreshingTimer;
	private int counter;

	private Listbox inbox;
	private ListModelList<String> inboxListModel;

	@Override
	public void initialize(final Component comp)
	{
		super.initialize(comp);

		this.inboxListModel = new ListModelList<>();
		// Binding the model before the timer starts means every entry added by a tick appears in
		// the listbox.
		this.inbox.setModel(this.inboxListModel);

		this.refreshingTimer.addEventListener("onTimer", new EventListener<Event>()
		{
			@Override
			public void onEvent(final Event event) throws Exception
			{
				// The pre-increment makes the first entry "Message 1".
				InboxWidgetController.this.inboxListModel.add("Message " + (++InboxWidgetController.this.counter));

				// The check runs after the add, so entries 1 through 41 are added before the timer
				// stops.
				if (InboxWidgetController.this.counter > 40)
				{
					InboxWidgetController.this.refreshingTimer.stop();
				}
			}
		});

		this.refreshingTimer.start();
	}

}
