/*
 * Serves as a platform MediaURLStrategy for OTMM media. It loads the model for the media source's
 * PK and asks OtmmUrlService for a URL. When that gives null, including for models that are not
 * media, it delegates to the optional bean named localMediaWebURLStrategy. If that bean is absent,
 * it returns null and logs only at debug level.
 */
package com.weldero.hybris.otmmconnector.media;

import de.hybris.platform.core.PK;
import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.media.MediaSource;
import de.hybris.platform.media.storage.MediaStorageConfigService;
import de.hybris.platform.media.url.MediaURLStrategy;
import de.hybris.platform.servicelayer.model.ModelService;

import java.text.MessageFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class OtmmUrlStrategy implements MediaURLStrategy {
    private static Log LOG = LogFactory.getLog(OtmmUrlStrategy.class);
    private static final String LOCAL_MEDIA_WEB_URL_STRATEGY = "localMediaWebURLStrategy";

    @Autowired
    private ModelService modelService;

    @Autowired
    private OtmmUrlService otmmUrlService;

    /**
     * With required=false, the context starts even without this bean, and the field stays null.
     */
    @Autowired(required=false)
    @Qualifier(LOCAL_MEDIA_WEB_URL_STRATEGY)
    private MediaURLStrategy localMediaWebURLStrategy;

    /**
     * Builds the URL for a media item, falling back to the local media web URL strategy.
     * @param folderConfig the media folder configuration
     * @param mediaSource the media source
     * @return created URL
     */
    @Override
    public String getUrlForMedia(MediaStorageConfigService.MediaFolderConfig folderConfig, MediaSource mediaSource) {
        final Long mediaPk = mediaSource.getMediaPk();
        final Object mediaObj = modelService.get(PK.fromLong(mediaPk));
        String url = null;
        // The PK may resolve to a model of another type, which skips the OTMM lookup and goes
        // straight to the fallback.
        if (mediaObj instanceof MediaModel) {
            final MediaModel media = (MediaModel) mediaObj;
            url = otmmUrlService.retrieveUrl(media);
        }
        if (url == null) {
            if (localMediaWebURLStrategy!=null) {
                url = localMediaWebURLStrategy.getUrlForMedia(folderConfig, mediaSource);
            } else {
                if(LOG.isDebugEnabled()) {
                    // MessageFormat treats a single quote as an escape, so the doubled quote
                    // prints one apostrophe.
                    String message = MessageFormat.format("MediaURLStartegy with bean name {0} doesn''t exist.", LOCAL_MEDIA_WEB_URL_STRATEGY);
                    LOG.debug(message);
                }
            }
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("OtmmUrlStrategy.getUrlForMedia() returns: "+url);
        }
        return url;
    }
}
