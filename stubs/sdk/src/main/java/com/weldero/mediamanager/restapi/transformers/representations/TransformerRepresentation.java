/*
 * Stand-in for the asset server's client SDK (stubs/sdk): a representation the server sends or takes.
 */
package com.weldero.mediamanager.restapi.transformers.representations;

import com.eldanex.transformer.TransformerInfo;
import com.eldanex.transformer.TransformerInstance;
import com.weldero.mediamanager.restapi.common.BaseRepresentation;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A transformer and its instances.
 */
@XmlRootElement(name = "transformer_resource")
@XmlAccessorType(XmlAccessType.FIELD)
public class TransformerRepresentation extends BaseRepresentation
{
	@XmlElement(name = "transformer_info")
	private TransformerInfo transformerInfo;

	@XmlElement(name = "transformer_instances")
	private List<TransformerInstance> transformerInstances;

	/** The transformer_info. */
	public TransformerInfo getTransformerInfo()
	{
		return transformerInfo;
	}

	/** The instances of the transformer (the name as the callers spell it). */
	public List<TransformerInstance> getTransformerInstnaces()
	{
		if (transformerInstances == null)
		{
			transformerInstances = new ArrayList<>();
		}
		return transformerInstances;
	}
}
