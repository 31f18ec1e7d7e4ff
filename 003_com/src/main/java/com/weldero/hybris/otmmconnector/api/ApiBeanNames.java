/*
 * Collects the bean id strings under which extension points are looked up. It is a holder of
 * constants only and cannot be instantiated.
 */
package com.weldero.hybris.otmmconnector.api;

public final class ApiBeanNames {
    /**
     * These are ids for the customizable beans. Four of them have a counterpart below with a
     * default prefix. ASSIGNMENT_HANDLER has none.
     */
    public static final String MEDIA_TYPE_PROVIDER = "otmmMediaTypeProvider";
    public static final String ASSIGNMENT_HANDLER = "otmmAssignmentHandler";
    public static final String MEDIA_FACTORY = "otmmMediaFactory";
    public static final String QUERY_FILTER = "otmmQueryFilter";
    public static final String THUMBNAIL_SERVICE = "otmmThumbnailService";

    public static final String DEFAULT_MEDIA_TYPE_PROVIDER = "defaultOtmmMediaTypeProvider";
    public static final String DEFAULT_MEDIA_FACTORY = "defaultOtmmMediaFactory";
    public static final String DEFAULT_QUERY_FILTER = "defaultOtmmQueryFilter";
    public static final String DEFAULT_THUMBNAIL_SERVICE = "defaultOtmmThumbnailService";

    public static final String ASSET_METADATA_HANDLER = "otmmAssetMetadataHandler";

    public static final String TRANSFORMATION_ARGUMENTS_HANDLER = "otmmTransformationArgumentsHandler";

    public static final String CUSTOM_TASKRUNNER = "otmmCustomTaskRunner";

    public static final String UPLOAD_VALIDATION_HANDLER = "otmmUploadValidationHandler";
    public static final String STATUS_HANDLER = "otmmStatusHandler";

    /**
     * The private constructor blocks instantiation, because the class only carries constants.
     */
    private ApiBeanNames() {
    }
}
