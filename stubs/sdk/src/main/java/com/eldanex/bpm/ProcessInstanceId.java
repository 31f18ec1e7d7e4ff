/*
 * Stand-in for the asset server's client SDK (stubs/sdk): the id of a process instance.
 */
package com.eldanex.bpm;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * The id of a process instance.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ProcessInstanceId
{
	@XmlElement(name = "id")
	private String id;

	/** The id. */
	public String getId()
	{
		return id;
	}
}
