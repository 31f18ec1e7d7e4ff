/*
 * Stand-in for the asset server's client SDK (stubs/sdk): an export request.
 */
package com.eldanex.export;

import com.eldanex.common.bulk.BulkProcessingConstants;
import com.eldanex.export.templates.DeliveryTemplate;
import com.eldanex.transformer.TransformerArguments;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * What an export job does: contents, links, delivery and job transformers.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExportRequest
{
	@XmlElement(name = "create_collection_folders")
	private boolean createCollectionFolders;

	@XmlElement(name = "error_handling_action")
	private BulkProcessingConstants.ErrorHandlingActions errorHandlingAction;

	@XmlElement(name = "process_asynchronously")
	private boolean processAsynchronously;

	@XmlElement(name = "remove_working_directory")
	private boolean removeWorkingDirectory;

	@XmlElement(name = "replace_export_dir")
	private boolean replaceExportDir;

	@XmlElement(name = "write_xml")
	private boolean writeXml;

	@XmlElement(name = "link_request")
	private ExportLinkRequest linkRequest;

	@XmlElement(name = "content_request")
	private ExportContentRequest contentRequest;

	@XmlElement(name = "delivery_template")
	private DeliveryTemplate deliveryTemplate;

	@XmlElement(name = "export_job_transformers")
	private List<TransformerArguments> exportJobTransformers;

	/** Sets the create_collection_folders. */
	public void setCreateCollectionFolders(final boolean createCollectionFolders)
	{
		this.createCollectionFolders = createCollectionFolders;
	}

	/** Sets the error_handling_action. */
	public void setErrorHandlingAction(final BulkProcessingConstants.ErrorHandlingActions errorHandlingAction)
	{
		this.errorHandlingAction = errorHandlingAction;
	}

	/** Sets the process_asynchronously. */
	public void setProcessAsynchronously(final boolean processAsynchronously)
	{
		this.processAsynchronously = processAsynchronously;
	}

	/** Sets the remove_working_directory. */
	public void setRemoveWorkingDirectory(final boolean removeWorkingDirectory)
	{
		this.removeWorkingDirectory = removeWorkingDirectory;
	}

	/** Sets the replace_export_dir. */
	public void setReplaceExportDir(final boolean replaceExportDir)
	{
		this.replaceExportDir = replaceExportDir;
	}

	/** Sets the write_xml. */
	public void setWriteXml(final boolean writeXml)
	{
		this.writeXml = writeXml;
	}

	/** Sets the link_request. */
	public void setLinkRequest(final ExportLinkRequest linkRequest)
	{
		this.linkRequest = linkRequest;
	}

	/** Sets the content_request. */
	public void setContentRequest(final ExportContentRequest contentRequest)
	{
		this.contentRequest = contentRequest;
	}

	/** Sets the delivery_template. */
	public void setDeliveryTemplate(final DeliveryTemplate deliveryTemplate)
	{
		this.deliveryTemplate = deliveryTemplate;
	}

	/** Sets the export_job_transformers. */
	public void setExportJobTransformers(final List<TransformerArguments> exportJobTransformers)
	{
		this.exportJobTransformers = exportJobTransformers;
	}
}
