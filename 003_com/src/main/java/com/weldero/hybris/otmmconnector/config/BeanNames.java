/*
 * Holds string constants naming beans for lookup by name; the private constructor keeps the class
 * from being instantiated.
 */
package com.weldero.hybris.otmmconnector.config;

public final class BeanNames {

    /** Prevent instantiation. */
    private BeanNames() {
    }

    public static final String LOGGING_THUMBNAIL_SERVICE = "loggingThumbnailService";

    // ########## Hybris Service Bean Names ##########

    public static final String OTMM_URL_SERVICE = "otmmUrlService";

}
