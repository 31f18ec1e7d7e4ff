package com.weldero.hybris.otmmconnector.sync;

import com.weldero.hybris.otmmconnector.api.OtmmMediaTypeProvider;
import com.weldero.hybris.otmmconnector.api.SynchronizationContext;
import com.weldero.hybris.otmmconnector.impl.api.OtmmDefaultImplementation;

/**
 * The default implementation of the {@link OtmmMediaTypeProvider}. It does return just the fixed value
 * <code>"OpenTextMedia"</code>.
 *
 */
@OtmmDefaultImplementation
public class DefaultOtmmMediaTypeProvider implements OtmmMediaTypeProvider {

    @Override
    public String getMediaType(final SynchronizationContext context) {
        // The same type code for every context. createOpenTextMediaModel rejects any type that
        // does not yield an OpenTextMediaModel.
        return "OpenTextMedia";
    }

}
