/*
 * Deprecated context that carries an id and the TransformationInfo for the asset being
 * transformed.
 */
package com.weldero.hybris.otmmconnector.api;

@Deprecated
public interface TransformationContext extends RuntimeContext {
    @Deprecated
    String getContextId();

    @Deprecated
    TransformationInfo getTransformationInfo();
}
