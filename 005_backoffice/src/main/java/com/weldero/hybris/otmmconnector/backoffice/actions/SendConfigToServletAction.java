/*
 * Backoffice action that pushes the asset assignment configuration to the media delivery service
 * once the user confirms. It first asks the connector configuration whether that service is set
 * up, and only then attempts the send. Every user-facing text embeds the service's display name,
 * which is read from its own label and passed as the format argument. Unlike the other actions,
 * success carries no status flags and sends no refresh output.
 */
package com.weldero.hybris.otmmconnector.backoffice.actions;

import com.hybris.cockpitng.actions.ActionContext;
import com.hybris.cockpitng.actions.ActionResult;
import com.weldero.hybris.otmmconnector.config.AssetAssignmentSpecService;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.resource.Labels;

public class SendConfigToServletAction
    extends AbstractOtmmBackofficeAction<Object, String> {
  private static final Log LOG = LogFactory
      .getLog(SendConfigToServletAction.class);

  @Resource
  private AssetAssignmentSpecService assetAssignmentSpecService;
  
  @Resource
  private OtmmConnectorConfiguration otmmConnectorConfig;

  @Override
  public ActionResult<String> perform(ActionContext<Object> ctx) {
    ActionResult<String> result;
    try {
    	// When this check fails, no exception is raised or logged. The user sees a dedicated
    	// invalid-configuration label instead of the failed message.
    	if(otmmConnectorConfig.isMediaDeliveryServiceConfiguredProperly()) {
            assetAssignmentSpecService.sendConfigToMediaDeliveryService();

            result = new ActionResult<String>("success");
            
            String message = getSuccessMessage();
            showSuccessNotification(message);
    	} else {
    		result = new ActionResult<String>("error");
    		showFailureNotification(Labels.getLabel("sendconfigtoservletaction.invalid.configuration"));
    	}
    } catch (Exception e) {
      handleException(LOG, e);
      result = new ActionResult<String>("error");
    }
    return result;
  }
  
  @Override
  public boolean canPerform(ActionContext<Object> ctx) {
	  // The action stays enabled whatever the context holds.
	  return true;
  }

  @Override
  public boolean needsConfirmation(ActionContext<Object> ctx) {
    return true;
  }

  @Override
  public String getConfirmationMessage(ActionContext<Object> ctx) {
	// The name label is passed as the single format argument of the confirmation label, so the
	// text shown depends on both labels.
	String mediaDeliveryServiceName = getMediaDeliveryServiceName();
	String message = Labels
      .getLabel("sendconfigtoservletaction.confirmation.message", new Object[] {mediaDeliveryServiceName});
    return message;
  }

  protected String getSuccessMessage() {
	String mediaDeliveryServiceName = getMediaDeliveryServiceName();
	String message = Labels
	      .getLabel("sendconfigtoservletaction.successful.message", new Object[] {mediaDeliveryServiceName});
	    return message;
  }
  
  private String getMediaDeliveryServiceName() {
	String mediaDeliveryServiceName = Labels
	  .getLabel("sendconfigtoservletaction.mediadeliveryservice.name");
	return mediaDeliveryServiceName;
  }

  /**
   * handleException uses this text only for exceptions that are not OtmmApplicationException.
   */
  protected String getFailedMessage() {
	String mediaDeliveryServiceName = getMediaDeliveryServiceName();
	String message = Labels
	      .getLabel("sendconfigtoservletaction.failed.message", new Object[] {mediaDeliveryServiceName});
	    return message;
  }
}
