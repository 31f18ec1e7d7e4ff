/*
 * Deprecated hook that reads the transformation arguments for a context and can update them
 * together with the export options.
 */
package com.weldero.hybris.otmmconnector.api;

import java.util.List;

@Deprecated
public interface TransformationArgumentsHandler {
    @Deprecated
    void updateTransformationArguments(TransformationContext context, List<TransformationArgument> arguments, TransformationOptions options);

    @Deprecated
    List<TransformationArgument> getTransformationInfo(TransformationContext context);
}
