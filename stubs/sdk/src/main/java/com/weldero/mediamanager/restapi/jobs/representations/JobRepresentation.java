/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.bpm.ProcessInstance;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A job and its process instance.
 */
@XmlRootElement(name = "job_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobRepresentation extends BaseRepresentation
{
	@XmlElement(name = "process_instance")
	private ProcessInstance processInstance;

	/** The process_instance. */
	public ProcessInstance getProcessInstance()
	{
		return processInstance;
	}
}
