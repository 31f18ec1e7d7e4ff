/*
 * Base for backoffice cockpit actions that report their outcome in ZK message boxes. Subclasses
 * supply the success and failure label texts. On error, handleException uses the exception's own
 * message when it is an OtmmApplicationException and otherwise the subclass failure text, then
 * logs it with the caller's logger and shows it as an error box.
 */
package com.weldero.hybris.otmmconnector.backoffice.actions;

import com.hybris.cockpitng.actions.CockpitAction;
import com.hybris.cockpitng.core.impl.NotificationStack;
import com.hybris.cockpitng.engine.impl.AbstractComponentWidgetAdapterAware;
import com.weldero.hybris.otmmconnector.exceptions.OtmmApplicationException;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.zkoss.zul.Messagebox;

public abstract class AbstractOtmmBackofficeAction<I, O> extends AbstractComponentWidgetAdapterAware
    implements CockpitAction<I, O> {
  @Resource
  private NotificationStack notificationStack;

  protected abstract String getSuccessMessage();

  protected abstract String getFailedMessage();

  protected void handleException(Log logger, Exception e) {
    String message = null;
    if (e instanceof OtmmApplicationException) {
      OtmmApplicationException appEx = (OtmmApplicationException) e;
      message = appEx.getMessage();
    } else {
      message = getFailedMessage();
    }

    logger.error(message, e);

    showFailureNotification(message);
  }

  protected void showSuccessNotification(String successMessage) {
    // A null or empty success text, such as a label that was not found, shows no box at all.
    if (StringUtils.isNotEmpty(successMessage)) {
      Messagebox.show(successMessage, null, 0,
        Messagebox.INFORMATION);
    }
  }

  protected void showFailureNotification(String message) {
	 Messagebox.show(message, null, 0,
		        Messagebox.ERROR);
  }
}
