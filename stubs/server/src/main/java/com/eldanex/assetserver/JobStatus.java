/*
 * Stand-in for the asset server (stubs/server): the job resource as the server sends it. Beside what
 * the SDK's JobRepresentation reads (process instance id and status), it carries the process
 * instance context with its process data, which the connector's own job representation reads.
 */
package com.eldanex.assetserver;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * {"job_resource":{"process_instance":{"id", "status", "process_instance_context":{"process_data":
 * {"entry":[{"key","value"}]}}}}}
 */
@XmlRootElement(name = "job_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class JobStatus
{
	@XmlElement(name = "process_instance")
	private final Process processInstance = new Process();

	/**
	 * The process instance of a job.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Process
	{
		@XmlElement(name = "id")
		private String id;
		@XmlElement(name = "status")
		private String status;
		@XmlElement(name = "process_instance_context")
		private final Context context = new Context();
	}

	/**
	 * The context of a process instance.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Context
	{
		@XmlElement(name = "process_data")
		private final Data data = new Data();
	}

	/**
	 * The process data: key and value entries.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Data
	{
		@XmlElement(name = "entry")
		private final List<Entry> entries = new ArrayList<Entry>();
	}

	/**
	 * One process data entry.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class Entry
	{
		@XmlElement(name = "key")
		private String key;
		@XmlElement(name = "value")
		private String value;
	}

	public JobStatus()
	{
		// for JAXB
	}

	public JobStatus(final Repository.Job job)
	{
		processInstance.id = job.processId;
		processInstance.status = job.status;
		entry("MediaManager.status", job.status);
		entry("MediaManager.statusMessage", job.message);
		entry("assetIds", String.join(",", job.assetIds));
	}

	private void entry(final String key, final String value)
	{
		final Entry entry = new Entry();
		entry.key = key;
		entry.value = value;
		processInstance.context.data.entries.add(entry);
	}
}
