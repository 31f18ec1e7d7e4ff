/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.export.ExportRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * What an export does (parameter export_request).
 */
@XmlRootElement(name = "export_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportRequestParam extends BaseParameter
{
	@XmlElement(name = "export_request")
	private ExportRequest exportRequest;

	/** Sets the export_request. */
	public void setExportRequest(final ExportRequest exportRequest)
	{
		this.exportRequest = exportRequest;
	}
}
