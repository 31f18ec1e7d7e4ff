/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a process instance of a job.
 */
package com.eldanex.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A process instance of a job and its status.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessInstance
{
	@XmlElement(name = "id")
	private String id;

	@XmlElement(name = "status")
	private ProcessInstanceStatus status;

	/** The id. */
	public String getId()
	{
		return id;
	}

	/** The status. */
	public ProcessInstanceStatus getStatus()
	{
		return status;
	}
}
