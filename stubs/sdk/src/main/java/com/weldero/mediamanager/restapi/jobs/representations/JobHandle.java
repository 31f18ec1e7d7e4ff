/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A new or changed job: its job id and process instance id.
 */
@XmlRootElement(name = "job_handle")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobHandle extends BaseRepresentation
{
	@XmlElement(name = "job_id")
	private String jobId;

	@XmlElement(name = "process_instance_id")
	private String processInstanceId;

	/** The job_id. */
	public String getJobId()
	{
		return jobId;
	}

	/** The process_instance_id. */
	public String getProcessInstanceId()
	{
		return processInstanceId;
	}
}
