/*
 * Deprecated read-only description of an asset to transform: ids, name, target attribute, catalog,
 * keyword, model type, MIME and content type.
 */
package com.weldero.hybris.otmmconnector.api;

@Deprecated
public interface TransformationInfo {
    @Deprecated
    String getAssetId();

    @Deprecated
    String getAssetName();

    @Deprecated
    String getAttributeId();

    @Deprecated
    String getCatalogId();

    @Deprecated
    String getCustomKeyword();

    @Deprecated
    String getOtmmModelType();

    @Deprecated
    String getMimeType();

    @Deprecated
    String getContentType();
}
