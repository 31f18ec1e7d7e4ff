/*
 * Base contract shared by the resource interfaces: a path, an OptionalParams holder, close() and
 * setV4(). OptionalParams.put takes either a plain string or a BaseParameter subtype.
 */
package com.weldero.hybris.otmmconnector.rest.resources;

import com.weldero.mediamanager.restapi.params.BaseParameter;

public interface OtmmResource
{

    public interface OptionalParams
    {

        void put(final String paramName,
                 final String paramValue);

        <T extends BaseParameter> void put(final String paramName,
                                           final T paramValue);
    }

    String getPath();

    OptionalParams getOptionalParams();

    void close();

    void setV4();
}
