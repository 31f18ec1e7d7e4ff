/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the answer to an export request.
 */
package com.eldanex.export;

import com.eldanex.bpm.ProcessInstanceId;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The answer to an export request: the process instance that runs it.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class StartExportProcessResponse
{
	@XmlElement(name = "process_instance_id")
	private ProcessInstanceId processInstanceId;

	/** The process_instance_id. */
	public ProcessInstanceId getProcessInstanceId()
	{
		return processInstanceId;
	}
}
