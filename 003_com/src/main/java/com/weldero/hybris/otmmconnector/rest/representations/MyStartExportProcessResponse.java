/*
 * Serializable JAXB root MyStartExportProcessResponse, bound by field, with a job_id number and a
 * process_instance_id object. getPIid reaches through that object to its id.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Custom Export Response representation
 */

@XmlRootElement(name = "MyStartExportProcessResponse")
@XmlAccessorType(XmlAccessType.FIELD)
public class MyStartExportProcessResponse implements Serializable
{

    @XmlElement(name = "job_id")
    private Long jobId;

    @XmlElement(name = "process_instance_id")
    private MyProcessInstanceId processInstanceId;

    /**
     * JAXB needs a no-argument constructor to create instances on unmarshal.
     */
    public MyStartExportProcessResponse()
    {

    }

    public Long getJobId()
    {
        return jobId;
    }

    public void setJobId(final Long jobId)
    {
        this.jobId = jobId;
    }

    public MyProcessInstanceId getProcessInstanceId()
    {
        return processInstanceId;
    }

    public void setProcessInstanceId(final MyProcessInstanceId id)
    {
        this.processInstanceId = id;
    }

    /**
     * Null-safe shortcut that returns null when no process_instance_id was read or set. Otherwise
     * it returns the nested object's getId().
     */
    public String getPIid()
    {
        if (this.processInstanceId == null)
        {
            return null;
        }
        return this.processInstanceId.getId();
    }

}
