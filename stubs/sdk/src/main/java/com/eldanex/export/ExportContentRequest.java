/*
 * Stand-in for the asset server's client SDK (stubs/sdk): which contents an export takes.
 */
package com.eldanex.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * Which contents an export takes.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportContentRequest
{
	@XmlElement(name = "export_master_content")
	private boolean exportMasterContent;

	@XmlElement(name = "export_supporting_content")
	private boolean exportSupportingContent;

	/** Sets the export_master_content. */
	public void setExportMasterContent(final boolean exportMasterContent)
	{
		this.exportMasterContent = exportMasterContent;
	}

	/** Sets the export_supporting_content. */
	public void setExportSupportingContent(final boolean exportSupportingContent)
	{
		this.exportSupportingContent = exportSupportingContent;
	}
}
