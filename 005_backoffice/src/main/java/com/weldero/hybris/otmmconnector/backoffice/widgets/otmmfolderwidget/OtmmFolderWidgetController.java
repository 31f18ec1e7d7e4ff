package com.weldero.hybris.otmmconnector.backoffice.widgets.otmmfolderwidget;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.OtmmFolder;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.zul.Label;
import org.zkoss.zul.Textbox;

/**
 * Controller for the widget of the upload&assign view, displaying the otmm folder the incoming asset gets assigned to.
 */
public class OtmmFolderWidgetController extends DefaultWidgetController
{

	private static final Log LOG = LogFactory.getLog(OtmmFolderWidgetController.class);

	private Label otmmFolderNameLabel;

	private Textbox otmmFolderNameTextbox;

	@SocketEvent(socketId = ("onContextChange"))
	public void onContextChange(final UploadAndAssignContext uploadAndAssignContext)
	{
		// selecting output element depends on the "zkType" setting
		final String zkType = getWidgetSettings().getString("zkType");
		// Any value other than exactly "Textbox", including an unset one, selects the label.
		final boolean isZkTypeLabel = zkType == null || !"Textbox".equals(zkType);

		// formatting field value
		final OtmmFolder otmmFolder = uploadAndAssignContext.getUploadAndAssignData().getOtmmFolder();
		// A missing folder or folder name yields an empty string, never null.
		final String value = toOtmmFolderName(otmmFolder);

		// setting the content to the selected field in the UI
		if (otmmFolderNameLabel != null)
		{
			// Every wired field receives the value, and the setting only decides which one is
			// visible.
			otmmFolderNameLabel.setVisible(isZkTypeLabel);
			otmmFolderNameLabel.setValue(value);
		}
		if (otmmFolderNameTextbox != null)
		{
			otmmFolderNameTextbox.setVisible(!isZkTypeLabel);
			otmmFolderNameTextbox.setValue(value);
		}
	}

	/**
	 * Never returns null.
	 */
	private static String toOtmmFolderName(final OtmmFolder otmmFolder)
	{
		final StringBuilder ret = new StringBuilder();
		if (otmmFolder != null && otmmFolder.getFolderName() != null)
		{
			ret.append(otmmFolder.getFolderName());
		}

		return ret.toString();
	}

}
