package com.weldero.hybris.otmmconnector.service;

import com.weldero.hybris.otmmconnector.facade.AssignmentParameters;
import com.weldero.hybris.otmmconnector.model.OpenTextMediaModel;

import java.util.Properties;

/**
 * Access to the services required by the media-servlet. Also, encapsulates
 * access to services in the core-module.
 */
public interface MediaServletService {

    /**
     * Returns true if a valid cloud-url has been configured for the media servlet.
     * Basically, whether a request to the media servlet can be delivered to the Cloud.
     *
     * @return A boolean indicating whether a valid cloud-url has been configured
     */
    boolean isCloudUrlConfigured();

    /**
     * Forms the loggedin or public Cloud-content url for accessing rendered and un-rendered content.
     * It is based on a configured cloud-url for the media servlet.
     *
     * @param assetId The identification id of the asset.
     * @param mediaFormat The 'mime-format' of the edimascontent.
     * @param publicUri Indicates whether the url is a logged-in or public one.
     * @param intent Determines the user rendition intent for the cloud url.
     *
     * @return A cloud-url based on the provided parameters; otherwise an empty string.
     */
    String createCloudUrl(String assetId, String mediaFormat, String publicUri, String intent);

    /**
     * Delete a specified asset from OTMM.
     *
     * @param assetId The identification id of the asset.
     *
     * @return A boolean indicating whether the asset was deleted correctly.
     */
    boolean deleteAsset(String assetId);

    /**
     * Create renditions for an asset. This can be an on-demand operation, create renditions
     * when an end user requests a specific format; or through import 'events' where the
     * renditions are off-line prepared.
     *
     * @param assetId The identification id of the asset.
     * @param mediaFileName The name of the imported media.
     * @param mediaFormat The 'mime-format' of the imported media.
     * @param oldAssetId Specifies if it has to replace a previous assetId.
     * @param facesContextAwareJson Indicates if a faces context is enabled. To send the current user back to the screen.
     * @param assignmentParameters Parameters used for asset assignment.
     *
     * @return A boolean indicating whether the rendering process was executed correctly.
     */
    boolean createRenditions(final String assetId, final String mediaFileName, final String mediaFormat, final String oldAssetId, final String facesContextAwareJson, final AssignmentParameters assignmentParameters);

    /**
     * Rendition on demand method to check at the moment of a request if the non-txt
     * content is already rendered and if not to do it at that moment.
     *
     * @param assetId The identification id of the asset.
     * @param rendition A string identifying For which rendition to check.
     *
     * @return The edimascontentId for the asset.
     */
    String renderedTo(String assetId, String rendition);

    /**
     * @return client id used by hybris connector
     */
    String getClid();

    /**
     * Sets the rendering configuration provided by the user
     * @param renditionSettings user configured rendition settings
     */
    void setRenditionConfig(String renditionSettings);

    /**
     * Get the url that will create a thumbnail.
     *
     * @param otmmMedia the media for which the thumbnail url is requested
     * @return string representation of the thumbnail url
     */
    String getThumbnailUrl(OpenTextMediaModel otmmMedia);

    /**
     *
     * @return boolean showing if the media servlet is configured
     */
    boolean isMediaServletConfigured();

    /**
     *
     * @return configured imconv parameters.
     */
    Properties getImConvProperties();

}
