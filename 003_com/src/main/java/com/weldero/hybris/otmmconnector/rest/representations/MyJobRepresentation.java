/*
 * Top-level job_resource element bound by field that pairs a MyProcessInstance (process_instance)
 * with a MyJob (job). The process instance leads down through its context to the MyProcessData
 * entries.
 */
package com.weldero.hybris.otmmconnector.rest.representations;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * 
 * Custom Job Representation.
 */

@XmlRootElement(name = "job_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MyJobRepresentation
{
    /**
     * Bound through the field, so the accessor names below play no part in the XML mapping.
     */
    @XmlElement(name = "process_instance")
    private MyProcessInstance _pi;

    @XmlElement(name = "job")
    private MyJob job;

    public MyProcessInstance getProcessInstance()
    {
        return _pi;
    }

    public void setProcessInstance(final MyProcessInstance processInstance)
    {
        this._pi = processInstance;
    }

    public MyJob getMyJob()
    {
        return job;
    }

    public void setMyJob(final MyJob jb)
    {
        this.job = jb;
    }

    @Override
    public String toString()
    {
        // Uses each part's own toString, and unset parts print as null, e.g. MyJobRepresentation
        // {processInstance=null, job=null}.
        return "MyJobRepresentation {" +
                "processInstance=" +
                getProcessInstance() +
                ", job=" +
                getMyJob() +
                "}";
    }

}
