/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.jobs.representations;

import com.eldanex.export.StartExportProcessResponse;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A new export job.
 */
@XmlRootElement(name = "export_job_handle")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportJobHandle extends BaseRepresentation
{
	@XmlElement(name = "export_response")
	private StartExportProcessResponse exportResponse;

	/** The export_response. */
	public StartExportProcessResponse getExportResponse()
	{
		return exportResponse;
	}
}
