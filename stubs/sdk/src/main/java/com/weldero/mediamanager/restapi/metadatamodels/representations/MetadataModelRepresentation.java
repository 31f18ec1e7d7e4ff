/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.metadatamodels.representations;

import com.eldanex.metadata.MetadataModel;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * One metadata model.
 */
@XmlRootElement(name = "metadata_model_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataModelRepresentation extends BaseRepresentation
{
	@XmlElement(name = "metadata_model")
	private MetadataModel metadataModel;

	/** The metadata_model. */
	public MetadataModel getMetadataModel()
	{
		return metadataModel;
	}
}
