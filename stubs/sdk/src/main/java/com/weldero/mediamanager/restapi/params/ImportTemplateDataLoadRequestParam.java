/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a request parameter.
 */
package com.weldero.mediamanager.restapi.params;

import com.eldanex.asset.imprt.services.ImportTemplateDataLoadRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * What to load with import templates (parameter data_load_request).
 */
@XmlRootElement(name = "import_template_data_load_request_param")
@XmlAccessorType(XmlAccessType.FIELD)
public class ImportTemplateDataLoadRequestParam extends BaseParameter
{
	@XmlElement(name = "data_load_request")
	private ImportTemplateDataLoadRequest dataLoadRequest;

	/** Sets the data_load_request. */
	public void setDataLoadRequest(final ImportTemplateDataLoadRequest dataLoadRequest)
	{
		this.dataLoadRequest = dataLoadRequest;
	}
}
