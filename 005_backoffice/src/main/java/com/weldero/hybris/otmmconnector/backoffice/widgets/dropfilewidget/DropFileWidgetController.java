/*
 * Widget controller that turns files dropped onto a Dropupload area into upload assets of the
 * current upload-and-assign context, then sends that context out on the fileUploaded socket. The
 * context arrives through the onContextChange socket, which also caps the drop area's maximum
 * size; until then drops are ignored. Each dropped file is added to the context before the single
 * output is sent.
 */
package com.weldero.hybris.otmmconnector.backoffice.widgets.dropfilewidget;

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
import org.zkoss.zkmax.zul.Dropupload;

public class DropFileWidgetController extends DefaultWidgetController
{
    private static final Log LOG = LogFactory.getLog(DropFileWidgetController.class);

    private Dropupload assetUploadDropArea;

    private UploadAndAssignContext uploadAndAssignContext;

    @Override
    public void initialize(final Component comp)
    {
        super.initialize(comp);
        // The listener reads the context field at event time, so a context received later applies
        // to later drops.
        this.assetUploadDropArea.addEventListener("onUpload", new EventListener<UploadEvent>()
        {
            @Override
            public void onEvent(final UploadEvent event) throws Exception
            {
                // uploads are ignored until a context has been received
                if (uploadAndAssignContext == null)
                {
                    return;
                }

                final Media[] medias = event.getMedias();
                // An empty or missing file list sends no output.
                if (medias != null && medias.length > 0)
                {
                    for (Media media : medias)
                    {
                        final ZkMediaUploadAsset uploadAsset = new ZkMediaUploadAsset(media);
                        uploadAndAssignContext.addUploadAsset(uploadAsset);
                    }

                    // Sent once per drop event, after all files are added, not once per file.
                    sendOutput("fileUploaded", uploadAndAssignContext);
                }

            }
        });
    }

    @SocketEvent(socketId = "onContextChange")
    public void onContextChange(final UploadAndAssignContext uploadAndAssignContext)
    {
        this.uploadAndAssignContext = uploadAndAssignContext;

        // limit the upload size to the maximum of the context
        this.assetUploadDropArea.setMaxsize(this.uploadAndAssignContext.getMaxUploadSizeInKB());
    }
}
