/*
 * JAXB root export_job_handle, a BaseRepresentation subtype, that wraps one
 * MyStartExportProcessResponse. The element name export_response is declared on the getter, not on
 * the field.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * MyExportJobHandle
 * <p>
 * Wraps the MyStartExportProcessResponse representation
 * 
 */
@XmlRootElement(name = "export_job_handle")
public class MyExportJobHandle extends BaseRepresentation
{
    private MyStartExportProcessResponse exportResponse;

    @XmlElement(name = "export_response")
    public MyStartExportProcessResponse getExportResponse()
    {
        return exportResponse;
    }

    /**
     * Stores the reference as given; passing null leaves the handle without a response.
     */
    public void setExportResponse(final MyStartExportProcessResponse exportResponse)
    {
        this.exportResponse = exportResponse;
    }
}
