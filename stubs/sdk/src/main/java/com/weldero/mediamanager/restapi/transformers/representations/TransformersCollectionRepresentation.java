/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.transformers.representations;

import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The transformers.
 */
@XmlRootElement(name = "transformers_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformersCollectionRepresentation extends BaseRepresentation
{
	@XmlElement(name = "transformer_list")
	private List<TransformerRepresentation> transformerRepresentations;

	/** The transformer_list; the live list, created when first asked for. */
	public List<TransformerRepresentation> getTransformerRepresentations()
	{
		if (transformerRepresentations == null)
		{
			transformerRepresentations = new ArrayList<>();
		}
		return transformerRepresentations;
	}
}
