package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The job part of the job resource: id, status and context of a job that runs without a process
 * instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class MyJob
{
    @XmlElement(name = "job_id")
    private String jobId;

    @XmlElement(name = "status")
    private String status;

    @XmlElement(name = "job_context")
    private MyJobContext jobContext;

    public String getJobId()
    {
        return jobId;
    }

    public String getStatus()
    {
        return status;
    }

    public MyJobContext getJobContext()
    {
        return jobContext;
    }

    @Override
    public String toString()
    {
        return "MyJob {" + "jobId=" + getJobId() + "; status=" + getStatus() + "}";
    }
}
