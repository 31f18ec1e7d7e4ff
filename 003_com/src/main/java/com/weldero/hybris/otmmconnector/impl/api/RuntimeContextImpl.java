/*
 * Keeps only the session's on-behalf-of user id, copied at construction; the session itself is not
 * kept, so later changes to it don't show here.
 */
package com.weldero.hybris.otmmconnector.impl.api;

import com.weldero.hybris.otmmconnector.api.RuntimeContext;
import com.weldero.hybris.otmmconnector.facade.OtmmSession;

/**
 * Runtime context holding the user on whose behalf the session acts.
 * 
 */
public class RuntimeContextImpl implements RuntimeContext
{
    private String _onBehalfOflUserId;

    public RuntimeContextImpl(OtmmSession otmmSession)
    {
        // The session must not be null.
        _onBehalfOflUserId = otmmSession.getOnBehalfOfUserId();
    }

    @Override
    public String getOnBehalfOfUserId()
    {
        return _onBehalfOflUserId;
    }

    @Override
    public String toString()
    {
        return new StringBuilder("RuntimeContextImpl [onBehalfOfUser=").append(getOnBehalfOfUserId()).append("]").toString();
    }

}
