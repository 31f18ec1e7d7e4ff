/*
 * Configures a ZK upload button from the most recently received context and, on upload, wraps each
 * file in a ZkMediaUploadAsset, adds it to that context and emits the context on "fileUploaded".
 * The upload listener reads the context field when the event fires, so it always uses whatever
 * onContextChange stored last.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.uploadbuttonwidget;

import com.hybris.cockpitng.annotations.SocketEvent;
import com.hybris.cockpitng.util.DefaultWidgetController;
import com.weldero.hybris.otmmconnector.api.uploadandassigncontext.UploadAndAssignContext;
import com.weldero.hybris.otmmconnector.backoffice.assetassignment.ZkMediaUploadAsset;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.zkoss.util.media.Media;
import org.zkoss.zk.ui.Component;
import org.zkoss.zk.ui.event.EventListener;
import org.zkoss.zk.ui.event.UploadEvent;
import org.zkoss.zul.Button;

/**
 * Upload button widget whose upload parameters come from the received UploadAndAssignContext.
 *
 */
public class UploadButtonWidgetController extends DefaultWidgetController {
	
	private static final Log LOG = LogFactory.getLog(UploadButtonWidgetController.class);
	
	private Button uploadButton;
	private UploadAndAssignContext uploadAndAssignContext;

	@Override
	public void initialize(Component comp) {
		super.initialize(comp);
		// Until a context arrives the button accepts one file with no size limit (maxsize=-1).
		uploadButton.setUpload("true, maxsize=-1, multiple=false"); // default settings
		uploadButton.addEventListener("onUpload", new EventListener<UploadEvent>() {

			@Override
			public void onEvent(UploadEvent event) throws Exception {
				// Uploads before any context has been received, or with no files, are dropped
				// without output.
				if(uploadAndAssignContext != null) {
					Media[] medias = event.getMedias();
					if(medias != null && medias.length > 0) {
						for (Media media : medias) {
							uploadAndAssignContext.addUploadAsset(new ZkMediaUploadAsset(media)); 
						}
						sendOutput("fileUploaded", uploadAndAssignContext);
					}
				}
			}
		});
	}

	@SocketEvent(socketId = "onContextChange")
	public void onContextChange(UploadAndAssignContext uploadAndAssignContext) {
		this.uploadAndAssignContext = uploadAndAssignContext;
		String uploadConfig = "true, maxsize=" + this.uploadAndAssignContext.getMaxUploadSizeInKB() + ", multiple=" + this.uploadAndAssignContext.isMultiUploadEnabled();
		String uploadHtmlAcceptAttribute = uploadAndAssignContext.getUploadHtmlAcceptAttribute(); 
		if(uploadHtmlAcceptAttribute != null && !uploadHtmlAcceptAttribute.isEmpty()) {
			uploadConfig += ", accept=" + uploadHtmlAcceptAttribute;
		}
		uploadButton.setUpload(uploadConfig);
	}
}
