package com.weldero.hybris.otmmconnector.backoffice.messages;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zk.ui.event.Event;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.select.SelectorComposer;
import org.zkoss.zk.ui.select.annotation.Listen;
import org.zkoss.zk.ui.select.annotation.Wire;
import org.zkoss.zul.Button;
import org.zkoss.zul.Label;
import org.zkoss.zul.Timer;
import org.zkoss.zul.Window;

/**
 * Processing window composer.
 * 
 */
public class ProcessingWindowComposer extends SelectorComposer<Window>
{
	private static final Log LOG = LogFactory.getLog(ProcessingWindowComposer.class);

	/**
	 * Timer, label and button are wired by id from the window's ZUL, so every method below needs
	 * the composer already applied.
	 */
	@Wire
	private Timer processingTimer;

	@Wire
	private Label processingLabel;

	@Wire
	private Button runInBackgroundButton;

	/**
	 * Handles the window close event; intentionally does nothing.
	 */
	@Listen("onClose = #processingWindow")
	public void onWindowClose()
	{
	}

	/**
	 * Detach the processing dialog to make sure there are no ZK components left on the page.
	 */
	public void detachZkComponents()
	{
		final Window window = getSelf();
		window.detach();
	}

	/**
	 * Set processing message.
	 * 
	 * @param processingMessage
	 *           processing message
	 */
	public void setProcessingLabel(final String processingMessage)
	{
		processingLabel.setValue(processingMessage);
	}

	/**
	 * Add timer event listener.
	 * 
	 * @param eventEventListener
	 *           timer event listener
	 */
	public void addTimerEventListener(final EventListener<Event> eventEventListener)
	{
		// Each call adds another listener, so calling twice makes every tick run both.
		processingTimer.addEventListener("onTimer", eventEventListener);
	}

	/**
	 * Start the timer.
	 */
	public void startTimer()
	{
		processingTimer.start();
	}

	/**
	 * Stop the timer.
	 */
	public void stopTimer()
	{
		processingTimer.stop();
	}

	/**
	 * Add 'run in background' event listener.
	 * 
	 * @param eventEventListener
	 *           event listener
	 */
	public void addRunInBackgroundListener(final EventListener<Event> eventEventListener)
	{
		// Listeners accumulate here as well. Disabling the button stops clicks without removing
		// them.
		runInBackgroundButton.addEventListener("onClick", eventEventListener);
	}

	public void setRunInBackgroundButtonDisabled(final boolean disabled)
	{
		runInBackgroundButton.setDisabled(disabled);
	}
}
