/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.metadatamodels.representations;

import com.eldanex.metadata.MetadataModel;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The metadata models.
 */
@XmlRootElement(name = "metadata_models_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class MetadataModelsCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "metadata_model_list")
	private List<MetadataModel> metadataModelList;

	/** The metadata_model_list; the live list, created when first asked for. */
	public List<MetadataModel> getMetadataModelList()
	{
		if (metadataModelList == null)
		{
			metadataModelList = new ArrayList<>();
		}
		return metadataModelList;
	}
}
