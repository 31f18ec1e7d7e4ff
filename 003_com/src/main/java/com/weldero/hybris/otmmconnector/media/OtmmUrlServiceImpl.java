/*
 * Computes delivery URLs for OpenText media items and saves URLs on media. retrieveUrl has three
 * outcomes. When a cloud URL is configured and the assignment type is the media-servlet rendering
 * type, it returns a cloud URL from the media servlet service. Otherwise, when isUrlCalculated
 * holds, it builds either a media-servlet URL or a parameter URL through UrlBuilder, depending on
 * the connector's adaptive-delivery setting. In every other case, and for any media that is not an
 * OpenTextMediaModel, it returns null. storeUrl passes a URL to the platform MediaService.
 */
package com.weldero.hybris.otmmconnector.media;

import com.weldero.hybris.otmmconnector.api.RenderingType;
import com.weldero.hybris.otmmconnector.config.OtmmConnectorConfiguration;
import com.weldero.hybris.otmmconnector.facade.AssignmentParameters;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;
import com.weldero.hybris.otmmconnector.rendering.impl.UrlBuilder;
import com.weldero.hybris.otmmconnector.service.MediaServletService;
import com.weldero.hybris.otmmconnector.service.impl.MediaServletServiceImpl;

import de.hybris.platform.core.model.media.MediaModel;
import de.hybris.platform.media.services.impl.DefaultMimeService;
import de.hybris.platform.servicelayer.media.MediaService;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.MessageFormat;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class OtmmUrlServiceImpl implements OtmmUrlService {
    private static Log LOG = LogFactory.getLog(OtmmUrlServiceImpl.class);

    @Autowired
    private OtmmConnectorConfiguration otmmConnectorConfig;

    @Autowired
    private MediaService mediaService;

    /**
     * Supplies the cloud-URL check, cloud URL creation and the clid value used by retrieveUrl.
     */
    @Autowired
    private MediaServletService otmmMediaServletService;

    @Autowired
    private DefaultMimeService defaultMimeService;

    /**
     * Calculates the URL for an OpenText media item.
     *
     * @param media the media model
     * @return The URL as string, or null if none is calculated
     */
    @Override
    public String retrieveUrl(final MediaModel media) {
        String url = null;
        if (media instanceof OpenTextMediaModel) {
            OpenTextMediaModel otMedia = (OpenTextMediaModel) media;
            final String otmmUrl = otMedia.getOtmmUrl();
            String renditionSet = otMedia.getOtmmRenditionSet();
            String assignmentType = otMedia.getOtmmAssignmentType();
            String assetName = otMedia.getOtmmAssetName();

            // The guard means the PK lookup and formatting run only when trace logging is on.
            if (LOG.isTraceEnabled())
            {
                String mediaPk = media!=null? media.getPk().getLongValueAsString() : "(null)";
                String message = MessageFormat.format("mediaPK = {0}, otmmurl = \"{1}\"", mediaPk, otmmUrl);
                LOG.trace(message);
            }

            // The cloud branch is tested first. A media-servlet assignment also makes
            // isUrlCalculated true, so without a cloud URL it falls through to the calculated
            // branch below.
            if (otmmMediaServletService.isCloudUrlConfigured()
                    && isMediaServletRendition(assignmentType)) {
                String assetId = otMedia.getOtmmAssetId();
                // Expects the media to have a media format; its qualifier serves as the rendition
                // name.
                String renditionName = otMedia.getMediaFormat().getQualifier();

                //determine file extension from MimeType
                String mimeType = otMedia.getMime();
                String suffix = defaultMimeService.getFileExtensionFromMime(mimeType);
                // The service's extension gets a leading dot, so "png" becomes ".png". A null or
                // empty result gives ".jpg".
                if (suffix == null || suffix.isEmpty()) {
                    suffix = ".jpg"; //default
                } else {
                    suffix = new StringBuilder(".").append(suffix).toString();
                }

                String assetDescr = MediaServletUtil.makeAssetDescr(assetName);
                url = otmmMediaServletService.createCloudUrl(assetId, assetDescr, renditionName, suffix);
            }
            else if (isUrlCalculated(assignmentType, otmmUrl)){
                if (StringUtils.isNotBlank(otmmUrl) && StringUtils.contains(otmmUrl, "use=")) {
                    // The rendition set taken from the last "use=" parameter replaces the stored
                    // one. For example, "...?use=Web%20Large&x=1" gives "Web Large". With no
                    // "use=" in the URL, the stored rendition set is kept.
                    String renditionSetRaw = StringUtils.substringAfterLast(otmmUrl, "use=");
                    renditionSetRaw = StringUtils.substringBefore(renditionSetRaw, "&");
                    // URLDecoder decodes with UTF-8 and turns both "%20" and "+" into a space, so
                    // "Web+Large" also becomes "Web Large".
                    renditionSet = decode(renditionSetRaw);
                }
                String mediaServletUrl = otmmConnectorConfig.getMediaServletUrl();
                String assetId = otMedia.getOtmmAssetId();
                String origId = otMedia.getOtmmOriginalAssetId();
                String assetDeliveryName = otMedia.getOtmmAssetDeliveryName();
                // Without a stored delivery name, the media format qualifier is used, as in the
                // cloud branch.
                if (assetDeliveryName == null) {
                    assetDeliveryName = otMedia.getMediaFormat().getQualifier();
                }

                if (isMediaServlet()) {
                    String parameterString = otMedia.getOtmmParameters();
                    AssignmentParameters params = new AssignmentParameters();
                    // The stored parameter string is parsed into AssignmentParameters, which the
                    // media-servlet URL builder receives.
                    params.parse(parameterString);

                    url = MediaServletServiceImpl.buildMediaServletUrl(renditionSet,
                            MediaServletUtil.makeAssetDescr(assetName),
                            mediaServletUrl, assetId, assetDeliveryName,
                            params, false);
                } else {
                    // With adaptive delivery on, the URL is the configured media servlet URL plus
                    // the params id (original asset id), vid (asset id), prid (delivery name) and
                    // clid.
                    UrlBuilder urlBuilder = UrlBuilder.create();
                    String clid = otmmMediaServletService.getClid();
                    urlBuilder.append(mediaServletUrl)
                            .appendUrlParam("id", origId)
                            .appendUrlParam("vid", assetId)
                            .appendUrlParam("prid", assetDeliveryName)
                            .appendUrlParam("clid", clid);
                    url = urlBuilder.toString();
                }
            }
            if (LOG.isTraceEnabled())
            {
                String message = MessageFormat.format("MediaServlet Url: \"{0}\" -> \"{1}\"", otmmUrl, url);
                LOG.trace(message);
            }
        }
        return url;
    }

    /**
     * config to determine how the URLs are by default handled
     *
     * @see OtmmConnectorConfiguration
     * @return true when the Media Servlet should be used
     */
    private boolean isMediaServlet() {
        // Media servlet mode is simply the inverse of the adaptive media delivery flag.
        return !otmmConnectorConfig.useAdaptiveMediaDelivery();
    }

    /**
     * UTF-8 support is required on every Java platform, so the wrapped
     * UnsupportedEncodingException does not occur in practice.
     */
    private static String decode(String renditionSetRaw) {
        try {
            String renditionSet = URLDecoder.decode(renditionSetRaw, "UTF-8");
            return renditionSet;
        } catch (UnsupportedEncodingException e) {
            // should never happen
            throw new RuntimeException(e);
        }
    }

    private boolean isMediaServletRendition(String assignmentType) {
        // Calling equals on the constant's storage name makes a null assignmentType give false
        // instead of throwing.
        return RenderingType.MediaServlet.getStorageName().equals(assignmentType);
    }

    /**
     * Returns if the Media URL is generated or received from OTMM
     *
     * @param assignmentType OTMM assignment type
     * @param otmmUrl the otmm URL
     * @return true if the MediaServlet Url will be used
     */
    @Override
    public boolean isUrlCalculated(String assignmentType, String otmmUrl) {
        // True if otmmUrl has any non-whitespace text, or the assignment is a media-servlet
        // rendition even with a blank URL. A null, empty or whitespace-only URL with another
        // assignment type gives false.
        if (StringUtils.isNotBlank(otmmUrl)
            || isMediaServletRendition(assignmentType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Saves the URL (and update the entity)
     *
     * @param media the media model
     * @param url the URL as string
     */
    @Override
    public void storeUrl(MediaModel media, String url) {
        if (LOG.isTraceEnabled())
        {
            String mediaCode = media!=null? media.getCode() : "(null)";
            String message = MessageFormat.format("Saving URL for Media item \"{0}\": {1}", mediaCode, url);
            LOG.trace(message);
        }

        // The caller's URL is handed over unchanged; a null media is only handled by the log guard
        // above.
        mediaService.setUrlForMedia(media, url);
    }
}
