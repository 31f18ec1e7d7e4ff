/*
 * Backoffice action that, once the user confirms, runs the legacy property import of the asset
 * assignment spec service. On success it returns result code "success" flagged as persisted and
 * modified, signals the refreshResults output and shows the success label. Any exception goes to
 * the base class handler and yields code "error".
 */
package com.weldero.hybris.otmmconnector.backoffice.actions;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.weldero.hybris.otmmconnector.config.AssetAssignmentSpecService;

import java.util.EnumSet;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;

public class ImportLegacyPropertiesAction
    extends AbstractOtmmBackofficeAction<String, String> {
  private static final Log LOG = LogFactory
      .getLog(ImportLegacyPropertiesAction.class);

  @Resource
  private AssetAssignmentSpecService assetAssignmentSpecService;

  @Override
  public ActionResult<String> perform(ActionContext<String> ctx) {
    ActionResult<String> result = null;
    try {
      assetAssignmentSpecService.importLegacyProperties();

      result = new ActionResult<String>("success");
      // The flags report to the cockpit framework that this action both stored and changed data.
      result.setStatusFlags(
        EnumSet.of(ActionResult.StatusFlag.OBJECT_PERSISTED,
          ActionResult.StatusFlag.OBJECT_MODIFIED));
      // Only the event matters here; the payload is a bare Object carrying no data.
      sendOutput("refreshResults", new Object());

      String message = getSuccessMessage();
      showSuccessNotification(message);
    } catch (Exception e) {
      handleException(LOG, e);
      // On failure no status flags are set and no refresh signal is sent.
      result = new ActionResult<String>("error");
    }

    return result;
  }

  @Override
  public boolean needsConfirmation(ActionContext<String> ctx) {
    return true;
  }

  @Override
  public String getConfirmationMessage(ActionContext<String> ctx) {
    String message = Labels
      .getLabel("importlegacypropertiesaction.confirmation.message");
    return message;
  }

  protected String getSuccessMessage() {
    String message = Labels
      .getLabel("importlegacypropertiesaction.successful.messsage");
    return message;
  }

  protected String getFailedMessage() {
    String message = Labels
      .getLabel("importlegacypropertiesaction.failed.message");
    return message;
  }
}
